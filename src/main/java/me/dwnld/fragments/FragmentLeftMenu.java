/*
 * Builds ActivityMain's side menu: four highlightable entries (preview, advertising, analytics,
 * push), a support row, a logout row, and a header with the app logo, name and publish status
 * taken from Gateway's preview info. Preview, advertising, analytics and push clicks close the
 * menu to show content and open their screen only when it is not already current. They then
 * highlight themselves through selectMenu. Support instead opens a web page and leaves the
 * highlight alone. Highlighting dims every entry and then colors the chosen one.
 */
package me.dwnld.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.dwnld.ActivityMain;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.utils.Utils;

public class FragmentLeftMenu extends NavFragment {

    /**
     * One holder per entry, pairing its icon and label so selectMenu can recolor both.
     */
    MenuItemHolder menuItemPreview;
    MenuItemHolder menuItemAnalytics;
    MenuItemHolder menuItemAdvertising;
    MenuItemHolder menuItemPushNotifications;
    MenuItemHolder menuItemSupport;

    public enum MenuItemType {
        PREVIEW,
        ADVERTISING,
        ANALYTICS,
        SUPPORT,
        PUSH

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.left_menu, null);

        initViews(layoutView);
        // The menu always starts with Preview highlighted.
        selectMenu(MenuItemType.PREVIEW);

