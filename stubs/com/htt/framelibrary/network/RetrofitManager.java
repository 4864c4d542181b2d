// Stand-in for com.htt.framelibrary's RetrofitManager (an MVP library that no registry serves).
package com.htt.framelibrary.network;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 描述：Retrofit管理
 * One Retrofit for the whole app, on an OkHttp client whose response cache lives in the given
 * folder. Calls return RxJava2 Observables. String bodies stay raw text (the scalars converter comes
 * before Gson), every other type is read by Gson.
 */
public class RetrofitManager {

    private static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

    private static Retrofit retrofit;

    public static void initRetrofit(Context context, String baseUrl, String httpCacheDirPath) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(httpCacheDirPath), HTTP_CACHE_SIZE))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
