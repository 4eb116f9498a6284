// Stand-in for the Facebook Android SDK 4 com.facebook.login.widget.LoginButton (sign-in service,
// not rebuilt). Signed out, a click signs the stand-in Facebook account in at once (no Facebook
// screen) and reports success to the registered callback; signed in, a click signs it out by
// clearing the current access token.
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {

    /** The stand-in account every log-in signs in as. */
    public static final String STAND_IN_USER_ID = "1000000001";
    public static final String STAND_IN_TOKEN = "stand-in-facebook-token-1000000001";

    private FacebookCallback<LoginResult> mCallback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(59, 89, 152));
        setTextColor(Color.WHITE);
        setAllCaps(false);
        updateText();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    // Signs out at once; the SDK's button first asks for confirmation in a dialog.
                    AccessToken.setCurrentAccessToken(null);
                    updateText();
                    return;
                }
                AccessToken token = new AccessToken(STAND_IN_TOKEN, STAND_IN_USER_ID);
                AccessToken.setCurrentAccessToken(token);
                updateText();
                if (mCallback != null) {
                    mCallback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        // the stand-in account grants whatever is asked
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored; the SDK's button registers the callback with it to
        // receive the result of the sign-in activity.
        mCallback = callback;
    }

    private void updateText() {
        setText(AccessToken.getCurrentAccessToken() == null ? "Log in with Facebook" : "Log out");
    }
}
