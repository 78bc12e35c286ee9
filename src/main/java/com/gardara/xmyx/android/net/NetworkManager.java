/*
 * Builds one OkHttpClient and, on top of it, the Retrofit ApiService, both created once in the
 * constructor and handed out by the getters. Gson converts bodies and the RxJava2 adapter turns
 * calls into observables.
 */
package com.gardara.xmyx.android.net;

import android.content.Context;
import android.text.TextUtils;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.model.UserModel;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the shared OkHttpClient and the Retrofit ApiService. Every request carries the signed-in
 * user's access token as header "token"; the base URL is the string resource base_url.
 */
public class NetworkManager {

    private OkHttpClient mOkHttpClient;
    private ApiService apiService;

    public NetworkManager(Context context) {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The interceptor runs for every request and reads the current user at that
                    // moment, so logging in or out changes the header without rebuilding the
                    // client.
                    Request.Builder builder = chain.request().newBuilder();
                    UserModel userModel = AppContext.getInstance().getUserModel();
                    // With no user or an empty access token, the request is sent unchanged, with
                    // no token header.
                    if (userModel != null && !TextUtils.isEmpty(userModel.getAccess_token())) {
                        builder.header("token", userModel.getAccess_token());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // The Context is needed only here; the resource value must be a valid base URL ending in
        // '/', or Retrofit's builder throws.
        apiService = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public OkHttpClient getmOkHttpClient() {
        return mOkHttpClient;
    }
}
