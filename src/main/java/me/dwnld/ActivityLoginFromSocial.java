/*
 * Signs the user into the Parse backend through Facebook or Twitter, signs them out, and edits the
 * current Parse user's notification preferences with three switches. Both login flows end the same
 * way: mark moderator status, store the partner API id on the user, save in the background and
 * finish. updateButtons is the one place that maps the current user, or its absence, to the
 * visible buttons, texts, switch states and profile image; it reruns on resume and after each
 * logout. Results from the SDKs' own login screens arrive in onActivityResult and go to Parse, the
 * Facebook callback manager and the Twitter button. A Facebook token tracker, active between
 * onResume and onPause, logs out of Parse when the Facebook token is cleared.
 */
package me.dwnld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.LogInCallback;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;

import java.util.Arrays;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.utils.DLog;

import org.json.JSONObject;

public class ActivityLoginFromSocial extends BaseActivity {

    @Bind(R.id.twitter_login_button) TwitterLoginButton twitterLoginButton;
    @Bind(R.id.iv_login) ImageView ivLoginLogo;
    @Bind(R.id.twitter_logout_button) View twitterLogoutButton;
    @Bind(R.id.facebook_login_button) LoginButton facebookLoginButton;
    @Bind(R.id.tv_header) TextView headerText;
    @Bind(R.id.tv_login_description) TextView descText;
    @Bind(R.id.ll_notifications_container) View notificationsContainer;
    @Bind(R.id.commentNotifSwitch) SwitchCompat commentSwitch;
    @Bind(R.id.topicNotifSwitch) SwitchCompat topicSwitch;
    @Bind(R.id.moderatorNotifSwitch) SwitchCompat moderatorSwitch;

    /**
     * Spinner shown while a network login or logout runs; every success and failure path that
     * follows a show also dismisses it.
     */
    ProgressDialog progressDialog;

