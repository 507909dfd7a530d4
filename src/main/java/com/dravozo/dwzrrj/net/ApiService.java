/*
 * Retrofit declaration of the server endpoints, all relative to the base URL that HttpClient sets.
 * Every call returns a DataResponse whose code decides success, with the payload in data;
 * endpoints with no useful payload use Object. Parameters go in the query string, except
 * getAllPath, which sends FriendPathReq as a JSON body through Gson.
 */
package com.dravozo.dwzrrj.net;

import com.dravozo.dwzrrj.net.data.DataResponse;
import com.dravozo.dwzrrj.net.req.FriendPathReq;
import com.dravozo.dwzrrj.net.res.AllLocationRecordRes;
import com.dravozo.dwzrrj.net.res.CheckFriendRes;
import com.dravozo.dwzrrj.net.res.CityFreeRes;
import com.dravozo.dwzrrj.net.res.ProductRes;
import com.dravozo.dwzrrj.net.res.QueryFriendRequestRes;
import com.dravozo.dwzrrj.net.res.QueryFriendRes;
import com.dravozo.dwzrrj.net.res.UserRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 服务器接口；当前用户由 HttpClient 放在请求头 userName 里
 */
public interface ApiService {

    @POST("user/login")
    Call<DataResponse<UserRes>> login(@Query("userName") String userName);

    /**
     * pageNum and pageSize are sent as given; FriendFragment asks for page 0 with 30 items.
     */
    @GET("friend/query")
    Call<DataResponse<QueryFriendRes>> queryFriend(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The reply's check value tells apart an unregistered user, an existing friend, and someone a
     * request may be sent to.
     */
    @GET("friend/check")
    Call<DataResponse<CheckFriendRes>> checkSendFriendRequest(@Query("friendUsername") String friendUsername);

    @POST("friend/add")
    Call<DataResponse<Object>> addFriend(@Query("friendUsername") String friendUsername);

    @GET("friend/requests")
    Call<DataResponse<QueryFriendRequestRes>> queryFriendRequest();

    /**
     * id is an entry id from queryFriendRequest; state is sent as a free string.
     */
    @POST("friend/deal")
    Call<DataResponse<Object>> dealFriendRequest(@Query("id") long id, @Query("state") String state);

    /**
     * A reply whose configAddress is null means the city has no fee configuration.
     */
    @GET("city/free")
    Call<DataResponse<CityFreeRes>> isCityFree(@Query("city") String city);

    /**
     * Coordinates travel as strings, so their format is whatever the caller produces.
     */
    @POST("location/add")
    Call<DataResponse<Object>> addLocation(@Query("lat") String lat, @Query("lon") String lon, @Query("address") String address);

    /**
     * Paging lives in the body; FriendPathReq.setPageNum lets the same request object ask for the
     * next page.
     */
    @POST("location/records")
    Call<DataResponse<AllLocationRecordRes>> getAllPath(@Body FriendPathReq req);

    @POST("location/request")
    Call<DataResponse<Object>> requestFriendLocation(@Query("friendUsername") String friendUsername);

    @POST("location/deal")
    Call<DataResponse<Object>> dealFriendLocationRequest(@Query("friendUsername") String friendUsername, @Query("state") String state);

    @GET("product/list")
    Call<DataResponse<ProductRes>> getProducts();

    /**
     * productId is ProductRes.ListBean.getId of the chosen product.
     */
    @POST("product/pay")
    Call<DataResponse<Object>> pay(@Query("productId") long productId);
}
