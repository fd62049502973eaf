package com.game.puzzle.escape.saving.noah.api;

import com.game.puzzle.escape.saving.noah.MyApplication;
import com.game.puzzle.escape.saving.noah.util.ConfigKeys;

import g.w;

public class RetrofitClient {
    private static w retrofit;

    /**
     * The first call fixes the base key and HTTP client; later changes to
     * ConfigKeys.tertiaryConfigKey are not picked up.
     */
    public static LoginApi getApi() {
        if (retrofit == null) {
            w.a_2 builder = new w.a_2();
            builder.a(ConfigKeys.tertiaryConfigKey);
            builder.a(g.a.a.a_2.a());
            builder.a(MyApplication.createHttpClient());
            retrofit = builder.a();
        }
        return retrofit.a(LoginApi.class);
    }
}
