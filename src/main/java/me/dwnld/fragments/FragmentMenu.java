/*
 * Builds the side menu: an issue selector, a channel list with the current channel highlighted and
 * premium channels marked by a lock, and a footer with static articles, discussion, partner and
 * library entries. newInstance stores the arguments, and onCreateView reads them back, inflates
 * the views, wires click handlers to the hosting ActivityMain and ends by calling updateStyle.
 * updateStyle reads colors and fonts from StyleInfo and applies them to the footer, the issue
 * title and the ChannelsAdapter. The adapter's getView uses activeChannelPosition and
 * selectedTextColor to paint each row. The host must implement FooterItemClickCallback, which
 * onAttach checks, and must be an ActivityMain.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.dwnld.ActivityArticle;
import me.dwnld.ActivityMain;
import me.dwnld.ActivityWebView;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.Issue;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.TypefaceHelper;
import me.dwnld.utils.UIHelper;

/**
 * Implements OnClickListener itself so the discussion entry can route its taps through onClick.
 */
public class FragmentMenu extends BaseFragment implements OnClickListener {

    ArrayList<Issue> mIssues;
    TextView tvIssue;
    PreviewInfo mPreviewInfo;
    private ArrayList<Channel> mChannels = new ArrayList<Channel>();
    private int mCurrentIssue;
    private ChannelsAdapter channelsAdapter;
    private ListView lvChannels;
    private View rootView;
    private ViewGroup footer;
    private Channel mStaticChannel;
    /**
     * Index of the row painted with selectedTextColor. It starts at the first channel. indexOf
     * sets it to -1 when the current channel is not in mChannels, which leaves no row highlighted.
     */
    private int activeChannelPosition = 0;
    private TextView mDiscussionTextView;
    /**
     * Set in onAttach to the host activity; onClick sends discussion taps to it.
     */
    FooterItemClickCallback mFooterItemClickCallback;

