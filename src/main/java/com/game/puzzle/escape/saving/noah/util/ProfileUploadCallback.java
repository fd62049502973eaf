/*
 * Handles the login upload response: on success it stores the returned user token, and on failure
 * it tells the profile listener.
 */
package com.game.puzzle.escape.saving.noah.util;

import com.game.puzzle.escape.saving.noah.network.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileUploadCallback implements Callback<ApiResponse> {

    final FacebookProfileCallback owner;

    ProfileUploadCallback(FacebookProfileCallback callback) {
        owner = callback;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ApiResponse apiResponse = response.body();
        // The token is saved only when the HTTP call succeeded and both body and payload are
        // present; any other response changes nothing.
        if (apiResponse != null && response.isSuccessful() && apiResponse.getPayload() != null) {
            PrefsHelper.setString(owner.context, "user_token", apiResponse.getPayload().getUserToken());
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        if (owner.listener != null) {
            owner.listener.onFbInfoFailed();
        }
    }
}
