/*
 * Builds the discussion screen, whose three switches mirror the comment, topic and user-topic
 * permissions on the shared StyleInfo object. ButterKnife first fills the switch fields from
 * mView. The switches are then set from the stored flags, and each later toggle writes its flag
 * back and notifies mCustomizationScreenListener when one is set. The comments switch triggers
 * onUpdateArticleComments, and both topic switches trigger onUpdateDiscussionTopics.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;

/**
 * Screen for customize discussion stuff
 */
public class CustomizeDiscussionScreen extends CustomizeAnimatedScreen {

    @Bind(R.id.article_comments_switcher)
    SwitchCompat mArticleCommentsSwitcher;

    @Bind(R.id.show_discussion_switcher)
    SwitchCompat mShowDiscussionSwitcher;

    @Bind(R.id.allow_user_create_switcher)
    SwitchCompat mAllowUsersToCreateSwitcher;


    public CustomizeDiscussionScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_discussion;
    }

    @Override
    protected void init() {
        super.init();
        // Binding assigns the three switch fields from mView, so it must come before any switch is
        // used below.
        ButterKnife.bind(this, mView);
        setTitle(mContext.getString(R.string.discussion));
        setIcon(R.drawable.ic_profile);

        final StyleInfo styleInfo = Gateway.content().styleInfoGet();
        // Without style info, the switches keep their layout defaults and get no listeners, so
        // toggling them changes nothing.
        if (styleInfo != null) {
            // Initial states are set before the listeners are attached, so restoring them neither
            // writes back nor notifies.
            mArticleCommentsSwitcher.setChecked(styleInfo.isAllowComments());
            mShowDiscussionSwitcher.setChecked(styleInfo.isAllowTopics());
            mAllowUsersToCreateSwitcher.setChecked(styleInfo.isAllowUserTopics());

            mArticleCommentsSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    styleInfo.setAllowComments(b);
                    // The listener is optional; the stored flag has already changed whether or not
                    // anyone is notified.
                    if (mCustomizationScreenListener != null) {
                        mCustomizationScreenListener.onUpdateArticleComments();
                    }
                    AnalyticsApp.getInstance().partnerAppCustomize("changed");
                }
            });

            mShowDiscussionSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    styleInfo.setAllowTopics(b);
                    if (mCustomizationScreenListener != null) {
                        mCustomizationScreenListener.onUpdateDiscussionTopics();
                    }
                    AnalyticsApp.getInstance().partnerAppCustomize("changed");
                }
            });

            mAllowUsersToCreateSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    styleInfo.setAllowUserTopics(b);
                    if (mCustomizationScreenListener != null) {
                        mCustomizationScreenListener.onUpdateDiscussionTopics();
                    }
                    AnalyticsApp.getInstance().partnerAppCustomize("changed");
                }
            });
        }
    }
}
