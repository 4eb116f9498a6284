/*
 * Lets the user choose a password for the account shown by its email. newInstance packs the email,
 * partner id, user API id and signing key into one parcelable argument, and onCreate unpacks it
 * into fields. On submit, the two fields are checked, and only valid input is passed with those
 * values to ActivityMain.setPassword, after which the soft keyboard is hidden. A back press
 * reports partnerUpdatePassword(false) to AnalyticsApp.
 */
package me.dwnld.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import me.dwnld.ActivityMain;
import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;

public class FragmentChoosePassword extends NavFragment {

    /**
     * Key under which newInstance stores the parcelable argument that onCreate reads back.
     */
    private static final String CHOOSE_PASSWORD_BUNDLE = "CHOOSE_PASSWORD_BUNDLE";
    EditText etPassword;
    EditText etPasswordConfirm;

    private String email;
    private String partnerId;
    private String userApiId;
    private String signingKey;

    /**
     * onCreate reads this argument, so the fragment should be created here. Otherwise getArguments
     * has nothing to give.
     */
    public static FragmentChoosePassword newInstance(String email, String partnerId, String userApiId, String signingKey) {
        FragmentChoosePassword fragment = new FragmentChoosePassword();
        ChoosePasswordBundle choosePasswordBundleData =
                new ChoosePasswordBundle(email, partnerId, userApiId, signingKey);
        Bundle args = new Bundle();
        args.putParcelable(CHOOSE_PASSWORD_BUNDLE, choosePasswordBundleData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChoosePasswordBundle choosePasswordBundleData = (ChoosePasswordBundle) getArguments().getParcelable(CHOOSE_PASSWORD_BUNDLE);
        this.email = choosePasswordBundleData.email;
        // The bundle's partnerApiId becomes the partnerId field that is later passed to
        // setPassword.
        this.partnerId = choosePasswordBundleData.partnerApiId;
        this.userApiId = choosePasswordBundleData.userApiId;
        this.signingKey = choosePasswordBundleData.signingKey;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.choose_password_layout, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {

        TextView accountEmailTV = (TextView) rootView.findViewById(R.id.tv_account_email);
        accountEmailTV.setText(email);
        etPassword = (EditText) rootView.findViewById(R.id.et_choose_password);
        etPasswordConfirm = (EditText) rootView.findViewById(R.id.et_confirm_password);

        TextView btnSetPassword = (TextView) rootView.findViewById(R.id.bt_set_password);
        btnSetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is submitted unless validatePassword passes. A failed check has already
                // shown its own toast.
                if (validatePassword()) {
                    ((ActivityMain) getActivity()).setPassword(email, etPassword.getText().toString(), partnerId, userApiId, signingKey);
                    // Hides the soft keyboard that was opened for the password field once the
                    // request is handed to the activity.
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * The length check runs first, and the match check only runs if it passes. For example,
     * "abc1234" (7 characters) shows the too-short toast even if the confirmation matches.
     * "abc12345" typed in both fields is valid.
     */
    private boolean validatePassword() {
        boolean valid = false;
        if (etPassword.getText().length() < 8) {
            //Password too short
            Toast.makeText(getActivity(), R.string.password_short, Toast.LENGTH_LONG).show();
        } else if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
            Toast.makeText(getActivity(), R.string.password_not_match, Toast.LENGTH_LONG).show();
        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    public boolean onBackPressed() {
        // Leaving with back reports false to partnerUpdatePassword, then returns false.
        AnalyticsApp.getInstance().partnerUpdatePassword(false);
        return false;
    }
}
