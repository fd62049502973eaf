/*
 * Starts Facebook Graph requests for the signed-in user's profile and friends, and reports a
 * failed or cancelled sign-in. fetchProfile passes the profile response to
 * FacebookProfileCallback. That callback calls showLoginResult itself when the response is
 * unusable.
 */
package com.game.puzzle.escape.saving.noah.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.game.puzzle.escape.saving.noah.R;
import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;

public class LoginHelper {
    public static void fetchProfile(Context context, AccessToken token, LoginButton loginButton, UnityPlayerActivity.FbInfoCallback listener) {

        // Without a token no request is made and the failure result is shown at once.
        if (token != null) {
            GraphRequest request = GraphRequest.newMeRequest(token, new FacebookProfileCallback(
                    context, listener, loginButton));

            Bundle parameters = new Bundle();
            // These fields cover what FacebookProfileCallback reads: id, name, first_name and
            // last_name.
            parameters.putString(
                    "fields", "id,first_name,last_name,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            showLoginResult(context, loginButton, false);
        }
    }

    public static void fetchFriends(Context context, AccessToken token) {
        // Both requests here use the current access token and pass their responses to callbacks
        // that do nothing with them.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET, new EmptyMeCallback());
        request.executeAsync();

        GraphRequest myFriendsRequest = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(),
                new EmptyFriendsCallback());

        Bundle parameters = new Bundle();
        // Asks for up to 5000 friends in one response.
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        myFriendsRequest.setParameters(parameters);
        myFriendsRequest.executeAsync();
    }

    /**
     * Copies the button's audience and login behavior to LoginManager and logs out. It then shows
     * the cancel toast when cancel is true and the failure toast otherwise. A null button skips
     * the logout and a null context skips the toast.
     */
    public static void showLoginResult(Context context, LoginButton loginButton, boolean cancel) {
        if (loginButton != null) {
            LoginManager manager = LoginManager.getInstance();
            manager.setDefaultAudience(loginButton.getDefaultAudience());
            manager.setLoginBehavior(loginButton.getLoginBehavior());
            manager.logOut();
        }

        if (context != null) {
            if (cancel) {
                Toast.makeText(context, context.getString(R.string.sign_in_cancel), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.sign_in_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
