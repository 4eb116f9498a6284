/*
 * Lists the issues handed to newInstance, each row showing an issue title and a cover image
 * stretched to the list's width. Tapping a row removes this fragment from ActivityMain, asks it to
 * open the chosen issue by id and position, shows the menu and reports the pick to analytics. The
 * back button only removes the fragment. The list travels in the arguments bundle, so the view is
 * rebuilt from the same list each time it is created.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.models.Issue;
import me.dwnld.core.models.StyleInfo;

public class FragmentIssuesNewDesign extends NavFragment {

    private static final String ISSUES = "issues";
    private ArrayList<Issue> mIssues;
    private View rootView;
    private ProgressBar mProgress;

    /**
     * putSerializable stores the list in the bundle, so every Issue in it must itself be
     * serializable for the arguments to be saved.
     */
    public static FragmentIssuesNewDesign newInstance(ArrayList<Issue> issues) {
        FragmentIssuesNewDesign fragmentIssuesNewDesign = new FragmentIssuesNewDesign();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ISSUES, issues);
        fragmentIssuesNewDesign.setArguments(bundle);
        return fragmentIssuesNewDesign;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.issues_new_design, null);
        rootView.setBackgroundColor(StyleInfo.getBGColor());

        // Read on every view creation; the adapter gets this same list, so a clicked row's
        // position indexes straight into mIssues.
        mIssues = (ArrayList<Issue>) getArguments().getSerializable(ISSUES);
        ListView lvIssues = (ListView) rootView.findViewById(R.id.lv_issues);

        mProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // INVISIBLE hides the spinner but keeps its space in the layout.
        mProgress.setVisibility(View.INVISIBLE);

        // SRC_ATOP keeps the arrow's shape and paints it in the menu highlight color.
        Drawable arrow = getResources().getDrawable(R.drawable.dwnld_icon_back);
        arrow.setColorFilter(new PorterDuffColorFilter(StyleInfo.getMenuHighLightColor(), PorterDuff.Mode.SRC_ATOP));
        ((ImageView) rootView.findViewById(R.id.iv_back)).setImageDrawable(arrow);

        IssuesAdapter issuesAdapter = new IssuesAdapter(getActivity(), R.layout.item_issues, mIssues);
        lvIssues.setAdapter(issuesAdapter);
        lvIssues.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ActivityMain) getActivity()).deleteFragment(FragmentIssuesNewDesign.this);
                ((ActivityMain) getActivity()).setIssue(mIssues.get(position).getId(), position);
                ((ActivityMain) getActivity()).showMenu();
                // mIssues.get(position) matches the tapped row because the adapter copied this
                // list in the same order.
                AnalyticsApp.getInstance().allIssuesDidSelectIssue(mIssues.get(position));
            }
        });

        rootView.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityMain) getActivity()).deleteFragment(FragmentIssuesNewDesign.this);
            }
        });

        return rootView;


    }

    /**
     * Raw ArrayAdapter whose getView reads rows from mData, its own copy of the list taken in the
     * constructor, rather than from the superclass's list.
     */
    private class IssuesAdapter extends ArrayAdapter {

        private Context mContext;
        private int mLayoutResourceId;
        private ArrayList<Issue> mData = new ArrayList<Issue>();

        public IssuesAdapter(Context context, int layoutResourceId, ArrayList<Issue> data) {
            super(context, layoutResourceId, data);
            mLayoutResourceId = layoutResourceId;
            mContext = context;
            mData = new ArrayList<>(data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ItemHolder holder;

            // New rows are inflated and their child views looked up once; recycled rows reuse the
            // holder kept in the view's tag.
            if (row == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(mLayoutResourceId, parent, false);

                holder = new ItemHolder();
                holder.tvTitle = (TextView) row.findViewById(R.id.tv_title);
                holder.ivImage = (ImageView) row.findViewById(R.id.iv_image);

                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }

            Issue issue = mData.get(position);

            holder.tvTitle.setText(issue.getTitle());

            // A final copy so the anonymous listener below can reach the holder.
            final ItemHolder holder1 = holder;
            ImageLoader.getInstance().displayImage(issue.getUrl(), holder.ivImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    double height = bitmap.getHeight();
                    double width = bitmap.getWidth();
                    // Sets the height to keep the bitmap's aspect ratio at the list's full width;
                    // a 400×300 bitmap in a 1080-px-wide list gets (1080/400)*300 = 810. Width is
                    // a double, so the division is not integer division.
                    holder1.ivImage.getLayoutParams().height = (int) ((parent.getWidth() / width) * height);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });


            return row;

        }

        /**
         * Caches a row's title and image views so getView skips findViewById on recycled rows.
         */
        class ItemHolder {
            TextView tvTitle;
            ImageView ivImage;
        }
    }


}
