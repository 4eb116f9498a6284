/*
 * Shows the splash layout. On creation it fills the shared preview info with the stored partner
 * id, used as both the partner and the user API id. It then subscribes to the ParseHelper channel
 * named by that id and asks ActivityMain to load the style. The instance is retained across
 * configuration changes, and the host must be ActivityMain.
 */
package me.dwnld.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dwnld.ActivityMain;
import me.dwnld.R;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.network.manager.ParseHelper;

public class FragmentSplash extends NavFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.splash, null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        PropertyManager pm = PropertyManager.getInstance();

        PreviewInfo info = new PreviewInfo();
        info.setPartnerApiId(pm.getPartnerId());
        info.setUserApiId(pm.getPartnerId());
        Gateway.content().previewInfoUpdate(info);
        ParseHelper.subscribeToChannel(info.getPartnerApiId());

        ((ActivityMain) getActivity()).loadStyle();
    }
}
