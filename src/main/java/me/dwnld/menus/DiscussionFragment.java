/*
 * Shows the app's discussion topics in a swipe-refreshable list and lets the user act on a topic
 * through a long-press dialog. Every topic load goes through ParseHelper.getAllTopicsForApp with
 * this fragment as the callback. done() then builds a list with a leading placeholder Topic on a
 * background executor, posts it through mFragmentHandler and requests the current user's
 * annotations. The annotation callback fills a shared set with pin and favorite annotations and
 * marks it loaded, and reloadRecyclerAdapter then rebuilds the list with pinned topics grouped
 * under a header. Like, pin, close and delete actions call ParseHelper and, on success, reload
 * through resetAdapter, which clears the loaded flag first; the host activity must implement
 * DiscussionFragmentCallbacks.
 */
package me.dwnld.menus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.SaveCallback;

import icepick.State;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.dwnld.ActivityLoginFromSocial;
import me.dwnld.R;
import me.dwnld.base.AbstractNavFragment;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.parse.Annotation;
import me.dwnld.core.models.parse.Topic;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.utils.DividerItemDecoration;
import me.dwnld.utils.ExecutorUtil;
import me.dwnld.view.AutoLoadTextView;
import me.dwnld.view.FABBehaviour;
import me.dwnld.view.RoundedImageView;

