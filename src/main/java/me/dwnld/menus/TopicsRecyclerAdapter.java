package me.dwnld.menus;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.parse.GetCallback;
import com.parse.ParseException;

import java.util.List;

import me.dwnld.R;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.parse.Topic;
import me.dwnld.core.models.parse.User;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.view.AutoLoadTextView;

/**
 * Adapter for the RecyclerView that lists topics. Each entry is either a TopicsViewHolder or a
 * TopicsHeaderViewHolder. Clicking the header toggles between recent and popular topics through
 * the recentPopularToggleClicked(boolean) callback. Clicking a topic calls
 * onTopicClicked(Topic, boolean) with the clicked Topic and whether its creator is a moderator.
 */

public class TopicsRecyclerAdapter extends RecyclerView.Adapter<TopicsRecyclerAdapter.TopicsBaseViewHolder> {

    /**
     * The two view types that can be displayed by the RecyclerView.
     */
    private static final int TOPIC_HEADER_VIEW = 34;
    /**
     * The two view type values are arbitrary but must stay distinct, since onCreateViewHolder and
     * onBindViewHolder tell the rows apart only by these numbers.
     */
    private static final int TOPIC_VIEW = 51;
    /**
     * The list is shared with the caller, not copied, and clearTopics changes it in place, so the
     * caller's list must be mutable. Header rows take positions in this same list, so mTopics.get
     * is called only for TOPIC_VIEW positions.
     */
    List<Topic> mTopics = null;
    /**
     * When this is null, position 0 is the only header. Otherwise the pinned and recent/popular
     * header positions come from here.
     */
    AnnotationPositionHolder mAnnotationPositionHolder = null;
    boolean mRecentPopularToggle;

    TopicsRecyclerItemClickCallback mTopicsRecyclerItemClickCallback;

    public interface TopicsRecyclerItemClickCallback {
        void recentPopularToggleClicked(boolean isRecentToggle);

        void onTopicClicked(Topic currentTopic, boolean isCurrentTopicCreatedByAdmin);

        boolean onTopicLongClicked(Topic currentTopic);
    }

    /**
     * The only constructor for the TopicsRecyclerAdapter.
     * @param topics The topics to be displayed.
     * @param topicsRecyclerItemClickCallback The click callbacks for the Recycler items.
     * @param recentPopularToogle Boolean variable that is true when the Topics listed are by recent
     *                            and false when Topics listed are by popular.
     */
    public TopicsRecyclerAdapter(List<Topic> topics, TopicsRecyclerItemClickCallback topicsRecyclerItemClickCallback,
                                 boolean recentPopularToogle, AnnotationPositionHolder annotationPositionHolder) {
        mTopics = topics;
        mTopicsRecyclerItemClickCallback = topicsRecyclerItemClickCallback;
        mRecentPopularToggle = recentPopularToogle;
        mAnnotationPositionHolder = annotationPositionHolder;
    }

