/*
 * Loads one page of location records for a path request and exposes it through a single LiveData.
 * Every outcome collapses to either that page or null, so observers cannot tell a failure from an
 * empty result.
 */
package com.dravozo.dwzrrj.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravozo.dwzrrj.net.HttpClient;
import com.dravozo.dwzrrj.net.data.DataResponse;
import com.dravozo.dwzrrj.net.req.FriendPathReq;
import com.dravozo.dwzrrj.net.res.AllLocationRecordRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovingPathViewModel extends ViewModel {

    /**
     * 一页位置记录；失败或没有记录时为 null
     */
    public final MutableLiveData<AllLocationRecordRes.PageInfoDTO> allPath = new MutableLiveData<>();

    public void getAllPath(FriendPathReq req) {
        HttpClient.api().getAllPath(req).enqueue(new Callback<DataResponse<AllLocationRecordRes>>() {
            @Override
            public void onResponse(Call<DataResponse<AllLocationRecordRes>> call,
                                   Response<DataResponse<AllLocationRecordRes>> response) {
                DataResponse<AllLocationRecordRes> body = response.body();
                // Null unless the body exists, reports success and carries data. For example, an
                // HTTP 404 gives a null body and so a null page.
                AllLocationRecordRes.PageInfoDTO pageInfo = body != null && body.isSuccess()
                        && body.getData() != null ? body.getData().getPageInfo() : null;
                // A page whose list is null or empty counts as no result.
                boolean empty = pageInfo == null || pageInfo.getList() == null || pageInfo.getList().isEmpty();
                allPath.postValue(empty ? null : pageInfo);
            }

            @Override
            public void onFailure(Call<DataResponse<AllLocationRecordRes>> call, Throwable t) {
                allPath.postValue(null);
            }
        });
    }
}