public class DiscussionFragment extends AbstractNavFragment implements SwipeRefreshLayout.OnRefreshListener, FindCallback<Topic>,
                                                                       TopicsRecyclerAdapter.TopicsRecyclerItemClickCallback {

    public static DiscussionFragment getDiscussionFragmentInstance() {
        return new DiscussionFragment();
    }

    /**
     * Dialog labels; the action handlers compare the chosen label against these, ignoring case, to
     * pick between an action and its reverse, so changing a label changes which call runs.
     */
    private static final String LIKE = "Like", DISLIKE = "Dislike", PIN = "Pin", UNPIN = "Unpin", CLOSE = "Close", OPEN = "Reopen";

    @Bind(R.id.discussionToolbar)
    Toolbar mDiscussionToolbar;


    @Bind(R.id.discussionSwipeToUpdateLayout)
    SwipeRefreshLayout mTopicsSwipeLayout;

    @Bind(R.id.topicsRecyclerView)
    RecyclerView mTopicsRecyclerView;

    @Bind(R.id.closeDiscussion)
    ImageButton mCloseDiscussion;

    @Bind(R.id.addTopicButton)
    FloatingActionButton mAddTopic;

    @Bind(R.id.discussionLoadingPb)
    ProgressBar mDiscussionProgressBar;

    @Bind(R.id.tv_no_topics_view)
    AutoLoadTextView mNoTopicsTextView;

    @Bind(R.id.discussion_toolbar_logo)
    RoundedImageView mDiscussionToolbarLogo;

    /**
     * Null until the first non-empty load creates it; reloadRecyclerAdapter replaces it with a new
     * adapter each time it rebuilds the list.
     */
    TopicsRecyclerAdapter mTopicsRecyclerAdapter;

    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    DiscussionFragmentCallbacks mDiscussionFragmentCallbacks;

    /**
     * Items of the current long-press dialog, rebuilt on each long press; the dialog's row views
     * and click handler read them by index 0 to 3.
     */
    DiscussionDialogItem[] longClickItems;

    /**
     * Saved and restored by Icepick; passed as the recent/popular flag to every topic load and to
     * each adapter built here.
     */
    @State
    boolean discussionFragmentRecentPopularToggle;

    ListAdapter discussionDialogListAdapter;

    /**
     * The current user's pin and favorite annotations that point at a topic rather than a comment;
     * it is filled on the executor thread and read by the long-press dialog.
     */
    final Set<Annotation> annotationsHashSet = new HashSet<>();


    /**
     * True once annotations for the current list have been collected; while false, the dialog
     * shows the default Like and Pin labels.
     */
    boolean annotationsLoaded = false;

    @Override
    public int getFragmentLayout() {
        return R.layout.discussion_fragment;
    }

    @Override
    public void onFragmentInit(View view, Bundle savedInstanceState) {
        final StyleInfo mStyleInfo = Gateway.content().styleInfoGet();
        // minimalTheme holds the allow-user-topics flag and controls both the add button's
        // visibility and whether it gets the scroll behaviour.
        final boolean minimalTheme = mStyleInfo.isAllowUserTopics();
        mAddTopic.setVisibility(minimalTheme ? View.VISIBLE : View.GONE);
        // White icon by default; the filter set below for a white background replaces it, because
        // the later call wins.
        mAddTopic.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        if (minimalTheme) { // attach the scroll behaviour only when the add topic button is shown
            // The cast requires the button's parent to be a CoordinatorLayout; any other parent
            // throws ClassCastException here.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAddTopic.getLayoutParams();
            params.setBehavior(new FABBehaviour());
            mAddTopic.setLayoutParams(params);
        }
        // One colour tints both the toolbar and the add button's background.
        final int navbarButtonBackgroundColor = StyleInfo.getNavBarButtonBGColor();
        mDiscussionToolbar.setBackgroundColor(navbarButtonBackgroundColor);
        mAddTopic.setBackgroundTintList(ColorStateList.valueOf(navbarButtonBackgroundColor));
        if (navbarButtonBackgroundColor == Color.WHITE) { // a white button needs a dark icon
            mAddTopic.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }

        mTopicsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The layout manager is set once here; adapters are swapped in later by done() and
        // reloadRecyclerAdapter.
        mTopicsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTopicsSwipeLayout.setOnRefreshListener(this);

        // The profile photo is loaded only for a logged-in user whose photo URL is set; for
        // others, the logo keeps the visibility given by the layout.
        if (isUserLoggedIn()) {
            mDiscussionToolbarLogo.setVisibility(View.VISIBLE);
            mDiscussionToolbarLogo.setOval(true);
            if (ParseHelper.getCurrentUser().getProfilePhotoURL() != null)
                ImageLoader.getInstance().displayImage(ParseHelper.getCurrentUser().getProfilePhotoURL(),
                                                       mDiscussionToolbarLogo);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume notifies the host, shows the spinner and reloads topics, so the list
        // refreshes whenever the fragment comes back; done() hides the spinner again.
        mDiscussionFragmentCallbacks.discussionFragmentOnResume();
        mDiscussionProgressBar.setVisibility(View.VISIBLE);
        resetAdapter(discussionFragmentRecentPopularToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The rethrow keeps the failure but names the interface the activity is missing.
        try {
            mDiscussionFragmentCallbacks = (DiscussionFragmentCallbacks) activity;
        } catch (ClassCastException classCastException) {
            throw new ClassCastException(activity.toString() + " must implement DiscussionFragmentCallbacks");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached activity is not kept alive through this
        // fragment.
        if (mDiscussionFragmentCallbacks != null) mDiscussionFragmentCallbacks = null;
    }

    @Override
    public void onRefresh() {
        // Reloads with the stored toggle; the result arrives in this fragment's done().
        ParseHelper.getInstance().getAllTopicsForApp(this, discussionFragmentRecentPopularToggle);
    }

    @Override
    public void done(final List<Topic> topics, final ParseException e) {
        if (isPresent()) {
            if (e != null) {
                // On failure the error text is shown briefly and the spinner is hidden, and the
                // current list and adapter are left as they were.
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                // The swipe layout stays enabled so the user can pull again to retry.
                mTopicsSwipeLayout.setRefreshing(false);
                mDiscussionProgressBar.setVisibility(View.GONE);
            } else {
                // An empty result shows the empty view in place of the list; a later non-empty
                // load hides it again.
                mNoTopicsTextView.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
                if (topics.size() > 0) { // adding dummy member to signify the beginning of sticky headers offline
                    // The copy runs on the shared executor, and all view changes are posted back
                    // through mFragmentHandler.
                    ExecutorUtil.mExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The capacity is size + 1 for the placeholder, so 3 topics give a
                            // 4-item list with the placeholder at index 0.
                            final List<Topic> topicsList = new ArrayList<>(topics.size() + 1);
                            topicsList.add(new Topic());
                            topicsList.addAll(topics);
                            mFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because the fragment may have gone away while
                                    // the copy ran.
                                    if (isPresent()) {
                                        if (mTopicsRecyclerAdapter != null) {
                                            // The new list has only the header at 0, so the pinned
                                            // layout's header positions no longer apply.
                                            mTopicsRecyclerAdapter.mAnnotationPositionHolder = null;
                                            // An existing adapter is refilled in place; the first
                                            // load creates one with a null holder, so no header
                                            // positions are set.
                                            mTopicsRecyclerAdapter.clearTopics(topicsList, discussionFragmentRecentPopularToggle);
                                        } else {
                                            mTopicsRecyclerAdapter = new TopicsRecyclerAdapter(topicsList, DiscussionFragment.this,
                                                                                               discussionFragmentRecentPopularToggle,
                                                                                               null);
                                        }
                                        // setAdapter runs in both branches, so the view uses the
                                        // current adapter even after reloadRecyclerAdapter has
                                        // swapped in a new one.
                                        mTopicsRecyclerView.setAdapter(mTopicsRecyclerAdapter);
                                        mTopicsRecyclerAdapter.notifyDataSetChanged();
                                        mDiscussionProgressBar.setVisibility(View.GONE);
                                        mTopicsSwipeLayout.setRefreshing(false);
                                        // Annotations are fetched only after the new list is
                                        // installed, because reloadRecyclerAdapter rebuilds from
                                        // the adapter's current mTopics.
                                        ParseHelper.getInstance().fetchAnnotationsForCurrentUserAsync(
                                            mAnnotationFindCallback);
                                    }
                                }
                            });
                        }
                    });

                } else {
                    // An empty result removes the adapter, so no placeholder row or toggle header
                    // is shown, and no annotation fetch is started.
                    mTopicsRecyclerView.setAdapter(null);
                    mDiscussionProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.closeDiscussion)
    void closeDiscussions() {
        mDiscussionFragmentCallbacks.closeDiscussionsFragment();
    }

    @OnClick(R.id.addTopicButton)
    void addTopic() {
        // Signed-in users start the add-topic flow through the host; everyone else is sent to the
        // social login screen.
        if (isUserLoggedIn()) {
            mDiscussionFragmentCallbacks.startAddTopicSequence();
        } else {
            startActivity(new Intent(getActivity(), ActivityLoginFromSocial.class));
        }
    }

    @OnClick(R.id.discussion_toolbar_logo)
    void onToolBarLogoClicked() {
        startActivity(new Intent(getActivity(), ActivityLoginFromSocial.class));
    }

    @Override
    public void onTopicClicked(Topic topic, boolean isTopicCreatedByAdmin) {
        mDiscussionFragmentCallbacks.openCommentsForCurrentTopic(topic, isTopicCreatedByAdmin);
    }

    @Override
    public boolean onTopicLongClicked(final Topic topic) {
        // Labels start as Like, Pin and Close and switch to the reverse action when a matching
        // annotation exists; for example, a topic with a pin annotation but no favorite shows
        // Like, Unpin, Close.
        String likeDislike = LIKE;
        String pinUnpin = PIN;
        String closeOpen = CLOSE;
        // Annotations are used only after a fetch has finished, so right after a reload even a
        // pinned topic shows Pin.
        if (annotationsLoaded && annotationsHashSet.size() > 0) {
            for (Annotation annotation : annotationsHashSet) {
                // Matching is by object id, and the type strings here are compared
                // case-sensitively.
                if (annotation.getTopic().getObjectId().equals(topic.getObjectId())) {
                    if (annotation.getType().equals("favorite")) {
                        likeDislike = DISLIKE;
                    }
                    if (annotation.getType().equals("pin")) {
                        pinUnpin = UNPIN;
                    }
                }
            }
        }
        // The closed state comes from the topic itself and not from annotations, so this label is
        // right even before annotations load.
        if (topic.isClosed()) {
            closeOpen = OPEN;
        }
        // This order fixes the meaning of the dialog's which index: 0 like, 1 pin, 2 close or
        // reopen, 3 delete.
        longClickItems = new DiscussionDialogItem[] {
            new DiscussionDialogItem(likeDislike, R.drawable.like_discussion_icon),
            new DiscussionDialogItem(pinUnpin, R.drawable.pin_discussion_icon),
            new DiscussionDialogItem(closeOpen, R.drawable.close_discussion_icon),
            new DiscussionDialogItem("Delete", R.drawable.topic_delete_icon)
        };

        // Each row shows the item's own text with its icon on the left.
        discussionDialogListAdapter = new ArrayAdapter<DiscussionDialogItem>(getActivity(),
                                                                             android.R.layout.select_dialog_item,
                                                                             android.R.id.text1,
                                                                             longClickItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView discussionActionText = (TextView) view.findViewById(android.R.id.text1);
                // The text is set here because ArrayAdapter would otherwise show the item's
                // toString().
                discussionActionText.setText(longClickItems[position].getDialogText());
                discussionActionText.setCompoundDrawablesWithIntrinsicBounds(longClickItems[position].getDialogIcon(), 0, 0, 0);
                // Converts 5dp to pixels, rounded to the nearest pixel; at density 1.5 this is 7.5
                // + 0.5 = 8 px.
                final int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                discussionActionText.setCompoundDrawablePadding(dp5);
                return view;
            }
        };

        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.choose_action)
            .setAdapter(discussionDialogListAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Login is checked when an item is chosen, not when the dialog opens, so a
                    // signed-out user sees every action and is sent to login on any choice.
                    if (isUserLoggedIn()) {
                        switch (which) {
                            case 0:
                                // The label passed in decides the direction, so choosing Dislike
                                // calls unlike.
                                likeUnlikeClicked(longClickItems[0].getDialogText(),
                                                  topic,
                                                  discussionFragmentRecentPopularToggle);
                                break;
                            case 1:
                                pinUnpinClicked(longClickItems[1].getDialogText(),
                                                topic,
                                                discussionFragmentRecentPopularToggle);
                                break;
                            case 2:
                                closedOpenClicked(longClickItems[2].getDialogText(),
                                                  topic,
                                                  discussionFragmentRecentPopularToggle);
                                break;
                            case 3:
                                // Delete takes no label because it has no reverse action.
                                deleteClicked(topic, discussionFragmentRecentPopularToggle);
                                break;
                            default:
                                break;
                        }
                    } else {
                        startActivity(new Intent(getActivity(), ActivityLoginFromSocial.class));
                    }
                }
            })
            .show();
        return true;
    }

    @Override
    public void recentPopularToggleClicked(boolean recentToggle) {
        // Stored before loading so later refreshes, resumes and saved state use the new choice.
        discussionFragmentRecentPopularToggle = recentToggle;
        ParseHelper.getInstance().getAllTopicsForApp(this, recentToggle);
    }

    /**
     * Acts only on the labels Like or Dislike, ignoring case; any other text does nothing. On
     * success the list and annotations reload, and on failure nothing changes and no message is
     * shown.
     */
    private void likeUnlikeClicked(String likeUnlike, Topic topic, final boolean recentToggle) {
        if (likeUnlike.equalsIgnoreCase(LIKE)) {
            ParseHelper.getInstance().likeTopicAsync(topic, new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        resetAdapter(recentToggle);
                    }
                }
            });
        } else if (likeUnlike.equalsIgnoreCase(DISLIKE)) {
            ParseHelper.getInstance().unlikeTopicAsync(topic, new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        resetAdapter(recentToggle);
                    }
                }
            });
        }
    }

    /**
     * Same pattern as likeUnlikeClicked, for the Pin and Unpin labels.
     */
    private void pinUnpinClicked(String pinUnpin, Topic topic, final boolean recentToggle) {
        if (pinUnpin.equalsIgnoreCase(PIN)) {
            ParseHelper.getInstance().pinTopicAsync(topic, new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        resetAdapter(recentToggle);
                    }
                }
            });
        } else if (pinUnpin.equalsIgnoreCase(UNPIN)) {
            ParseHelper.getInstance().unPinTopicAsync(topic, new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        resetAdapter(recentToggle);
                    }
                }
            });
        }
    }

    /**
     * The delete is sent as soon as the item is chosen, and only a successful delete reloads the
     * list.
     */
    private void deleteClicked(Topic topic, final boolean recentToggle) {
        ParseHelper.getInstance().deleteTopicAsync(topic, new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    resetAdapter(recentToggle);
                }
            }
        });
    }

    private void closedOpenClicked(String closedOpen, Topic topic, final boolean recentToggle) {
        // Any label other than Reopen closes the topic (true); only Reopen sends false, which
        // reopens it.
        boolean closedOpenBool = true;
        if (closedOpen.equalsIgnoreCase(OPEN)) {
            closedOpenBool = false;
        }
        ParseHelper.getInstance().closeOpenTopicAsync(topic, closedOpenBool, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    resetAdapter(recentToggle);
                }
            }
        });
    }

    /**
     * Clears the loaded flag before reloading, so long-press labels fall back to the defaults
     * until done() has fetched annotations again. recentToggle is the value captured when the
     * action was chosen.
     */
    private void resetAdapter(boolean recentToggle) {
        annotationsLoaded = false;
        ParseHelper.getInstance().getAllTopicsForApp(this, recentToggle);
    }

    /**
     * Builds a new list: a header placeholder, the pinned topics, a second placeholder for the
     * toggle header, then the remaining topics in their old order. For example, mTopics [H, A, B,
     * C] with B pinned gives [H, B, T, A, C], with the pinned header at 0 and the toggle at 2.
     * With no pins the result is [H, A, B, C], the pinned header is -1 and the toggle is on row 0.
     * The list is built on the executor thread, and only the adapter swap is posted.
     */
    private void reloadRecyclerAdapter(final Set<Annotation> annotations, final boolean recentToggle) {
        // Nothing is rebuilt when the adapter holds no topics.
        if (mTopicsRecyclerAdapter.mTopics != null && mTopicsRecyclerAdapter.mTopics.size() > 0) {
            final List<Topic> annotationsIncludedTopicList = new ArrayList<>();
            final List<Topic> currentTopicItems = new ArrayList<>();
            currentTopicItems.addAll(mTopicsRecyclerAdapter.mTopics); // copy all the items in the current list (dont want to touch the recycler adapters item list)
            currentTopicItems.remove(0); // remove the dummy first object
            // Position 0 means there is no separate toggle header, since the toggle shares the
            // first row. done() clears the holder with each new list, so this finds none.
            if (mTopicsRecyclerAdapter.mAnnotationPositionHolder != null && mTopicsRecyclerAdapter.mAnnotationPositionHolder
                .getRecentPopularToggleHeaderPosition() != 0) { // remove the old toggle header
                currentTopicItems.remove(mTopicsRecyclerAdapter.mAnnotationPositionHolder.getRecentPopularToggleHeaderPosition());
            }
            boolean pinnedPresent = false;
            final AnnotationPositionHolder annotationPositionHolder = new AnnotationPositionHolder();
            annotationsIncludedTopicList.add(new Topic());
            // The pinned header starts at row 0 and is changed to -1 below when no topic is
            // pinned.
            annotationPositionHolder.setPinnedHeaderPosition(annotationsIncludedTopicList.size() - 1);

            // Walks the adapter's full list, placeholder included. Each topic matching a pin
            // annotation is appended in list order and removed from the remainder by equals.
            for (Topic recyclerTopic : mTopicsRecyclerAdapter.mTopics) {
                for (Annotation annotation : annotations) {
                    if (annotation.getTopic().getObjectId().equals(recyclerTopic.getObjectId()) && annotation
                        .getType().equals("pin")) {
                        // move the pinned topic below the pinned header
                        annotationsIncludedTopicList.add(recyclerTopic);
                        pinnedPresent = true;
                        currentTopicItems.remove(recyclerTopic);
                    }
                }
            } if (pinnedPresent) { // only add this dummy header if a pinned header is present otherwise show popular topics instead
                annotationsIncludedTopicList
                    .add(new Topic()); // add the dummy second object (which holds the popular recent toggle)
                // The toggle header sits right after the last pinned topic, for example at index 2
                // when there is one pin.
                annotationPositionHolder
                    .setRecentPopularToggleHeaderPosition(annotationsIncludedTopicList.size() - 1);
            } else {
                annotationPositionHolder
                    .setRecentPopularToggleHeaderPosition(0);
                annotationPositionHolder
                    .setPinnedHeaderPosition(-1);
            }
            annotationsIncludedTopicList.addAll(currentTopicItems); // the rest of the items

            // The new adapter gets the holder so it can place both header rows; it is created and
            // set inside the task posted through mFragmentHandler.
            mFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTopicsRecyclerAdapter = new TopicsRecyclerAdapter(annotationsIncludedTopicList,
                                                                       DiscussionFragment.this,
                                                                       recentToggle,
                                                                       annotationPositionHolder);
                    mTopicsRecyclerView.setAdapter(mTopicsRecyclerAdapter);
                    mTopicsRecyclerAdapter.notifyDataSetChanged();
                }
            });

        }
    }


    /**
     * Receives the current user's annotations. An error or an empty result leaves both the set and
     * annotationsLoaded untouched, so after a resetAdapter the dialog keeps its default labels.
     * Otherwise, on the executor, the set is refilled with pin or favorite annotations (matched in
     * any case) that point at a topic and not a comment. The flag is then set and the list is
     * rebuilt with the pins.
     */
    FindCallback<Annotation> mAnnotationFindCallback = new FindCallback<Annotation>() {
        @Override
        public void done(final List<Annotation> annotations, ParseException e) {
            if (e == null && annotations.size() > 0) {
                ExecutorUtil.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so annotations removed since the last fetch drop out.
                        annotationsHashSet.clear();
                        for (Annotation annotation : annotations) {
                            if (annotation.getTopic() != null && annotation.getComment() == null && (
                                annotation.getType().equalsIgnoreCase("pin") || annotation.getType()
                                    .equalsIgnoreCase("favorite"))) {
                                annotationsHashSet.add(annotation);
                            }
                        }
                        // Set before the rebuild, so a long press made during it already sees the
                        // new set.
                        annotationsLoaded = true;
                        reloadRecyclerAdapter(annotationsHashSet, discussionFragmentRecentPopularToggle);
                    }
                });
            }
        }
    };

    /**
     * Actions the host activity performs for this fragment; onAttach requires the activity to
     * implement this interface.
     */
    public interface DiscussionFragmentCallbacks {
        void discussionFragmentOnResume();

        void openCommentsForCurrentTopic(Topic topic, boolean isTopicCreatedByAdmin);

        void closeDiscussionsFragment();

        void startAddTopicSequence();
    }
}
