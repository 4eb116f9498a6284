/*
 * Shows partner apps fetched for the current partner id. onCreateView builds the screen with a
 * tinted back arrow and a spinner, then calls getSimilarPartners. On success it installs a
 * PartnersAdapter and a row click handler. On null data or failure it shows an error toast. Every
 * path that runs hides the spinner and fades the list in. Each row shows the second partner of a
 * pair, with its image height matched to the list width once loaded. A tap launches an installed
 * app when a launch intent is found, otherwise opens a store search, records the tap for analytics
 * and opens the menu.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import me.dwnld.ActivityMain;
import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Partner;
import me.dwnld.core.models.PartnerPair;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.utils.AnimationHelper;

public class FragmentPartners extends NavFragment {

    /**
     * ListView.setDividerHeight takes pixels, so the gap between partner rows is 15px at any
     * screen density.
     */
    private static final int DIVIDER_HEIGH = 15;

    private PreviewInfo previewInfo;

    private View rootView;
    private ProgressBar mProgress;

    private PartnersAdapter mPartnersAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        previewInfo = Gateway.content().previewInfoGet();
        rootView = inflater.inflate(R.layout.similar_apps, null);
        rootView.setBackgroundColor(StyleInfo.getBGColor());

        final ListView lvPartners = (ListView) rootView.findViewById(R.id.lv_partners);
        lvPartners.setDividerHeight(DIVIDER_HEIGH);

        mProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // The back icon removes this fragment through the host activity.
        rootView.findViewById(R.id.ivBack).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ActivityMain) getActivity()).deleteFragment(FragmentPartners.this);
            }
        });

        // Tints the back icon with the menu highlight color so it matches the menu arrows.
        Drawable arrow = getResources().getDrawable(R.drawable.dwnld_icon_back);
        arrow.setColorFilter(new PorterDuffColorFilter(StyleInfo.getMenuHighLightColor(), PorterDuff.Mode.SRC_ATOP));

        ((ImageView) rootView.findViewById(R.id.iv_back)).setImageDrawable(arrow);

        // The request is keyed by the partner API id stored in the shared preview info.
        ApiHelper.getApi().getSimilarPartners(Gateway.content().previewInfoGet().getPartnerApiId(),
                new ApiCallback<List<PartnerPair>>() {
                    @Override
                    public void onSuccess(final List<PartnerPair> pairs) {
                        // The callback can arrive after the fragment is detached; without a
                        // context, nothing is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        if (pairs != null) {
                            mPartnersAdapter = new PartnersAdapter(getActivity(), R.layout.item_partners_list, pairs,
                                    previewInfo);
                            lvPartners.setAdapter(mPartnersAdapter);
                            lvPartners.setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Encodes the partner name for the search query; for example,
                                    // "My App" becomes "My%20App".
                                    String query = Uri.encode(pairs.get(position).getSecondPartner().getName());
                                    PackageManager manager = getActivity().getPackageManager();
                                    try {
                                        // A null launch intent is turned into
                                        // NameNotFoundException, so the not-installed case shares
                                        // the store-search path below.
                                        Intent i = manager.getLaunchIntentForPackage("app package name");
                                        if (i == null) {
                                            throw new PackageManager.NameNotFoundException();
                                        }
                                        // true marks a tap that launched an installed app.
                                        AnalyticsApp.getInstance().copromoteDidTapPartner(
                                                pairs.get(position).getSecondPartner(), true);
                                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                                        startActivity(i);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        try {
                                            // Tries the market: scheme first. If no app handles
                                            // it, ActivityNotFoundException falls back to the web
                                            // store search URL.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                    .parse("market://search?q=" + query + "&c=apps")));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/search?q=" + query
                                                            + "&c=apps")));
                                        }
                                        // false marks a tap that went to the store search instead
                                        // of launching an app.
                                        AnalyticsApp.getInstance().copromoteDidTapPartner(
                                                pairs.get(position).getSecondPartner(), false);
                                    }
                                    ((ActivityMain) getActivity()).showMenu();
                                }
                            });

                            mProgress.setVisibility(View.GONE);
                            AnimationHelper.fadeIn(lvPartners);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                            mProgress.setVisibility(View.GONE);
                            AnimationHelper.fadeIn(lvPartners);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                        mProgress.setVisibility(View.GONE);
                        AnimationHelper.fadeIn(lvPartners);
                    }
                });

        return rootView;
    }

    /**
     * Renders one PartnerPair per row, showing the pair's second partner.
     */
    public class PartnersAdapter extends ArrayAdapter<PartnerPair> {

        private ArrayList<PartnerPair> mData = new ArrayList<PartnerPair>();
        private int mLayoutResourceId;
        private Context mContext;

        public PartnersAdapter(Context context, int layoutResourceId, List<PartnerPair> data, PreviewInfo previewInfo) {
            super(context, layoutResourceId, data);
            mLayoutResourceId = layoutResourceId;
            mContext = context;
            // getView reads this copy, while the row count comes from the list passed to the
            // superclass.
            mData = new ArrayList<PartnerPair>(data);
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View row = convertView;
            ItemHolder holder;

            if (row == null) {
                // Casts the context to Activity, so the adapter must be built with an activity
                // context, as it is above.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(mLayoutResourceId, parent, false);
                holder = new ItemHolder();
                holder.tvName = (TextView) row.findViewById(R.id.tv_display_name);
                holder.tvSummary = (TextView) row.findViewById(R.id.tv_summary);
                holder.ivImage = (ImageView) row.findViewById(R.id.iv_image);
                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }

            Partner partner = mData.get(position).getSecondPartner();

            holder.tvName.setText(partner.getName());
            holder.tvName.setTextColor(StyleInfo.getTextColor());

            holder.tvSummary.setText(partner.getSummary());
            holder.tvSummary.setTextColor(StyleInfo.getTextColor());

            // Color theme 1 gets a dark gray row background; every other value gets gray.
            if (StyleInfo.getColorThemeStatic() == 1) {
                row.setBackgroundColor(getResources().getColor(R.color.dark_gray));
            } else
                row.setBackgroundColor(getResources().getColor(R.color.gray));

            // Captured as final so the image callback can reach the holder.
            final ItemHolder finalHolder = holder;

            ImageLoader.getInstance().displayImage(partner.getImageUrl(), holder.ivImage, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // For example, with a 1080px-wide list and a 540×270 bitmap, the height
                    // becomes 1080 / 540 × 270 = 540px.
                    double ih = (double) bitmap.getHeight();
                    double iw = (double) bitmap.getWidth();

                    // scale the image height to the list width, keeping its aspect ratio
                    finalHolder.ivImage.getLayoutParams().height = (int) ((double) parent.getWidth() / iw * ih);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            return row;
        }

        /**
         * Caches the row's views in its tag so recycled rows skip findViewById.
         */
        class ItemHolder {
            TextView tvName;
            TextView tvSummary;
            ImageView ivImage;
        }

    }

}
