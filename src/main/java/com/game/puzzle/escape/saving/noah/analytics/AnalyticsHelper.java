/*
 * Lazily created singleton around a self-hosted analytics client. It records views, custom events
 * and login/reach counters, and attaches A/B test group info to each event. The static maps decide
 * whether events are reported in real time and which group the user is in. The static helpers do
 * nothing until getInstance has run once. The reach timestamp is shared state that lets a login
 * also trigger reach at most once per ten minutes within a day.
 */
package com.game.puzzle.escape.saving.noah.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.util.ConfigKeys;

import h.a.a.l;
import h.a.a.n;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {
    private static AnalyticsHelper sInstance;
    private l mRecorder;
    private n mSelfAnalytics;
    private Context mContext;
    /**
     * Keyed by A/B test id. updateUserGroup and getTestUserGroup read it.
     */
    public static final HashMap<String, TestGroup> GROUP_MAP = new HashMap<>();
    public static final HashMap<String, Integer> REAL_TIME_MAP = new HashMap<>();// realTime: 1：实时上报；
    private static final HashMap<String, List<Integer>> AB_TEST_MAP = new HashMap<>();// add your own ab-test id, and channel must be contained;
    /**
     * Static fields initialise in textual order, so the maps are still empty here. This starts
     * false, and mUserGroupJson below starts null. Each value changes only when its method is
     * called again.
     */
    public static boolean mRealTimeReport = checkRealTime();//是否实时上报
    public static JSONArray mUserGroupJson = updateUserGroup();
    /**
     * 0 means reach has not been sent yet, so the first login always sends reach.
     */
    public static long send_reach_analytics_lasttime = 0;//上次发送活跃统计时间

    /**
     * Throws on a null context before any client is built. The recorder comes from the client, so
     * both are set together.
     */
    private AnalyticsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        mSelfAnalytics = n.a(context, "YOUR_APP_ID", ConfigKeys.versionConfigKey, null);
        mRecorder = mSelfAnalytics.c();
        mSelfAnalytics.a(false);
    }

    //判断当前用户是否实时上报
    public static boolean checkRealTime() {
        if (AB_TEST_MAP.size() > 0) {
            for (Map.Entry<String, List<Integer>> entry : AB_TEST_MAP.entrySet()) {
                List<Integer> channels = entry.getValue();
                if (channels != null && channels.size() > 0) {
                    if (channels.contains(149)) {//这里记得写上你的 channel; add your own channel here if you want to set the user full report realtime.
                        if (REAL_TIME_MAP.containsValue(1)) {//实时上报值为1时才实时上报
                            mRealTimeReport = true;
                            return true;
                        }
                    }

                }
            }
        }
        mRealTimeReport = false;
        return false;
    }

    /**
     * Locks on n.class. The first caller's context creates the instance, and later contexts are
     * ignored.
     */
    public static AnalyticsHelper getInstance(Context context) {
        synchronized (n.class) {
            if (sInstance == null) {
                sInstance = new AnalyticsHelper(context);
                sInstance.mContext = context.getApplicationContext();
            }
            return sInstance;
        }
    }

    public void init() {
        if (mSelfAnalytics == null)
            return;

        mSelfAnalytics.d();
    }

    /**
     * Returns a group name only when the test targets channel 149 and has an entry in GROUP_MAP.
     * Otherwise it returns null, and also for an empty id.
     */
    public static String getTestUserGroup(String abTestId) {
        if (TextUtils.isEmpty(abTestId))
            return null;

        if (AB_TEST_MAP.size() > 0 && AB_TEST_MAP.containsKey(abTestId)) {
            List<Integer> testChannels = AB_TEST_MAP.get(abTestId);
            if (testChannels != null && testChannels.size() > 0 && testChannels.contains(149)) {//如果该 abTest id 是针对该渠道的，则返回对应群体；
                if (GROUP_MAP.containsKey(abTestId)) {
                    TestGroup entry = GROUP_MAP.get(abTestId);
                    if (entry != null) {
                        return entry.groupName;
                    }
                }
            }
        }
        return null;
    }

    public void sendView(String viewName) {
        if (mRecorder == null)
            return;

        mRecorder.b(viewName);
    }

    public static void sendEvents(String key, String value1, String value2) {
        if (sInstance != null) {
            sInstance.sendEvent(key, value1, value2);
        }
    }

    public static void sendRealTimeEvents(String key, String value1, String value2) {
        if (sInstance != null) {
            sInstance.sendEvent(key, value1, value2, true);
        }
    }

    /**
     * Creates the singleton if needed, and swallows any exception thrown while sending.
     */
    public static void sendNotificationShowAnalytics(Context context, String className, String data) {
        if (context == null)
            return;
        try {
            AnalyticsHelper.getInstance(context).sendEvent("notification_show", className, data);
        } catch (Exception ignored) {
        }
    }

    public void sendEvent(String key, String value1, String value2) {
        sendEvent(key, value1, value2, false);
    }

    /**
     * The current user-group array is pushed before every event. An event goes out in real time if
     * either the global flag or the per-call flag is set.
     */
    private void sendEvent(String key, String value1, String value2, boolean realTimeData) {
        if (mRecorder == null)
            return;

        mSelfAnalytics.a(mUserGroupJson);

        mRecorder.a(key, value1, value2, mRealTimeReport || realTimeData);
    }

    /**
     * Builds one object per group: {"testid", "group", "realtime"}. Null groups are skipped. If
     * the map or the result is empty, the field becomes null and null is returned.
     */
    public static JSONArray updateUserGroup() {
        if (GROUP_MAP.size() <= 0) {
            mUserGroupJson = null;
            return null;
        } else {
            JSONArray ab_info = new JSONArray();
            for (Map.Entry<String, TestGroup> entry : GROUP_MAP.entrySet()) {
                JSONObject jsonObject = new JSONObject();
                TestGroup group = entry.getValue();
                if (group != null) {
                    try {
                        jsonObject.put("testid", entry.getKey());
                        jsonObject.put("group", group.groupName);
                        jsonObject.put("realtime", group.realTime);
                    } catch (JSONException e) {
                    }
                    ab_info.put(jsonObject);
                }
            }
            if (ab_info.length() > 0) {
                mUserGroupJson = ab_info;
                return mUserGroupJson;
            }
        }
        mUserGroupJson = null;
        return null;
    }

    public void sendBasicAnalytics(String type) {
        if (mRecorder == null)
            return;

        mRecorder.a(type);
    }

    /**
     * The timestamp is taken after the send, so it marks the last reach attempt.
     */
    public void sendReachAnalytics() {
        sendBasicAnalytics("reach");
        send_reach_analytics_lasttime = System.currentTimeMillis();
    }

    /**
     * Reach goes out before login whenever mustSendActiveAnalytic allows it.
     */
    public void sendLoginAnalytics() {
        if (mustSendActiveAnalytic()) {
            sendReachAnalytics();
        }
        sendBasicAnalytics("login");
    }

    /**
     * 是否是同一天
     */
    public static boolean isSameDay(long dateA, long dateB) {
        try {
            Calendar calA = Calendar.getInstance();
            calA.setTime(new Date(dateA));
            Calendar calB = Calendar.getInstance();
            calB.setTime(new Date(dateB));
            return (calA.get(Calendar.YEAR) == calB.get(Calendar.YEAR)
                    && calA.get(Calendar.DAY_OF_YEAR) == calB.get(Calendar.DAY_OF_YEAR));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否必须发送 active 统计
     */
    private static boolean mustSendActiveAnalytic() {
        long curTime = System.currentTimeMillis();
        if (curTime - AnalyticsHelper.send_reach_analytics_lasttime > 1000 * 60 * 10) {//大于十分钟
            return true;
        } else if (!AnalyticsHelper.isSameDay(curTime, AnalyticsHelper.send_reach_analytics_lasttime)) {//不同一天
            return true;
        }
        return false;
    }
}
