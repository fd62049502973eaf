/*
 * Handles the profile response requested by LoginHelper.fetchProfile. When the id is non-empty, it
 * saves the id, name, a 100x100 picture URL and a flag to preferences, notifies the listener, and
 * posts a JSON login body. ProfileUploadCallback handles the upload result using this object's
 * context and listener. Every other outcome ends in LoginHelper.showLoginResult reporting failure.
 */
package com.game.puzzle.escape.saving.noah.util;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.widget.LoginButton;
import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;
import com.game.puzzle.escape.saving.noah.api.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final Context context;

    final UnityPlayerActivity.FbInfoCallback listener;

    final LoginButton loginButton;

    FacebookProfileCallback(Context context, UnityPlayerActivity.FbInfoCallback listener, LoginButton loginButton) {
        this.context = context;
        this.listener = listener;
        this.loginButton = loginButton;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            // A null object throws NullPointerException and a missing id throws JSONException;
            // both are caught below and lead to the failure result.
            String userId = object.getString("id");
            if (!TextUtils.isEmpty(userId)) {
                String userName = object.getString("name");
                String profileUrl = ImageRequest.getProfilePictureUri(userId, 100, 100).toString();
                PrefsHelper.setString(context, "fb_user_id", userId);
                PrefsHelper.setString(context, "fb_user_name", userName);
                PrefsHelper.setString(context, "fb_user_profile_pic", profileUrl);
                PrefsHelper.setBoolean(context, "got_fb_info", true);

                JSONObject jsonObject = new JSONObject();

                if (listener != null) {
                    // Called before the upload is queued, so the listener hears of the profile
                    // whether or not the upload later succeeds.
                    listener.onFbInfoReady();
                }

                try {
                    jsonObject.put("uniqId", userId);
                    jsonObject.put("authType", 1);
                    // If first_name or last_name is missing, the catch keeps only the fields
                    // already put, and the body is still sent.
                    jsonObject.put("firstName", object.getString("first_name"));
                    jsonObject.put("lastName", object.getString("last_name"));
                    jsonObject.put("profileUrl", profileUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestBody body = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

                RetrofitClient.getApi().login(body).enqueue(new ProfileUploadCallback(this));

                // Returning here skips the failure result below, which only a thrown exception or
                // an empty id reaches.
                return;
            }

        } catch (Exception e) {//JSONException or NullPointerException
            e.printStackTrace();
        }

        LoginHelper.showLoginResult(context, loginButton, false);
    }
}
