/*
 * Gson model for a response whose data field holds a ResponseData. getPayload returns null when
 * data is absent.
 */
package com.game.puzzle.escape.saving.noah.network.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("data")
    private ResponseData payload;

    public ResponseData getPayload() {
        return payload;
    }
}
