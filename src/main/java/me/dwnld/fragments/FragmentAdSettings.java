/*
 * Ad settings screen: it loads the stored ad display options into two switches and a frequency
 * field. On Save, it copies the controls back into the same options object and sends it through
 * Gateway's interaction layer. adDisplayOptionsUpdate and the confirmation toast happen only when
 * the call succeeds; an error only shows a toast. onResume sets up the advertising action bar and
 * points its left button at the side menu.
 */
package me.dwnld.fragments;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonElement;

import me.dwnld.ActivityMain;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.gateway.interaction.InteractionWithModelCallback;
import me.dwnld.core.models.AdDisplayOptions;

/**
 * Advertising settings: shows the partner's ad options and saves a change.
 */
public class FragmentAdSettings extends NavFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ad_settings, container, false);
        // This same object is edited by the Save handler, so its values change before the server
        // answers.
        final AdDisplayOptions options = Gateway.content().adDisplayOptionsGet();
        final SwitchCompat banners = (SwitchCompat) rootView.findViewById(R.id.switch_banners);
        final SwitchCompat interstitials = (SwitchCompat) rootView.findViewById(R.id.switch_interstitials);
        final EditText frequency = (EditText) rootView.findViewById(R.id.et_article_frequency);
        banners.setChecked(options.isShowBanners());
        interstitials.setChecked(options.isShowInterstitials());
        frequency.setText(String.valueOf(options.getArticleFrequency()));

        rootView.findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                options.setShowBanners(banners.isChecked());
                options.setShowInterstitials(interstitials.isChecked());
                // The "0" prefix makes an empty field parse as 0 and leaves digits unchanged: ""
                // gives "0", which is 0, and "12" gives "012", which is 12. The time frequency is
                // passed back unchanged.
                options.setInterstitialFrequency(Integer.parseInt("0" + frequency.getText()), options.getTimeFrequency());
                Gateway.interaction().adSettingsSave(options, new InteractionWithModelCallback<JsonElement>() {
                    @Override
                    public void onRespond() {
                    }

                    @Override
                    public void ifSuccess(JsonElement success) {
                        Gateway.content().adDisplayOptionsUpdate(options);
                        // v is the Save button, so the toast uses its context even though this
                        // callback runs later.
                        Toast.makeText(v.getContext(), R.string.customize_settings_saved, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void ifError(String error) {
                        Toast.makeText(v.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be an ActivityMain, or this cast throws ClassCastException.
        final ActivityMain activityMain = (ActivityMain) getActivity();
        activityMain.getActionBarController().initAdvertisingActionBar();
        activityMain.getActionBarController().getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMain.showLeftMenu();
            }
        });
    }
}
