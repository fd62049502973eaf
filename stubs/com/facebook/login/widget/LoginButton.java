// Stand-in for the Facebook SDK's LoginButton (outside code not served here): a plain view whose
// registerCallback registers with LoginManager.
package com.facebook.login.widget;

import android.content.Context;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class LoginButton extends View {
    public LoginButton(Context context) {
        super(context);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    public DefaultAudience getDefaultAudience() {
        return LoginManager.getInstance().getDefaultAudience();
    }

    public LoginBehavior getLoginBehavior() {
        return LoginManager.getInstance().getLoginBehavior();
    }
}
