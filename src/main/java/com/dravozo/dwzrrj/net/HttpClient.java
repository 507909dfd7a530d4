/*
 * Builds one Retrofit ApiService on first use and hands the same instance to every caller. An
 * OkHttp interceptor adds the current user name as a userName header to each request.
 */
package com.dravozo.dwzrrj.net;

import com.dravozo.dwzrrj.APPConfig;
import com.dravozo.dwzrrj.utils.AppInfoUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端，服务器地址取自 manifest 的 SERVER_URL
 */
public class HttpClient {

    private static ApiService api;

    /**
     * Synchronized so concurrent first calls build only one client; since the instance is cached,
     * SERVER_URL is read only once per process.
     */
    public static synchronized ApiService api() {
        if (api == null) {
            // The interceptor runs for each request, so the header carries the user name stored at
            // send time, including one saved after the client was built; before login it is the
            // empty string.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("userName", APPConfig.getUserName()).build()))
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(AppInfoUtils.metadata("SERVER_URL"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }
}
