/*
 * Runs the sign-in screen as a set of sibling layouts: welcome, sign-in (with a nested
 * reset-password panel), invite code, request invite and a partner panel. It switches between them
 * with fades. Logins, invite-code checks, password resets and the init and resume notices go out
 * through LoginFragmentCallback, which the host activity must implement. The invite request is the
 * only network call made here, and it runs on an AsyncTask. onAttach captures the callback, and
 * onFragmentInit wires every layout. Each screen change goes through swapLayoutWithFadeAnimation,
 * which also hides the partner panel.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import me.dwnld.R;
import me.dwnld.adapters.DoubleTapView;
import me.dwnld.base.AbstractNavFragment;
import me.dwnld.core.OnAnimationEnd;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.TypefaceHelper;
import me.dwnld.utils.Utils;

public class LoginFragment extends AbstractNavFragment {

    private static final String FONT_STYLE_FOR_LOGIN = "CircularStd-Bold";
    private static final String FONT_STYLE_FOR_DEMO = "CircularStd-Book";
    /**
     * Given as the length of both the fade-out and the fade-in of a layout swap, so one swap spans
     * twice this value.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Fixed credentials sent by the demo entry button. DEMO_LOGIN is also checked in
     * initSignInLayout so that a saved demo email is not prefilled into the sign-in form.
     */
    private static final String DEMO_LOGIN = "demo.user@demo.example";
    private static final String DEMO_PASSWORD = "DEMO_PASSWORD_PLACEHOLDER";
    private static final String DEMO_PARTNER_ID = "DEMO_PARTNER_ID_PLACEHOLDER";

    /**
     * Kept as a field because both the sign-in button and the reset-password button read the email
     * typed here.
     */
    private EditText etEmail;
    private EditText etInviteCode;

    /**
     * Loaded once in onFragmentInit and replayed on the sign-in and request-invite buttons when
     * they are tapped.
     */
    Animation mAlphaAnim;

    /**
     * Created in onFragmentInit. It is shown while an invite request is in flight and dismissed
     * when the result arrives, but only if the fragment is still present.
     */
    ProgressDialog progressDialog;

    private LoginFragmentCallback mLoginFragmentCallback;

    /**
     * Partner panel. Every layout swap fades it out first, and each of its four entries logs in
     * with fixed partner credentials.
     */
    @Bind(R.id.partners_layout) View partnersStubLayout;

    @Bind(R.id.invite_code_layout) View inviteCodeLayout;
    @Bind(R.id.login_layout) View signInLayout;
    @Bind(R.id.login_welcome_layout) View welcomeLoginLayout;
    @Bind(R.id.request_invite_layout) View requestInviteLayout;
    @Bind(R.id.tv_title) DoubleTapView tvTitle;

    /**
     * The host activity must implement LoginFragmentCallback. If it doesn't, the cast fails here
     * at attach time with a message naming the activity, before any listener can use the callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mLoginFragmentCallback = (LoginFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement LoginFragmentCallback");
        }
    }

    /**
     * Notifies the host, then loads the shared button animation, wires every layout through
     * findViews and prepares the progress dialog with the loading message. The dialog is only
     * built here; it is shown when an invite request is submitted.
     */
    @Override
    public void onFragmentInit(View rootView, Bundle savedInstanceState) {
        mLoginFragmentCallback.loginFragmentInit();
        mAlphaAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.button_alpha_anim);
        findViews();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.login;
    }

    /**
     * Notifies the host on every resume, not only when the screen is first shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLoginFragmentCallback.onLoginFragmentResume();
    }

    private void findViews() {
        initWelcomeLayout();
        initSignInLayout();
        initInviteCodeLayout();
        initStubContent();
        initRequestInviteLayout();
    }

    /**
     * Styles the four welcome buttons and routes each one. Sign-in, invite-code and request-invite
     * swap to their layouts, while the demo label logs in directly.
     */
    private void initWelcomeLayout() {

        TextView btnSignIn = (TextView) welcomeLoginLayout.findViewById(R.id.bt_sign_in);
        TextView btnRequestInvite = (TextView) welcomeLoginLayout.findViewById(R.id.bt_request_invite);
        TextView btnInviteToken = (TextView) welcomeLoginLayout.findViewById(R.id.bt_invite_token);
        TextView btnEnterDemo = (TextView) welcomeLoginLayout.findViewById(R.id.tv_enter_demo);
        btnEnterDemo.setTypeface(TypefaceHelper.getFontByName(FONT_STYLE_FOR_DEMO));
        setLoginTypeFace(btnSignIn);
        setLoginTypeFace(btnRequestInvite);
        setLoginTypeFace(btnInviteToken);
        setLoginTypeFace(btnEnterDemo);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(mAlphaAnim);
                swapLayoutWithFadeAnimation(welcomeLoginLayout, signInLayout);
            }
        });

        btnEnterDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The demo flag is stored in PropertyManager before the login call, so it is
                // already set when the host handles performLogin.
                PropertyManager.getInstance(getActivity()).setIsDemo(true);
                mLoginFragmentCallback.performLogin(DEMO_LOGIN, DEMO_PASSWORD,
                        DEMO_PARTNER_ID, true);
            }
        });

        btnInviteToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLayoutWithFadeAnimation(welcomeLoginLayout,inviteCodeLayout);
            }
        });

        btnRequestInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(mAlphaAnim);
                swapLayoutWithFadeAnimation(welcomeLoginLayout,requestInviteLayout);
            }
        });
    }

    /**
     * Prefills the form from PropertyManager, then wires sign-in, cancel and the nested
     * reset-password panel.
     */
    private void initSignInLayout(){
        etEmail = (EditText) signInLayout.findViewById(R.id.et_email);
        final EditText etPassword = (EditText) signInLayout.findViewById(R.id.et_password);
        final EditText etPartnerId = (EditText) signInLayout.findViewById(R.id.et_partner_id);
        TextView signInButton = (TextView) signInLayout.findViewById(R.id.bt_login);

        // A stored email equal to DEMO_LOGIN is not written into the field, so using the demo does
        // not leave the demo account shown here. The saved password is filled in either way.
        String loginEmail = PropertyManager.getInstance().getLoginEmail();
        if (!DEMO_LOGIN.equals(loginEmail)) {
            etEmail.setText(loginEmail);
        }
        String loginPass = PropertyManager.getInstance().getLoginPassword();
        etPassword.setText(loginPass);
        final LinearLayout resetPasswordLayout = (LinearLayout) signInLayout.findViewById(R.id.reset_password_layout);
        final LinearLayout mainLoginContentLayout = (LinearLayout) signInLayout.findViewById(R.id.login_main_content_layout);

        // When PropertyManager says to hide it, the partner-id field and its divider both become
        // GONE. The field is then not prefilled, yet its contents are still passed to
        // performLogin.
        if (PropertyManager.getInstance().hidePartnerIdField()) {
            View etPartnerIdDivider = signInLayout.findViewById(R.id.partner_id_divider);
            etPartnerId.setVisibility(View.GONE);
            etPartnerIdDivider.setVisibility(View.GONE);
        } else {
            String partnerId = PropertyManager.getInstance().getLoginPartnerId();
            etPartnerId.setText(partnerId);
        }


        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is validated; the password and partner id go to the host as
                // typed, possibly empty. The soft keyboard is hidden before the hand-off.
                if (Utils.isValidEmail(etEmail.getText().toString())) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
                    mLoginFragmentCallback.performLogin(etEmail.getText().toString(),
                            etPassword.getText().toString(), etPartnerId.getText().toString(), true);
                } else {
                    Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_LONG).show();
                }
            }
        });

        signInLayout.findViewById(R.id.tv_cancel_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLayoutWithFadeAnimation(signInLayout,welcomeLoginLayout);
            }
        });

        // Forgot-password swaps inside signInLayout: the main form fades out and the reset panel
        // fades in, and the panel's cancel reverses this.
        signInLayout.findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLayoutWithFadeAnimation(mainLoginContentLayout,resetPasswordLayout);
            }
        });

        resetPasswordLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLayoutWithFadeAnimation(resetPasswordLayout,mainLoginContentLayout);
            }
        });
        resetPasswordLayout.findViewById(R.id.bt_reset_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset panel reads etEmail from the main form, so the address typed for
                // sign-in is the one submitted for the reset.
                if (Utils.isValidEmail(etEmail.getText().toString())) {
                    mLoginFragmentCallback.onRestorePasswordSubmit(etEmail.getText().toString());
                } else {
                    Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void initInviteCodeLayout(){

        etInviteCode = (EditText) inviteCodeLayout.findViewById(R.id.et_invite_code);

        inviteCodeLayout.findViewById(R.id.bt_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is passed to the host exactly as typed, with no local check, even when
                // it is empty.
                mLoginFragmentCallback.onInviteCodeSubmit(etInviteCode.getText().toString());
            }
        });

        inviteCodeLayout.findViewById(R.id.tv_cancel_invte).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLayoutWithFadeAnimation(inviteCodeLayout,welcomeLoginLayout);
            }
        });
    }

    private void initRequestInviteLayout(){

        final EditText etName = (EditText) requestInviteLayout.findViewById(R.id.et_name);
        final EditText etEmailAddress = (EditText) requestInviteLayout.findViewById(R.id.et_email_address);
        final EditText etWebSite = (EditText) requestInviteLayout.findViewById(R.id.et_website_url);
        final EditText etReferralCode = (EditText) requestInviteLayout.findViewById(R.id.et_referral_code);

        requestInviteLayout.findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read here on the UI thread and captured as finals, because
                // doInBackground runs on a worker thread and must not touch the views.
                final String name = etName.getText().toString();
                final String email = etEmailAddress.getText().toString();
                final String website = etWebSite.getText().toString();
                final String referralCode = etReferralCode.getText().toString();
                // The name must be non-empty and the email valid. Website and referral code are
                // optional and are sent as typed, possibly empty.
                if(Utils.isValidEmail(etEmailAddress.getText()) && etName.getText().length() !=0){
                    // The dialog is shown before the task starts and is dismissed only in
                    // onPostExecute.
                    progressDialog.show();


                    new AsyncTask<Void, Void, Boolean>() {

                        @Override
                        protected Boolean doInBackground(Void... params) {
                            return ApiHelper.requestInvite(name,email,website,referralCode);
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            // A reply that arrives after the screen has gone touches neither it
                            // nor the dialog, whose window went with it.
                            if (!isPresent()) {
                                return;
                            }
                            progressDialog.dismiss();
                            // On success, the info dialog's OK button leads back to the welcome
                            // layout. On failure, the form stays open with its contents so the
                            // user can try again.
                            if(success){
                                showInfoDialog(getString(R.string.request_invite_title),getString(R.string.request_invite_message));

                            } else {
                                Toast.makeText(getActivity(),getString(R.string.error_invite),Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();

                } else{
                    Toast.makeText(getActivity(),getString(R.string.not_valid_email),Toast.LENGTH_LONG).show();
                }
            }
        });

        requestInviteLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapLayoutWithFadeAnimation(requestInviteLayout,welcomeLoginLayout);
            }
        });
    }

    /**
     * Hides current layout and shows next with fading animation
     *
     * @param viewToGone  - view which will be hide
     * @param viewToAppear - view which will appear
     */
    private void swapLayoutWithFadeAnimation(final View viewToGone, final View viewToAppear) {
        // The new layout is made visible and faded in only from the fade-out's end callback, so
        // the two layouts never show together. With ANIMATION_DURATION at 300, a swap spans 600
        // across both fades. The partner panel is faded out first on every swap.
        AnimationHelper.fadeOutGone(partnersStubLayout);
        AnimationHelper.fadeOutGone(viewToGone, ANIMATION_DURATION,
                new AnimationHelper.AnimationEndListener() {

                    @Override
                    public void onAnimationEnd() {
                        viewToAppear.setVisibility(View.VISIBLE);
                        AnimationHelper.fadeIn(viewToAppear, ANIMATION_DURATION, (OnAnimationEnd) null);
                    }
                });
    }

    /**
     * Shown only after a successful invite request. Its single OK button swaps the request-invite
     * layout back to the welcome layout.
     */
    private void showInfoDialog(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        swapLayoutWithFadeAnimation(requestInviteLayout,welcomeLoginLayout);
                    }
                })
                .create().show();
    }

    /**
     * Hooks a double-tap listener onto the title and wires the partner panel. Each of its four
     * entries calls performLogin with fixed credentials and its own partner id.
     */
    private void initStubContent() {
        tvTitle.setOnDoubleTapListener(new DoubleTapView.DoubleTapListener() {
            @Override
            public boolean onDoubleTap(View v) {
                boolean result = false;
                if ("internal".equalsIgnoreCase("client")) {
                    if (partnersStubLayout.getVisibility() == View.VISIBLE) {
                        AnimationHelper.animateHideViewToBottom(partnersStubLayout);
                    } else {
                        AnimationHelper.animateShowViewFromBottom(partnersStubLayout);
                    }
                    result = true;
                }
                return result;
            }
        });
        partnersStubLayout.findViewById(R.id.ll_knstrct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginFragmentCallback.performLogin("demo+partner1@demo.example",
                        "PARTNER_DEMO_PASSWORD_PLACEHOLDER",
                        "PARTNER_ID_PLACEHOLDER_1", true);
            }
        });
        partnersStubLayout.findViewById(R.id.ll_hodinkee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginFragmentCallback.performLogin("demo+partner2@demo.example",
                        "PARTNER_DEMO_PASSWORD_PLACEHOLDER",
                        "PARTNER_ID_PLACEHOLDER_2", true);
            }
        });
        partnersStubLayout.findViewById(R.id.ll_baker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginFragmentCallback.performLogin("demo+partner3@demo.example",
                        "PARTNER_DEMO_PASSWORD_PLACEHOLDER",
                        "PARTNER_ID_PLACEHOLDER_3", true);
            }
        });
        partnersStubLayout.findViewById(R.id.ll_pitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginFragmentCallback.performLogin("demo+partner4@demo.example",
                        "PARTNER_DEMO_PASSWORD_PLACEHOLDER",
                        "PARTNER_ID_PLACEHOLDER_4", true);
            }
        });
    }

    private void setLoginTypeFace(TextView loginTextView) {
        loginTextView.setTypeface(TypefaceHelper.getFontByName(FONT_STYLE_FOR_LOGIN));
    }

    /**
     * Implemented by the host activity, as onAttach enforces. Every performLogin call in this
     * fragment passes true for savePartnerId.
     */
    public interface LoginFragmentCallback {

        void performLogin(String userName, String userPassword, String partnerId, boolean savePartnerId);

        void loginFragmentInit();

        void onLoginFragmentResume();

        void onInviteCodeSubmit(String code);

        void onRestorePasswordSubmit(String email);

    }

}
