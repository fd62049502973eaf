/*
 * Declares a Retrofit POST to user/login that sends the given body with caching disabled and
 * returns the response as an ApiResponse.
 */
package com.game.puzzle.escape.saving.noah.api;

import com.game.puzzle.escape.saving.noah.network.model.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {
    @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
    @POST("user/login")
    Call<ApiResponse> login(@Body RequestBody o);
}
