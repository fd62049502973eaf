/*
 * Gson model of the data object, with an integer code and a userToken string. When a field is
 * absent, code stays 0 and userToken stays null. Being Serializable, it can be written with Java
 * serialization.
 */
package com.game.puzzle.escape.saving.noah.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseData implements Serializable {
    @SerializedName("code")
    private int code;

    @SerializedName("userToken")
    private String userToken;

    public int getCode() {
        return code;
    }

    public String getUserToken() {
        return userToken;
    }
}
