package com.game.puzzle.escape.saving.noah.api;

import com.game.puzzle.escape.saving.noah.MyApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import sdk.core.net.ApiConfig;

public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * The first call fixes the base URL and HTTP client; later changes to
     * ApiConfig.getBaseUrl() are not picked up.
     */
    public static LoginApi getApi() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(ApiConfig.getBaseUrl());
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(MyApplication.createHttpClient());
            retrofit = builder.build();
        }
        return retrofit.create(LoginApi.class);
    }
}