    /**
     * Called by RecyclerView to create a new RecyclerView.ViewHolder on demand whenever
     * needed.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound
     *                 to an adapter position.
     * @param viewType The view type of the new View.
     * @return A new {@link TopicsBaseViewHolder} which it can either be a {@link TopicsHeaderViewHolder}
     * or a {@link TopicsViewHolder} depending on the viewType.
     */
    @Override
    public TopicsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View recyclerItemView = null;
        TopicsBaseViewHolder holder;
        if (viewType == TOPIC_HEADER_VIEW) {
            recyclerItemView = LayoutInflater.
                    from(parent.getContext())
                    .inflate(R.layout.recent_popular_layout, parent, false);
            holder = new TopicsHeaderViewHolder(recyclerItemView);
        } else if (viewType == TOPIC_VIEW) {
            recyclerItemView = LayoutInflater.
                    from(parent.getContext())
                    .inflate(R.layout.topic_recycler_item, parent, false);
            holder = new TopicsViewHolder(recyclerItemView);
        } else {
            // For any unknown view type, recyclerItemView is still null here, and the ViewHolder
            // constructor will reject a null item view.
            holder = new TopicsBaseViewHolder(recyclerItemView);
        }
        return holder;
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the {@link TopicsViewHolder#itemView} to reflect
     * the item at the given position.
     *
     * @param baseViewHolder The {@link TopicsBaseViewHolder} which should be updated to represent
     *                  the contents of the item at the given position in the data set.
     * @param position   The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(TopicsBaseViewHolder baseViewHolder, int position) {
        if (getItemViewType(position) == TOPIC_VIEW) {
            final TopicsViewHolder topicsViewHolder = (TopicsViewHolder) baseViewHolder;
            // This assumes a TOPIC_VIEW position indexes mTopics directly, so the list must hold
            // an entry, such as a placeholder, at each header position.
            final Topic currentTopic = mTopics.get(position);
            topicsViewHolder.topicTitle.setText(currentTopic.getTitle());
            topicsViewHolder.numComments.setText(String.valueOf(currentTopic.getCommentCount()));
            String closedLabel = currentTopic.isClosed() ? " • Closed" : "";
            // The label is built as time-ago text, then " • N likes" only when N > 0, then the
            // closed label. For example, "3 hours ago • 2 likes • Closed".
            String topicAgeAndLikes = ParseHelper.getInstance().getTimeAgoFromObject(currentTopic) + " " +
                    ((TopicsViewHolder)baseViewHolder).itemView.getContext().getString(R.string.ago);

            // prepare likes display string
            if (currentTopic.getFavoriteUsers() != null) {
                int numTopicLikes = currentTopic.getFavoriteUsers().size();
                if (numTopicLikes > 0) {
                    topicAgeAndLikes += " • " +  numTopicLikes + " " +
                            ((TopicsViewHolder)baseViewHolder).itemView.getContext().getResources()
                                    .getQuantityString(R.plurals.likes_quantity, numTopicLikes);
                }
            }

            topicsViewHolder.topicAge.setText(topicAgeAndLikes + closedLabel);
            // The holder is recycled across positions, so the topic must be reset on every bind;
            // otherwise clicks would report the topic shown previously.
            topicsViewHolder.setTopicForCurrentHolder(currentTopic);
            // With no creator, the author text and admin icon keep whatever the recycled holder
            // showed last.
            if (currentTopic.getCreator() != null) {
                setUserName(topicsViewHolder, currentTopic.getCreator());
            }
        } else if (getItemViewType(position) == TOPIC_HEADER_VIEW) {
            TopicsHeaderViewHolder headerViewHolder = (TopicsHeaderViewHolder) baseViewHolder;
            if (mAnnotationPositionHolder == null) {
                setHeaderText(headerViewHolder, mRecentPopularToggle);
            } else {
                // A header position that matches neither stored position is left unbound and keeps
                // its recycled contents.
                if (position == mAnnotationPositionHolder.getRecentPopularToggleHeaderPosition()) {
                    setHeaderText(headerViewHolder, mRecentPopularToggle);
                } else if (position == mAnnotationPositionHolder.getPinnedHeaderPosition()) {
                    headerViewHolder.recentPopularToggleTextView.setText(mAnnotationPositionHolder.getPinnedHeaderPositionText());
                    headerViewHolder.recentPopularIcon.setImageResource(R.drawable.pin_discussion_icon);
                }
            }
        }
    }

    private void setHeaderText(TopicsHeaderViewHolder headerViewHolder, boolean recentPopularToggle) {
        if (recentPopularToggle) {
            headerViewHolder.recentPopularToggleTextView.setText(headerViewHolder.itemView.getContext()
                    .getString(R.string.recent_topics));
            headerViewHolder.recentPopularIcon.setImageResource(R.drawable.recent_discussion_icon);
        } else {
            headerViewHolder.recentPopularToggleTextView.setText(headerViewHolder.itemView.getContext()
                    .getString(R.string.popular_topics));
            headerViewHolder.recentPopularIcon.setImageResource(R.drawable.star);
        }
    }

    /**
     * Fetches the full user object for the given user in the background, then shows its user name
     * in the holder's topicAuthor field and marks the topic as created by an admin if the user is
     * a moderator.
     *
     * @param topicsViewHolder The TopicsViewHolder whose topicAuthor field is set.
     * @param user The user whose name is shown.
     */
    private void setUserName(final TopicsViewHolder topicsViewHolder, User user) {
        // The fetch finishes asynchronously. A failed fetch, or one that ends after the holder has
        // been rebound to another topic, leaves the holder as it is.
        final Topic topic = topicsViewHolder.currentTopic;
        user.fetchIfNeededInBackground(new GetCallback<User>() {
            @Override
            public void done(User parseUser, ParseException e) {
                if (e != null || topicsViewHolder.currentTopic != topic) {
                    return;
                }
                topicsViewHolder.topicAuthor.setText(ParseHelper.getInstance().getUsername(parseUser));
                // The moderator flag both shows the check icon and is stored so that
                // onTopicClicked can report it. Until the fetch completes, a click reports
                // whatever value the holder last held.
                topicsViewHolder.adminCheckIcon.setVisibility(parseUser.getBoolean("moderator") ? View.VISIBLE : View.GONE);
                topicsViewHolder.setIsTopicCreatedByAdmin(parseUser.getBoolean("moderator"));
            }
        });
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // The count equals the list size, so header rows are counted only if they occupy entries
        // in mTopics.
        return mTopics.size();
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling. Header positions get TOPIC_HEADER_VIEW, all others TOPIC_VIEW.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        if (mAnnotationPositionHolder == null) {
            if (position == 0) {
                itemViewType = TOPIC_HEADER_VIEW;
            } else {
                itemViewType = TOPIC_VIEW;
            }
        } else {
            // The pinned header is checked first. If both stored positions are equal, that row is
            // still a single header, and onBindViewHolder treats it as the recent/popular toggle.
            if ((position == mAnnotationPositionHolder.getPinnedHeaderPosition()) ||
                    (position == mAnnotationPositionHolder.getRecentPopularToggleHeaderPosition())) {
                itemViewType = TOPIC_HEADER_VIEW;
            } else {
                itemViewType = TOPIC_VIEW;
            }
        }

        return itemViewType;
    }

    /**
     * This replaces the contents of the same list instance rather than swapping the reference. If
     * newTopics is that same instance, clear() empties it first and the adapter ends up with no
     * items.
     */
    public void clearTopics(List<Topic> newTopics, boolean recentPopularToggle) {
        mRecentPopularToggle = recentPopularToggle;
        mTopics.clear();
        mTopics.addAll(newTopics);
        // The whole list is redrawn because every position and the header text may have changed.
        notifyDataSetChanged();
    }


    public class TopicsBaseViewHolder extends RecyclerView.ViewHolder {
        public TopicsBaseViewHolder(View itemView) {
            super(itemView);
            // Binding here fills the @Bind fields before the subclass constructors use them. With
            // a null itemView, super() fails before this line runs.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Custom ViewHolder for a single topic, inflated from topic_recycler_item. All of the view
     * elements associated with the Topic objects are bound, any attributes that need to be set
     * are set, and a reference to the corresponding Topic object is kept in currentTopic.
     */
    public class TopicsViewHolder extends TopicsBaseViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        @Bind(R.id.topicAuthor) AutoLoadTextView topicAuthor;
        @Bind(R.id.topicTitle) TextView topicTitle;
        @Bind(R.id.topicAge) AutoLoadTextView topicAge;
        @Bind(R.id.numberComments) AutoLoadTextView numComments;
        @Bind(R.id.numCommentsBox)
        ImageView numCommentsBox;
        @Bind(R.id.adminCheckIcon) ImageView adminCheckIcon;
        Topic currentTopic;
        boolean isTopicCreatedByAdmin = false;

        public TopicsViewHolder(View itemView) {
            super(itemView);
            // This runs once per holder, so a style color that changes later shows only on newly
            // created holders.
            this.numCommentsBox.setColorFilter(StyleInfo.getNavBarButtonBGColor());
            this.adminCheckIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setTopicForCurrentHolder(Topic topic) {
            this.currentTopic = topic;
        }

        public void setIsTopicCreatedByAdmin(boolean isTopicCreatedByAdmin) {
            this.isTopicCreatedByAdmin = isTopicCreatedByAdmin;
        }


        /**
         * Called when a view has been clicked. Passes the Topic object that was clicked on,
         * and whether it was created by an admin, to the click callback.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            mTopicsRecyclerItemClickCallback
                    .onTopicClicked(currentTopic, isTopicCreatedByAdmin);
        }

        @Override
        public boolean onLongClick(View v) {
            return mTopicsRecyclerItemClickCallback.onTopicLongClicked(currentTopic);
        }
    }

    /**
     * Custom ViewHolder that will be the header and will allow the user to switch between the
     * most recent and most popular topics. The recent_popular_layout.xml will be what will be
     * inflated and this is where the xml elements of the layout are declared.
     */
    public class TopicsHeaderViewHolder extends TopicsBaseViewHolder implements View.OnClickListener {
        @Bind(R.id.recent_popular_switch) AutoLoadTextView recentPopularToggleTextView;
        @Bind(R.id.recent_popular_switch_icon) ImageView recentPopularIcon;


        public TopicsHeaderViewHolder(View itemView) {
            super(itemView);
            this.recentPopularIcon.setColorFilter(itemView.getContext().getResources().getColor(R.color.gray),
                    PorterDuff.Mode.SRC_ATOP);
            itemView.setBackgroundColor(StyleInfo.getDiscussionHeaderBgColor());
            itemView.setOnClickListener(this);
        }

        /**
         * Called when a view has been clicked. Tells the click callback to switch between recent
         * and popular topics, and sets the text view to the other text depending on the current
         * text that is being displayed.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // Only the recent/popular header toggles; the pinned header, as onBindViewHolder
            // tells them apart, does nothing.
            if (mAnnotationPositionHolder != null
                    && getAdapterPosition() != mAnnotationPositionHolder.getRecentPopularToggleHeaderPosition()) {
                return;
            }
            // The current mode is read back from the displayed text. The trimmed label must
            // exactly equal the recent_topics string; any other text counts as popular and
            // switches to recent.
            if (recentPopularToggleTextView.getText().toString().trim()
                    .equals(v.getContext().getString(R.string.recent_topics))) {
                mTopicsRecyclerItemClickCallback.recentPopularToggleClicked(false);
                // The label is updated right away, but the icon stays as it was until the adapter
                // rebinds this header.
                recentPopularToggleTextView.setText(v.getContext().getString(R.string.popular_topics));
            } else {
                mTopicsRecyclerItemClickCallback.recentPopularToggleClicked(true);
                recentPopularToggleTextView.setText(v.getContext().getString(R.string.recent_topics));
            }
        }
    }
}
