/*
 * Forwards plain events, purchases and events with a value and parameters to a Facebook
 * AppEventsLogger. Numeric strings go through parseDouble, which turns bad input into 0. Parameter
 * JSON goes through jsonToBundle, which yields null when it cannot build a Bundle.
 */
package com.game.puzzle.escape.saving.noah.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

public class EventLogUtils {

    public static void logEvent(AppEventsLogger logger, String value) {
        if (logger == null || value == null) {
            return;
        }

        logger.logEvent(value);
    }

    public static void logPurchase(AppEventsLogger logger, String value) {
        if (logger == null) {
            return;
        }

        // The value is not null-checked here, so a null or unparsable amount is logged as a 0 USD
        // purchase.
        logger.logPurchase(BigDecimal.valueOf(parseDouble(value)), Currency.getInstance("USD"), null);
    }

    public static void logEventWithParams(AppEventsLogger logger, String value, String value2, String paramsJson) {
        if (logger == null || value == null) {
            return;
        }

        // value2 becomes the summed value; for example "4.99" gives 4.99 and "abc" gives 0.
        logger.logEvent(value, parseDouble(value2), jsonToBundle(paramsJson));
    }

    private static double parseDouble(String value) {
        double res = 0;
        try {
            // Double.valueOf throws on null or non-numeric text, and the catch then leaves res at
            // 0.
            res = Double.valueOf(value);
        } catch (Exception ignored) {}
        return res;
    }

    private static Bundle jsonToBundle(String paramsJson) {
        if (!TextUtils.isEmpty(paramsJson)) {
            try {
                org.json.JSONObject jo = new org.json.JSONObject(paramsJson);
                Iterator<String> iterator = jo.keys();

                Bundle b = new Bundle();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    // Each value is stored as its string form; for example {"level":3} puts "3"
                    // under level.
                    b.putString(next, jo.get(next).toString());
                }

                return b;
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            } catch (Exception ignored) {}
        }

        return null;
    }

}
