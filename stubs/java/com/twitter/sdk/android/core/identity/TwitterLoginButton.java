// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterLoginButton (sign-in
// service, not rebuilt). A click signs the stand-in Twitter account in at once (no Twitter
// screen) and reports the session to the callback.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {

    private Callback<TwitterSession> mCallback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Twitter");
        setAllCaps(false);
        setBackgroundColor(Color.rgb(21, 101, 160));
        setTextColor(Color.WHITE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no callback does nothing here; the real button throws
                // IllegalStateException.
                if (mCallback != null) {
                    mCallback.success(new Result<>(new TwitterSession(
                            TwitterSession.STAND_IN_USER_ID, TwitterSession.STAND_IN_USER_NAME)));
                }
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        mCallback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the stand-in answers at once, so no activity result is ever pending
    }
}
