/*
 * Wraps each server request in a method that enqueues the Retrofit call from ApiService and posts
 * the result to that request's public LiveData for screens to observe. Both call overloads share
 * one callback, which turns missing bodies and network failures into error DataResponse values, so
 * observers see one type whatever went wrong. Requests given a null LiveData are sent without
 * reporting back. queryFriend filters out everything but successful answers that carry data.
 */
package com.dravozo.dwzrrj.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravozo.dwzrrj.net.ApiService;
import com.dravozo.dwzrrj.net.HttpClient;
import com.dravozo.dwzrrj.net.data.DataResponse;
import com.dravozo.dwzrrj.net.res.CheckFriendRes;
import com.dravozo.dwzrrj.net.res.CityFreeRes;
import com.dravozo.dwzrrj.net.res.ProductRes;
import com.dravozo.dwzrrj.net.res.QueryFriendRequestRes;
import com.dravozo.dwzrrj.net.res.QueryFriendRes;
import com.dravozo.dwzrrj.net.res.UserRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户、好友、位置与会员的服务器请求；结果在 OkHttp 线程上 postValue
 */
public class MainViewModel extends ViewModel {

    public final MutableLiveData<DataResponse<UserRes>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CheckFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Object>> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CityFreeRes>> cityFreeLiveData = new MutableLiveData<>();
    /**
     * 只传成功且带数据的应答，观察者直接读数据
     */
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRequestRes>> friendRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Object>> dealFriendRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ProductRes>> productLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Object>> payLiveData = new MutableLiveData<>();

    /**
     * Fetched once, when the ViewModel is constructed, and reused by every request method.
     */
    private final ApiService api = HttpClient.api();

    private static <T> void call(Call<DataResponse<T>> call, MutableLiveData<DataResponse<T>> liveData) {
        call(call, liveData, false);
    }

    /**
     * @param onlySuccess 为 true 时只传成功且带数据的应答
     */
    private static <T> void call(Call<DataResponse<T>> call, MutableLiveData<DataResponse<T>> liveData,
                                 boolean onlySuccess) {
        // enqueue returns at once and the outcome comes later through this callback. postValue
        // hands it to observers on the main thread; if two results are posted before that thread
        // runs, observers see only the last one.
        call.enqueue(new Callback<DataResponse<T>>() {
            @Override
            public void onResponse(Call<DataResponse<T>> call, Response<DataResponse<T>> response) {
                // Retrofit gives a null body for non-2xx HTTP codes.
                DataResponse<T> body = response.body();
                // && binds tighter than ||. The answer is dropped when there is no LiveData, or
                // when onlySuccess is set and the body is missing, unsuccessful or has no data.
                if (liveData == null || onlySuccess && (body == null || !body.isSuccess() || body.getData() == null)) {
                    return;
                }
                // A missing body becomes an error carrying the HTTP code; for example, a 500 with
                // no body posts "服务器错误：500". Unsuccessful bodies are posted unchanged for the
                // observer to check.
                liveData.postValue(body != null ? body : DataResponse.error("服务器错误：" + response.code()));
            }

            @Override
            public void onFailure(Call<DataResponse<T>> call, Throwable t) {
                // Covers connection errors and bodies that fail to convert. With onlySuccess set,
                // observers keep their last value and never learn of the failure.
                if (liveData != null && !onlySuccess) {
                    liveData.postValue(DataResponse.error("网络连接失败"));
                }
            }
        });
    }

    public void login(String userName) {
        call(api.login(userName), loginLiveData);
    }

    public void queryFriend(int pageNum, int pageSize) {
        // A failed page leaves the previous page in place.
        call(api.queryFriend(pageNum, pageSize), queryFriendLiveData, true);
    }

    public void checkSendFriendRequest(String friendUsername) {
        call(api.checkSendFriendRequest(friendUsername), checkSendFriendLiveData);
    }

    public void addFriend(String friendUsername) {
        call(api.addFriend(friendUsername), addFriendLiveData);
    }

    public void queryFriendRequest() {
        call(api.queryFriendRequest(), friendRequestLiveData);
    }

    /**
     * @param state "0" 同意，"1" 拒绝
     */
    public void dealFriendRequest(long id, String state) {
        call(api.dealFriendRequest(id, state), dealFriendRequestLiveData);
    }

    public void isCityFree(String city) {
        call(api.isCityFree(city), cityFreeLiveData);
    }

    public void addLocation(String lat, String lon, String address) {
        // No LiveData, so the outcome of this request, success or failure, is discarded; the two
        // methods below work the same way.
        call(api.addLocation(lat, lon, address), null);
    }

    public void requestFriendLocation(String friendUsername) {
        call(api.requestFriendLocation(friendUsername), null);
    }

    /**
     * @param state "0" 同意查看，"1" 忽略
     */
    public void dealFriendLocationRequest(String friendUsername, String state) {
        call(api.dealFriendLocationRequest(friendUsername, state), null);
    }

    public void getProducts() {
        call(api.getProducts(), productLiveData);
    }

    public void pay(long productId) {
        call(api.pay(productId), payLiveData);
    }
}
