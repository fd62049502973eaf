/*
 * Handles the outcome of a Facebook login for the activity. On success it passes the access token
 * to LoginHelper to fetch the profile and friends. On cancel, on error, or when no login button is
 * present, it reports the result through LoginHelper.showLoginResult, passing true only for a
 * cancel.
 */
package com.game.puzzle.escape.saving.noah;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.game.puzzle.escape.saving.noah.util.LoginHelper;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final UnityPlayerActivity activity;

    FacebookLoginCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // A successful login with no login button present is reported as a failure, and no profile
        // or friends are fetched.
        if (activity.loginButton != null) {
            LoginHelper.fetchProfile(activity, loginResult.getAccessToken(), activity.loginButton, activity.gotFbInfoCallback);
            LoginHelper.fetchFriends(activity, loginResult.getAccessToken());
            return;
        }
        LoginHelper.showLoginResult(activity, activity.loginButton, false);
    }

    @Override
    public void onCancel() {
        LoginHelper.showLoginResult(activity, activity.loginButton, true);
    }

    @Override
    public void onError(FacebookException error) {
        error.printStackTrace();
        LoginHelper.showLoginResult(activity, activity.loginButton, false);
    }
}