    /**
     * The keys used here must match the ones onCreateView reads. Both lists and the static channel
     * are stored as Serializable values, and staticChannel may be null.
     */
    public static FragmentMenu newInstance(ArrayList<Channel> data, ArrayList<Issue> issues, int currentIssue,
            Channel staticChannel) {
        FragmentMenu fragment = new FragmentMenu();
        Bundle args = new Bundle();
        args.putInt("currentIssue", currentIssue);
        args.putSerializable("data", data);
        args.putSerializable("issues", issues);
        args.putSerializable("staticChannel", staticChannel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host does not implement the callback, rethrowing with a
        // message that names the required interface.
        try {
            mFooterItemClickCallback = (FooterItemClickCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " FragmentMenu's FooterItemClickCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
        mIssues = (ArrayList<Issue>) getArguments().getSerializable("issues");
        mChannels = (ArrayList<Channel>) getArguments().getSerializable("data");
        mCurrentIssue = getArguments().getInt("currentIssue");
        mStaticChannel = (Channel) getArguments().getSerializable("staticChannel");
        rootView = inflater.inflate(R.layout.menu, null);
        footer = (ViewGroup) inflater.inflate(R.layout.footer, null);
        mPreviewInfo = Gateway.content().previewInfoGet();
        tvIssue = (TextView) rootView.findViewById(R.id.tv_issue);
        // mCurrentIssue must be a valid index into mIssues, because setIssue indexes the list
        // directly.
        setIssue(mCurrentIssue);
        final ActivityMain activity = (ActivityMain) getActivity();

        View issueRoot = rootView.findViewById(R.id.tv_issue_root);
        // With fewer than two issues there is nothing to switch to, so the selector is hidden. It
        // still gets its click listener below.
        if (mIssues.size() < 2)
            issueRoot.setVisibility(View.GONE);
        issueRoot.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.startIssuesFragment(mIssues);
            }
        });

        /* highlight the channel that is already selected, if any */
        if (ChannelManager.getInstance().getCurrentChannel() != null) {
            // Re-highlights the previously chosen channel. This relies on Channel equality,
            // because indexOf returns -1 when no element matches.
            activeChannelPosition = mChannels.indexOf(ChannelManager.getInstance().getCurrentChannel());
        }

        lvChannels = (ListView) rootView.findViewById(R.id.lv_chanels);

        TextView libraryText = (TextView) footer.findViewById(R.id.tv_library);
        mDiscussionTextView = (TextView)footer.findViewById(R.id.discussionTextView);
        // updateStyle runs at the end of this method and sets this visibility again from
        // isAllowTopics, so that later check decides what is finally shown.
        if (StyleInfo.allowDiscussions()) {
            mDiscussionTextView.setVisibility(View.VISIBLE);
            mDiscussionTextView.setOnClickListener(this);
        } else {
            mDiscussionTextView.setVisibility(View.GONE);
        }

        // Each article of the optional static channel becomes one tappable text row at the top of
        // the footer.
        if (mStaticChannel != null) {
            for (int i = 0; i < mStaticChannel.getArticles().size(); i++) {
                final Article staticArticle = mStaticChannel.getArticles().get(i);
                TextView textView = (TextView) inflater.inflate(R.layout.footer_static_item, null);
                textView.setText(staticArticle.getTitle());
                // Adds 12dp of top spacing between the static rows, converted to pixels for this
                // screen.
                textView.setPadding(0, UIHelper.dpToPx(12, getActivity()), 0, 0);
                final String webURL = staticArticle.getWebUrl();
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Three outcomes per tap. A mailto: URL opens an email chooser, using the
                        // trimmed URL with every "mailto:" removed as the recipient. Any other
                        // non-empty URL opens ActivityWebView with the URL and title. An article
                        // without a URL opens ActivityArticle marked as static.
                        if (!TextUtils.isEmpty(webURL) && webURL.startsWith("mailto:")) {
                            Intent articleIntent = new Intent(Intent.ACTION_SEND);
                            articleIntent.setData(Uri.parse(webURL));
                            articleIntent.setType("text/html");
                            articleIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{webURL.trim().replaceAll(
                                    "mailto:", "")});
                            startActivity(Intent.createChooser(articleIntent, "Send email using :"));
                        } else {
                            Intent articleIntent = new Intent();
                            if (!TextUtils.isEmpty(webURL)) {
                                articleIntent.setClass(getActivity(), ActivityWebView.class);
                                articleIntent.putExtra("url", webURL);
                                articleIntent.putExtra("title", staticArticle.getTitle());
                            } else {
                                articleIntent.setClass(getActivity(), ActivityArticle.class);
                                // The cast requires Article to implement Parcelable, otherwise it
                                // throws at tap time.
                                articleIntent.putExtra("article", (Parcelable) staticArticle);
                                articleIntent.putExtra("is static", true);
                            }
                            startActivity(articleIntent);
                        }
                    }
                });
                // Inserting at index i places the static rows, in order, before the children the
                // footer layout already contains.
                footer.addView(textView, i);
            }
        }

        // When co-promotion is disabled, the similar-apps entry is hidden and gets no listener.
        if (Gateway.content().styleInfoGet().isCopromoteDisabled()) {
            footer.findViewById(R.id.ll_similar_aps).setVisibility(View.GONE);
        } else {
            footer.findViewById(R.id.ll_similar_aps).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.startPartnersFragment();
                }
            });
        }

        libraryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showMenu();
                activity.startLibraryFragment();
            }
        });

        // The footer is not selectable. It is added before setAdapter, which ListView requires for
        // footers on older platform versions.
        lvChannels.addFooterView(footer, null, false);

        channelsAdapter = new ChannelsAdapter(getActivity(), R.layout.item_channel, mChannels);
        lvChannels.setAdapter(channelsAdapter);
        lvChannels.setDividerHeight(0);
        lvChannels.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position mChannels.size(), so taps on it are ignored. For
                // example, with 3 channels, positions 0–2 select a channel and position 3 is the
                // footer.
                if (position != mChannels.size()) {
                    activity.showMenu();
                    onClickChannel(position);
                }
            }
        });

        // Must run last, because it styles footer, tvIssue, rootView and mDiscussionTextView,
        // which are all assigned above.
        updateStyle();
        return rootView;
    }

    /**
     * Marks the tapped row active and redraws the list. It then records the channel in
     * ChannelManager and asks ActivityMain to filter articles by it. position must index
     * mChannels.
     */
    public void onClickChannel(int position) {
        activeChannelPosition = position;
        channelsAdapter.notifyDataSetChanged();
        Channel channel = mChannels.get(position);
        ChannelManager.getInstance().setCurrentChannel(channel);
        ((ActivityMain) getActivity()).filterArticlesByChannel(channel);
    }

    /**
     * Shows the title of the issue at activeIssue. Throws if the index is outside mIssues.
     */
    public void setIssue(int activeIssue) {
        tvIssue.setText(mIssues.get(activeIssue).getTitle());
    }

    /**
     * Swaps the menu content for the progress indicator by fading one in and the other out.
     */
    public void showProgressBar() {
        AnimationHelper.fadeIn(rootView.findViewById(R.id.progressBar));
        AnimationHelper.fadeOut(rootView.findViewById(R.id.ll_content_menu));
    }

    /**
     * getView reads its own copy of the channels (mData), taken at construction, while the row
     * count comes from the list passed to the superclass. The menu font and size offset are cached
     * here and reloaded on every notifyDataSetChanged.
     */
    private class ChannelsAdapter extends ArrayAdapter {
        private ArrayList<Channel> mData = new ArrayList<Channel>();
        private int mLayoutResourceId;
        private int mTextColor;
        private Typeface fontTypeface;
        /**
         * Offset added to the 24sp base size of channel names.
         */
        private int fontDelta;

        public ChannelsAdapter(Context context, int layoutResourceId, ArrayList<Channel> data) {
            super(context, layoutResourceId, data);
            mLayoutResourceId = layoutResourceId;
            mData = new ArrayList<Channel>(data);
            mTextColor = StyleInfo.getMenuTextColor();
            String fontName = Gateway.content().styleInfoGet().getTextStyles().getMenuLink().getFontName();
            fontTypeface = TypefaceHelper.getFontByName(fontName);
            fontDelta = Gateway.content().styleInfoGet().getTextStyles().getMenuLink().getFontSize();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View row = convertView;
            ItemHolder holder;

            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(mLayoutResourceId, parent, false);

                holder = new ItemHolder(row);

                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }

            Channel channel = mData.get(position);

            // Premium rows show the lock, tinted white for color theme 0 and black for theme 1.
            // Any other theme value leaves the existing filter. The lock background takes the
            // highlight color.
            if (Channel.TYPE_PREMIUM.equals(channel.getType())) {
                holder.lockChannelImage.setVisibility(View.VISIBLE);
                if (StyleInfo.getColorThemeStatic() == 0) {
                    holder.lockChannelImage.setColorFilter(context.getResources().getColor(android.R.color.white),
                            PorterDuff.Mode.SRC_ATOP);
                } else if (StyleInfo.getColorThemeStatic() == 1) {
                    holder.lockChannelImage.setColorFilter(context.getResources().getColor(android.R.color.black),
                            PorterDuff.Mode.SRC_ATOP);
                }
                ((GradientDrawable) holder.lockChannelImage.getBackground()).setColor(StyleInfo
                        .getMenuHighLightColor());
            } else {
                holder.lockChannelImage.setVisibility(View.INVISIBLE);
            }

            holder.tvName.setText(channel.getName());
            holder.tvName.setTypeface(fontTypeface);
            // The size is the base plus the style offset. For example, a fontDelta of 2 gives
            // 26sp, and -4 gives 20sp.
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24 + fontDelta);

            // The active row uses selectedTextColor, which updateStyle sets. Other premium rows
            // repaint the lock background with the menu text color, faded to the lock_alpha
            // resource, which replaces the highlight color applied above.
            if (position == activeChannelPosition) {
                holder.tvName.setTextColor(selectedTextColor);
            } else {
                holder.tvName.setTextColor(mTextColor);
                if (Channel.TYPE_PREMIUM.equals(channel.getType())) {
                    ((GradientDrawable) holder.lockChannelImage.getBackground()).setColor(StyleInfo.getMenuTextColor());
                    holder.lockChannelImage.getBackground().setAlpha(
                            context.getResources().getInteger(R.integer.lock_alpha));
                }
            }

            return row;
        }

        /**
         * Only stores the color. Rows pick it up when they are next drawn, for example after
         * notifyDataSetChanged.
         */
        public void setTextColor(int color) {
            mTextColor = color;
        }

        @Override
        public void notifyDataSetChanged() {
            String fontName = Gateway.content().styleInfoGet().getTextStyles().getMenuLink().getFontName();
            fontTypeface = TypefaceHelper.getFontByName(fontName);
            fontDelta = Gateway.content().styleInfoGet().getTextStyles().getMenuLink().getFontSize();
            super.notifyDataSetChanged();
        }
    }

    /**
     * The view binder fills these package-visible fields from the row's tv_channel and
     * channel_lock views.
     */
    class ItemHolder {
        @Bind(R.id.tv_channel)
        TextView tvName;
        @Bind(R.id.channel_lock)
        ImageView lockChannelImage;

        public ItemHolder(View row) {
            ButterKnife.bind(this, row);
        }
    }

    /**
     * Highlight color for the active channel row. updateStyle sets it and the adapter's getView
     * reads it.
     */
    private int selectedTextColor;

    /**
     * Can be called again after the style changes. It needs the views from onCreateView to exist.
     */
    public void updateStyle() {
        StyleInfo styleInfo = Gateway.content().styleInfoGet();
        String fontName = styleInfo.getTextStyles().getMenuLink().getFontName();
        final Typeface fontTypeface = TypefaceHelper.getFontByName(fontName);
        int fontDelta = styleInfo.getTextStyles().getMenuLink().getFontSize();

        // update footer text
        for (int i = 0; i < footer.getChildCount(); i++) {
            View child = footer.getChildAt(i);
            if (!(child instanceof TextView)) {
                child = ((LinearLayout) child).getChildAt(0);
            }
            ((TextView) child).setTextColor(StyleInfo.getMenuTextColor());
            ((TextView) child).setTypeface(fontTypeface, Typeface.NORMAL);
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F + fontDelta);

        }
        // set issue properties
        tvIssue.setTypeface(fontTypeface);

        // set background color
        rootView.setBackgroundColor(StyleInfo.getMenuBGColor());

        // set selected item text color
        selectedTextColor = StyleInfo.getMenuHighLightColor();

        // Stores the new text color first, then notifyDataSetChanged reloads the font and redraws
        // the rows.
        if (channelsAdapter != null) {
            channelsAdapter.setTextColor(StyleInfo.getMenuTextColor());
            channelsAdapter.notifyDataSetChanged();
        }

        // One tinted Drawable instance is set on both the header arrow and the footer arrow.
        Drawable arrow = getResources().getDrawable(R.drawable.arrow_right);
        arrow.setColorFilter(new PorterDuffColorFilter(selectedTextColor, PorterDuff.Mode.SRC_ATOP));

        ((ImageView) rootView.findViewById(R.id.iv_arrow)).setImageDrawable(arrow);
        ((ImageView) footer.findViewById(R.id.iv_arrow)).setImageDrawable(arrow);


        // Shows the discussion entry only when topics are allowed, and reattaches the listener
        // each time it is shown.
        if(styleInfo.isAllowTopics()) {
            mDiscussionTextView.setVisibility(View.VISIBLE);
            mDiscussionTextView.setOnClickListener(this);
        } else {
            mDiscussionTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the discussion entry uses this fragment as its listener; other ids fall through
        // without action.
        switch (v.getId()) {
        case R.id.discussionTextView:
            mFooterItemClickCallback.onDiscussionSelected(v);
            break;
        }
    }

    /**
     * The host activity implements this to receive taps on the footer's discussion entry.
     */
    public interface FooterItemClickCallback {
        void onDiscussionSelected(View v);
    }
}
