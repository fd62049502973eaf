package com.game.puzzle.escape.saving.noah.util;

import com.game.puzzle.escape.saving.noah.network.model.ApiResponse;

import g.u;

class ProfileUploadCallback implements g.d_2<ApiResponse> {

    final FacebookProfileCallback owner;

    ProfileUploadCallback(FacebookProfileCallback callback) {
        owner = callback;
    }

    @Override
    public void a(g.b_2<ApiResponse> call, u<ApiResponse> response) {
        ApiResponse sresponse = response.a();
        if (sresponse != null && response.b() && sresponse.getPayload() != null) {
            sresponse.getPayload().getUserToken();
            throw null;
        }
    }

    @Override
    public void a(g.b_2<ApiResponse> call, Throwable t) {
        if (owner.listener != null) {
            owner.listener.onFbInfoFailed();
        }
    }
}
