/*
 * Static front for Firebase Analytics. getInstance must run once to create the client. Until then
 * every send method silently does nothing, because they all check the shared static client. Events
 * can carry a bundle, a JSON string turned into a bundle, or a user property.
 */
package com.game.puzzle.escape.saving.noah.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class FirebaseAnalyticsHelper {
    /**
     * Set only in the constructor, yet read by all static send methods.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseAnalyticsHelper sInstance;

    private Context mContext;

    private FirebaseAnalyticsHelper(Context context) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The first caller's context is used, and later ones are ignored.
     */
    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * Each JSON value is stored as its string form. For example, {"level":3} becomes the key
     * "level" with the value "3". Empty or invalid input returns null, so the event is logged with
     * no parameters.
     */
    private static Bundle formatBunble(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonobj = new JSONObject(jsonStr);
                String key;
                Iterator<String> ite = jsonobj.keys();
                Bundle bundle = new Bundle();
                while (ite.hasNext()) {
                    key = ite.next();
                    bundle.putString(key, jsonobj.get(key).toString());
                }
                return bundle;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception exception) {

            }
        }
        return null;
    }

    /**
     * The price parameter holds the caller's text as given, and the currency is always USD.
     */
    public static void sendPurchaseSuccessEvent(String detail) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            bundle.putString(FirebaseAnalytics.Param.PRICE, detail);
            mFirebaseAnalytics.logEvent("purchase_verification", bundle);
        }
    }

    /**
     * Only option 6 maps to an event name. Any other value logs nothing.
     */
    public static void sendAdClickEvent(int option) {
        if (mFirebaseAnalytics != null) {
            String eventName = "";
            switch (option) {
                case 6:
                    eventName = "shop_ad_click";
                    break;
                default:
            }
            if (!TextUtils.isEmpty(eventName)) {
                mFirebaseAnalytics.logEvent(eventName, null);
            }
        }
    }

    /**
     * A null or empty event name is skipped.
     */
    public static void sendEvent(String type, String data) {
        if (mFirebaseAnalytics != null && !TextUtils.isEmpty(type)) {
            mFirebaseAnalytics.logEvent(type, formatBunble(data));
        }
    }

    public static void sendEvent(String key, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(key, bundle);
        }
    }

    /**
     * The user property is set before the event, so the event already carries it.
     */
    public static void sendEvent(String key, Bundle bundle, String propKey, String propValue) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(propKey, propValue);
            mFirebaseAnalytics.logEvent(key, bundle);
        }
    }
}