    private AccessTokenTracker accessTokenTracker;
    /**
     * Receives Facebook login results; it is created first in onCreate because initViews registers
     * with it and onActivityResult forwards to it.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_login_from_social);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // Facebook token gone: log out of Parse as well
                if (currentAccessToken == null){
                    ParseUser.logOutInBackground(new LogOutCallback() {
                        @Override
                        public void done(ParseException e) {
                            // Runs whether or not the Parse logout reported an error.
                            updateButtons();
                        }
                    });
                }
            }
        };
        // Binding must come after setContentView and before initViews, which uses the bound
        // fields.
        ButterKnife.bind(this);
        initViews();
    }



    /**
     * Wires every control once per creation and then calls updateButtons. The switch listeners are
     * attached before that call, so the setChecked calls inside it can already fire them.
     */
    private void initViews() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_profile);
        drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        ivLoginLogo.setImageDrawable(drawable);

        // Requests the email and public profile permissions for the Facebook login.
        facebookLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));

        // Callback registration
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                progressDialog.show();

                // The me request runs first, and only when it returns without an error is the same
                // access token handed to Parse, so a failed graph call never starts a Parse login.
                // Its JSON result is only logged.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (response.getError() == null) {
                                    DLog.d(TAG, object.toString());
                                    ParseFacebookUtils.logInInBackground(loginResult.getAccessToken(), new LogInCallback() {
                                        @Override
                                        public void done(final ParseUser user, ParseException e) {
                                            progressDialog.dismiss();
                                            if (e == null) {
                                                // After the Parse login the user is marked by
                                                // setModerator and tagged with the partner API id
                                                // from the gateway's preview info; finish does not
                                                // wait for the background save.
                                                ParseHelper.getInstance().setModerator();
                                                user.put("partnerApiId",
                                                        Gateway.getPreviewInfo().getPartnerApiId());
                                                user.saveInBackground();

                                                finish();//login successful
                                            } else {
                                                logAndToastException(e);
                                            }

                                        }
                                    });

                                } else {
                                    // The progress dialog shown in onSuccess is dismissed on
                                    // this path.
                                    progressDialog.dismiss();
                                    logAndToastException(response.getError().getException());
                                }
                            }
                        });
                request.executeAsync();
            }

            // Cancelling the Facebook dialog leaves the screen as it is; no spinner has been shown
            // on this path.
            @Override
            public void onCancel() {
            }

            // This comes before onSuccess, so there is no spinner to dismiss; the error is logged
            // and toasted the same way logAndToastException does.
            @Override
            public void onError(FacebookException e) {
                DLog.logException(TAG, e);
                Toast.makeText(ActivityLoginFromSocial.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });

        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void failure(TwitterException e) {
                logAndToastException(e);
            }

            @Override
            public void success(Result<TwitterSession> result) {
                final TwitterApiClient client = TwitterCore.getInstance().getApiClient();
                // Verifies the Twitter session first; only on success does ParseTwitterUtils.logIn
                // run its own Twitter flow against this activity to create the Parse session. A
                // failed verification is ignored, and no spinner has been shown by then.
                client.getAccountService().verifyCredentials(false, false, new Callback<User>() {
                    @Override
                    public void success(Result<User> result) {

                        progressDialog.show();
                        ParseTwitterUtils.logIn(ActivityLoginFromSocial.this,
                                new LogInCallback() {
                                    @Override
                                    public void done(ParseUser user, ParseException e) {
                                        progressDialog.dismiss();
                                        if (e == null) {
                                            ParseHelper.getInstance().setModerator();
                                            user.put("partnerApiId",
                                                    Gateway.getPreviewInfo().getPartnerApiId());
                                            user.saveInBackground();

                                            finish();
                                        } else {
                                            logAndToastException(e);
                                        }
                                    }
                                });

                    }

                    @Override
                    public void failure(TwitterException e) {
                    }
                });

            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        twitterLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // Ends the Parse session whichever provider was used; updateButtons makes this
                // button visible only in its Twitter branch.
                ParseUser.logOutInBackground(new LogOutCallback() {
                    @Override
                    public void done(ParseException e) {
                        progressDialog.dismiss();
                        if (e == null){
                            updateButtons();
                        } else {
                            logAndToastException(e);
                        }
                    }
                });

            }
        });

        // One switch drives two stored flags together: on clears both the reply and the favourite
        // disabled flags, off sets both. The listener reads the current user without a null check,
        // and updateButtons hides the switches' container when there is no user.
        commentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ParseHelper.getCurrentUser().setReplyNotificationsDisabled(!isChecked);
                ParseHelper.getCurrentUser().setFavoriteNotificationsDisabled(!isChecked);
                ParseHelper.getCurrentUser().saveInBackground();
            }
        });
        topicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ParseHelper.getCurrentUser().setTopicPostNotificationsDisabled(!isChecked);
                ParseHelper.getCurrentUser().setTopicFavoriteNotificationsDisabled(!isChecked);
                ParseHelper.getCurrentUser().saveInBackground();
            }
        });
        // Sets all four notify flags to the switch value. These are notify flags, so checked
        // stores true, unlike the disabled flags above, where checked stores false.
        moderatorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ParseHelper.getCurrentUser().setNotifyAllComments(isChecked);
                ParseHelper.getCurrentUser().setNotifyFlaggedComments(isChecked);
                ParseHelper.getCurrentUser().setNotifyAllTopics(isChecked);
                ParseHelper.getCurrentUser().setNotifyFlaggedTopics(isChecked);
                ParseHelper.getCurrentUser().saveInBackground();
            }
        });

        updateButtons();
    }

    /**
     * Shared failure path: writes the throwable to the log under this activity's tag and shows its
     * localized message in a long toast.
     */
    private void logAndToastException(Throwable e) {
        DLog.logException(TAG, e);
        Toast.makeText(ActivityLoginFromSocial.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Whichever SDK launched its own login screen gets the result here; all three handlers are
     * called for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        twitterLoginButton.onActivityResult (requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopTracking in onPause; updateButtons then refreshes from whatever user
        // Parse currently holds.
        accessTokenTracker.startTracking();
        updateButtons();
    }

    /**
     * Reads the current Parse user once and derives all visible state from it.
     */
    private void updateButtons() {
        me.dwnld.core.models.parse.User user = ParseHelper.getCurrentUser();

        if (user != null) {
            // A combined switch is on only when neither of its disabled flags is set; for example,
            // replies enabled and favourites disabled gives unchecked. If that differs from the
            // switch's current state, its listener fires and rewrites both flags, which here
            // disables replies as well. The moderator switch is on only when all four notify flags
            // are true.
            commentSwitch.setChecked(!(user.getReplyNotificationsDisabled() || user.getFavoriteNotificationsDisabled()));
            topicSwitch.setChecked(!(user.getTopicPostNotificationsDisabled() || user.getTopicFavoriteNotificationsDisabled()));
            moderatorSwitch.setChecked(user.getNotifyAllComments() && user.getNotifyAllTopics()
                    && user.getNotifyFlaggedComments() && user.getNotifyFlaggedTopics());
        }

        if (user == null){

            // Signed out: hide the preferences and the logout button, offer both login buttons,
            // and show the white profile icon on a blue circle.
            notificationsContainer.setVisibility(View.GONE);

            twitterLogoutButton.setVisibility(View.GONE);
            twitterLoginButton.setVisibility(View.VISIBLE);
            facebookLoginButton.setVisibility(View.VISIBLE);
            headerText.setText(R.string.join_conversation);
            descText.setText(R.string.login_social_description);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_profile);
            drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
            ivLoginLogo.setImageDrawable(drawable);
            ivLoginLogo.setBackgroundResource(R.drawable.circle_blue);
        } else  if (user.get("twitterID") == null && user.get("facebookID") == null){
            // A user with neither social id only loses the Twitter logout button; the other views
            // keep their previous state.
            twitterLogoutButton.setVisibility(View.GONE);

        } else if (user.get("twitterID") != null ){
    
            // Twitter is checked before Facebook, so a user holding both ids takes this branch:
            // both login buttons hidden, logout shown, username as the header.
            notificationsContainer.setVisibility(View.VISIBLE);
            facebookLoginButton.setVisibility(View.GONE);

            twitterLoginButton.setVisibility(View.GONE);
            twitterLogoutButton.setVisibility(View.VISIBLE);
            headerText.setText(ParseHelper.getInstance().getUsername(user));
            descText.setText(R.string.signed_in_twitter);


        } else if (user.get("facebookID") != null ) {
            // Facebook user: the Facebook button stays visible while both Twitter buttons are
            // hidden.
            notificationsContainer.setVisibility(View.VISIBLE);

            twitterLogoutButton.setVisibility(View.GONE);

            twitterLoginButton.setVisibility(View.GONE);
            facebookLoginButton.setVisibility(View.VISIBLE);
            headerText.setText(ParseHelper.getInstance().getUsername(user));
            descText.setText(R.string.signed_in_facebook);
        }

        // A stored photo replaces the icon and clears the blue circle background; without one, the
        // icon set above or the previous image remains.
        if (user != null && user.getProfilePhotoURL() != null){
            ivLoginLogo.setBackgroundColor(Color.TRANSPARENT);
            ImageLoader.getInstance().displayImage(ParseHelper.getCurrentUser().getProfilePhotoURL(), ivLoginLogo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the token tracker started in onResume, so token changes are handled only while
        // this screen is in the foreground.
        accessTokenTracker.stopTracking();
    }

}
