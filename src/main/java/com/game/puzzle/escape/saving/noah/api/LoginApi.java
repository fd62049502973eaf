package com.game.puzzle.escape.saving.noah.api;

import com.game.puzzle.escape.saving.noah.network.model.ApiResponse;

import e.O;

import g.b.i;
import g.b.l;

/**
 * Posts to user/login with a text/json content type and a no-cache header.
 */
public interface LoginApi {
    @i({"Cache-Control: no-cache", "Content-type:text/json"})
    @l("user/login")
    g.b_2<ApiResponse> login(@g.b.a_2 O o);
}
