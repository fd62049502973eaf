package com.game.puzzle.escape.saving.noah.ads;

import android.content.Context;

import b.b.f.d_2;

import com.game.puzzle.escape.saving.noah.service.DeviceInfo;
import com.game.puzzle.escape.saving.noah.util.ConfigKeys;

import h.a.c.c_2;
import h.a.c.e_2;
import h.a.d.a.j;
import h.a.d.a.m;

/**
 * Shares its tag with the version config key that AnalyticsHelper also passes in its constructor.
 */
public class ImpressionLogRequest extends b.b.f.a_2<Void> {
    public static final String LOG_TAG = ConfigKeys.versionConfigKey;
    private e_2 payload;

    /**
     * The array is wrapped under "data". If that put fails, the request still goes out, with
     * whatever payload holds by then.
     */
    public ImpressionLogRequest(Context context, h.a.c.b_2 data) {
        super(context, "log/foobar");
        try {
            payload = new e_2();
            payload.a("data", data);
        } catch (c_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    protected m a(String method, String serverId, String... urlParameters) {
        j api =
                b.b.f.b_2.a(c_4, LOG_TAG, d_2.a_2.BASE_IF);
        api.a(new b.b.f.e_2());
        api.a_8(b.b.d.b.a_2.a("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(c_4));
        api.b(serverId);
        api.b("appid", "YOUR_APP_ID");
        api.a("data", payload);
        return api.c();
    }

    @Override
    protected Void a(m response, String method, String... urlParameters) {
        try {
            if (response != null && response.a() != null) {
                e_2 object = (e_2) response.a();
                if (object != null) {
                    object.l("data");
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected Void a(h.a.b.a_2 error, String method, String... urlParameters) {
        return null;
    }
}