        return layoutView;
    }

    private void initViews(View rootView) {

        // Fetched once and captured by every listener below; the casts assume the host is
        // ActivityMain.
        final ActivityMain activityMain = (ActivityMain) getActivity();

        menuItemPreview = new MenuItemHolder((ImageView) rootView.findViewById(R.id.iv_preview),
                (TextView) rootView.findViewById(R.id.tv_preview));
        menuItemAnalytics = new MenuItemHolder((ImageView) rootView.findViewById(R.id.iv_analytics),
                (TextView) rootView.findViewById(R.id.tv_analytics));
        menuItemSupport = new MenuItemHolder((ImageView) rootView.findViewById(R.id.iv_support),
                (TextView) rootView.findViewById(R.id.tv_support));
        menuItemAdvertising = new MenuItemHolder((ImageView) rootView.findViewById(R.id.iv_advertising),
                (TextView) rootView.findViewById(R.id.tv_advertising));
        menuItemPushNotifications = new MenuItemHolder((ImageView) rootView.findViewById(R.id.iv_push),
                (TextView) rootView.findViewById(R.id.tv_push));

        final ImageView ivLogout = (ImageView) rootView.findViewById(R.id.iv_log_out);
        // The logout icon is tinted once here and is not one of selectMenu's entries, so it never
        // changes color.
        ivLogout.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.dimmed_text), PorterDuff.Mode.SRC_ATOP));

        rootView.findViewById(R.id.ll_preview_menu_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMain.getMenu().showContent();
                // The table-of-contents fragment being present counts as the preview already
                // showing; in that case a click only closes the menu and updates the highlight.
                if (!activityMain.ifAlreadyExistFragment(FragmentTableOfContent.class.getName())) {
                    activityMain.showPreview();
                }

                selectMenu(MenuItemType.PREVIEW);
            }
        });

        rootView.findViewById(R.id.ll_advertising_menu_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMain.getMenu().showContent();
                // Advertising, analytics and push also show the action bar; the preview click does
                // not.
                activityMain.getActionBarController().show();


                if (!activityMain.isInAdvertising()) {
                    activityMain.startAdSettingsFragment();
                }

                selectMenu(MenuItemType.ADVERTISING);
            }
        });

        rootView.findViewById(R.id.ll_analytics_menu_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMain.getMenu().showContent();
                activityMain.getActionBarController().show();


                if (!activityMain.isInAnalytic()) {
                    // Chooses the analytics screen by plan: null or Free opens the free-plan
                    // screen, Basic the simple one, Pro the pro one. A plan string matching none
                    // of these opens nothing, though the entry is still highlighted below.
                    String plan = Gateway.content().previewInfoGet().getCurrentPlan();

                    if (plan == null || PreviewInfo.Plan.Free.isEquals(plan)) {
                        activityMain.startAnalyticsFreePlanFragment();
                    } else if (PreviewInfo.Plan.Basic.isEquals(plan)) {
                        activityMain.startSimpleAnalyticsFragment();
                    } else if (PreviewInfo.Plan.Pro.isEquals(plan)) {
                        activityMain.startAnalyticsProFragment();
                    }
                }

                selectMenu(MenuItemType.ANALYTICS);
            }
        });

        rootView.findViewById(R.id.ll_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches whatever app handles ACTION_VIEW for this address; the menu stays open
                // and the highlight is unchanged.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpcenter.example/hc/en-us"));
                startActivity(browserIntent);
            }
        });

        rootView.findViewById(R.id.ll_push_menu_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMain.getMenu().showContent();
                activityMain.getActionBarController().show();

                if (!activityMain.isInPush())
                    activityMain.startPushFragment();

                selectMenu(MenuItemType.PUSH);
            }
        });

        rootView.findViewById(R.id.ll_log_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout state is cleared through Utils before ActivityMain restarts.
                Utils.logout();
                ((ActivityMain) getActivity()).restartActivity();
            }
        });

        final ImageView ivAppLogo = (ImageView) rootView.findViewById(R.id.iv_app_logo);
        ImageView ivPublishingStatus = (ImageView) rootView.findViewById(R.id.iv_status);
        TextView tvAppName = (TextView) rootView.findViewById(R.id.tv_app_name);
        TextView tvPublishingStatus = (TextView) rootView.findViewById(R.id.tv_status);
        // Header values are read once when the view is built; later changes to the preview info
        // appear only after the view is rebuilt.
        final PreviewInfo pi = Gateway.content().previewInfoGet();

        ImageLoader.getInstance().displayImage(pi.getAboutImageUrl(), ivAppLogo);
        // Published shows a green dot and the published text; otherwise a red dot and the
        // unpublished text.
        ivPublishingStatus.setImageResource(pi.isPublished() ? R.drawable.circle_green : R.drawable.circle_red);
        tvPublishingStatus.setText(pi.isPublished() ? R.string.status_published : R.string.status_unpublished);

        tvAppName.setText(pi.getAppName());


    }

    /**
     * Dims all five entries first, so only the requested one ends up highlighted; the default
     * branch is never reached with the current enum values.
     */
    private void selectMenu(MenuItemType menuItem) {
        menuItemAdvertising.deselectMenuItem();
        menuItemAnalytics.deselectMenuItem();
        menuItemPreview.deselectMenuItem();
        menuItemSupport.deselectMenuItem();
        menuItemPushNotifications.deselectMenuItem();

        switch (menuItem) {
            case PREVIEW:
                menuItemPreview.selectMenuItem();
                break;
            case ADVERTISING:
                menuItemAdvertising.selectMenuItem();
                break;
            case ANALYTICS:
                menuItemAnalytics.selectMenuItem();
                break;
            case SUPPORT:
                menuItemSupport.selectMenuItem();
                break;
            case PUSH:
                menuItemPushNotifications.selectMenuItem();
                break;
            default:
                break;
        }
    }

    /**
     * Recolors one menu entry: selected means white text and a holo_blue icon, deselected means
     * dimmed_text for both.
     */
    private class MenuItemHolder {

        ImageView ivIcon;
        TextView tvIcon;

        public MenuItemHolder(ImageView ivIcon, TextView tvIcon) {
            this.ivIcon = ivIcon;
            this.tvIcon = tvIcon;
        }

        public void selectMenuItem() {
            tvIcon.setTextColor(Color.WHITE);
            Drawable drawable = ivIcon.getDrawable();
            // The filter is set on the drawable the ImageView currently holds; SRC_ATOP keeps the
            // icon's shape and replaces its color.
            drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP));
        }

        public void deselectMenuItem() {
            // Text color comes from the label's own resources, while the icon color comes from the
            // fragment's getResources(); both use dimmed_text.
            tvIcon.setTextColor(tvIcon.getResources().getColor(R.color.dimmed_text));
            Drawable drawable = ivIcon.getDrawable();
            drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.dimmed_text), PorterDuff.Mode.SRC_ATOP));

        }
    }

}
