/*
 * Shows one discussion topic with its comments and lets the user add, reply to, like and delete
 * comments. The factory packs the topic's display data into the arguments, and onCreate copies it
 * into fields. onFragmentInit sets up the toolbar, list and add button, and every onResume queries
 * the topic by object id with the fragment itself as the callback. done then asks for that topic's
 * comments, builds the row list off the views with a header row first, and posts it back to refill
 * the adapter or show the empty view. Likes and deletes end by re-running the same topic query, so
 * the list reloads after each change.
 */
package me.dwnld.menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

import me.dwnld.ActivityLoginFromSocial;
import me.dwnld.R;
import me.dwnld.base.AbstractNavFragment;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.models.parse.CommentHeader;
import me.dwnld.core.models.parse.ICommentAndCommentHeader;
import me.dwnld.core.models.parse.Topic;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.utils.DLog;
import me.dwnld.utils.DividerItemDecoration;
import me.dwnld.utils.ExecutorUtil;
import me.dwnld.utils.Utils;
import me.dwnld.view.AutoLoadTextView;

/**
 * Implementing FindCallback<Topic> lets the fragment receive the answer to each topic lookup,
 * whether started in onResume or after a like or delete.
 */
public class CommentsFragment extends AbstractNavFragment implements FindCallback<Topic> {

    CommentsFragmentCallback mCommentsFragmentCallback;
    CommentsRecyclerAdapter mCommentsRecyclerAdapter;
    @Bind(R.id.fl_add_comment)
    FloatingActionButton mAddCommentsButton;
    @Bind(R.id.commentsRecyclerView)
    RecyclerView mCommentsRecyclerView;
    @Bind(R.id.tv_no_comments_view)
    AutoLoadTextView mNoCommentsView;
    @Bind(R.id.commentsToolbar)
    Toolbar mCommentsToolbar;
    @Bind(R.id.commentsToolbarTitle)
    AutoLoadTextView mCommentToolbarTitle;
    @Bind(R.id.commentsLoadingProgressBar)
    ProgressBar mCommentsLoadingProgressBar;

    String commentsTopicObjectID;
    String topicCreatorName;
    String timeInfo;
    int numLikes;
    String profileImgUrl;
    String topicTitle;
    String topicDescription;
    Integer articleId;
    boolean isClosed = false;
    int commentCount;
    boolean isTopicCreatedByAdmin = false;

    private static final String ARTICLE_ID = "ARTICLE_ID";
    private static final String TOPIC_OBJECT_ID = "TOPIC_OBJECT_ID";
    private static final String TOPIC_CREATOR_NAME = "TOPIC_CREATOR_NAME";
    private static final String TIME_INFO = "TIME_INFO";
    private static final String NUM_LIKES = "NUM_LIKES";
    private static final String TOPIC_NUM_COMMENTS = "TOPIC_NUM_COMMENTS";
    private static final String TOPIC_TITLE = "TOPIC_TITLE";
    private static final String TOPIC_DESC = "TOPIC_DESC";
    private static final String TOPIC_USR_IMG_URL = "TOPIC_USR_IMG_URL";
    private static final String TOPIC_IS_CLOSED = "TOPIC_IS_CLOSED";
    private static final String IS_TOPIC_CREATED_BY_ADMIN = "IS_TOPIC_CREATED_BY_ADMIN";

    /**
     * The host activity must implement this, as onAttach enforces. commentsLoadingCompleted is
     * called at the end of every topic answer that reaches done while the fragment is present.
     */
    public interface CommentsFragmentCallback {
        void addComment(String topicId, int articleId);

        void onCommentReplyClicked(Comment parentComment, int mArticleId);

        void commentsLoadingCompleted();
    }

    public static CommentsFragment getCommentsFragmentInstance(Integer articleId, String topic_object_id,
                                                               String topicCreatorName, String timeInfo, int numLikes,
                                                               int numComments, String topicTitle,
                                                               String topicDescription, String profileImgUrl,
                                                               boolean isClosedTopic, boolean isTopicCreatedByAdmin) {

        Bundle bundle = new Bundle();
        CommentsFragment commentsFragment = new CommentsFragment();

        // When articleId is null the key is left out, so onCreate's getInt reads 0 for it.
        if (articleId != null)
            bundle.putInt(ARTICLE_ID, articleId);
        bundle.putString(TOPIC_OBJECT_ID, topic_object_id);
        bundle.putString(TOPIC_CREATOR_NAME, topicCreatorName);
        bundle.putString(TIME_INFO, timeInfo);
        bundle.putInt(NUM_LIKES, numLikes);
        bundle.putInt(TOPIC_NUM_COMMENTS, numComments);
        bundle.putString(TOPIC_TITLE, topicTitle);
        bundle.putString(TOPIC_DESC, topicDescription);
        bundle.putString(TOPIC_USR_IMG_URL, profileImgUrl);
        bundle.putBoolean(TOPIC_IS_CLOSED, isClosedTopic);
        bundle.putBoolean(IS_TOPIC_CREATED_BY_ADMIN, isTopicCreatedByAdmin);
        commentsFragment.setArguments(bundle);
        return commentsFragment;
    }

    //Attach comments fragment with parent
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // Attaching to an activity that does not implement CommentsFragmentCallback fails here
            // with a ClassCastException naming the activity.
            mCommentsFragmentCallback = (CommentsFragmentCallback) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CommentsFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to the activity.
        if (mCommentsFragmentCallback != null) {
            mCommentsFragmentCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getArguments().getInt(ARTICLE_ID);
        commentsTopicObjectID = getArguments().getString(TOPIC_OBJECT_ID);
        topicCreatorName = getArguments().getString(TOPIC_CREATOR_NAME);
        timeInfo = getArguments().getString(TIME_INFO);
        numLikes = getArguments().getInt(NUM_LIKES);
        topicTitle = getArguments().getString(TOPIC_TITLE);
        topicDescription = getArguments().getString(TOPIC_DESC);
        profileImgUrl = getArguments().getString(TOPIC_USR_IMG_URL);
        // commentCount only feeds the toolbar title, so the title keeps this number even after a
        // reload changes the list.
        commentCount = getArguments().getInt(TOPIC_NUM_COMMENTS);
        isClosed = getArguments().getBoolean(TOPIC_IS_CLOSED);
        isTopicCreatedByAdmin = getArguments().getBoolean(IS_TOPIC_CREATED_BY_ADMIN);
    }

    @Override
    public void onFragmentInit(final View rootView, final Bundle savedInstanceState) {
        mCommentsToolbar.setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        // Set Toolbar for this activity
        ((AppCompatActivity) getActivity()).setSupportActionBar(mCommentsToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // For a topic titled Recipes with 3 comments, the title reads "Recipes (3)".
        mCommentToolbarTitle.setText(topicTitle + " (" + commentCount + ")");

        //Set the drawable of back button
        setBackArrow();

        mCommentsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mCommentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A closed topic gets no add button at all; an open one gets a white icon on the nav bar
        // colour from StyleInfo.
        if (!isClosed) {
            mAddCommentsButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            mAddCommentsButton.setBackgroundTintList(ColorStateList.valueOf(StyleInfo.getNavBarButtonBGColor()));
        } else {
            mAddCommentsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lookup runs on each resume rather than once, so comments are fetched again whenever
        // the fragment comes back to the foreground; done hides the bar again.
        mCommentsLoadingProgressBar.setVisibility(View.VISIBLE);
        ParseHelper.getInstance().getTopicFromObjectId(commentsTopicObjectID, this);
    }

    /**
     * Handed to the adapter when done first creates it, so row buttons call back here; each action
     * sends a user who is not logged in to ActivityLoginFromSocial instead.
     */
    CommentsRecyclerAdapter.ActionClickListener actionClickListener = new CommentsRecyclerAdapter.ActionClickListener() {
        @Override
        public void onReplyClicked(Comment parentComment) {
            if (isUserLoggedIn()) {
                // The host gets articleId along with the parent, and articleId is 0 if the factory
                // was given null.
                mCommentsFragmentCallback.onCommentReplyClicked(parentComment, articleId);
            } else {
                startActivity(new Intent(getActivity(), ActivityLoginFromSocial.class));
            }
        }

        @Override
        public void onDeleteClicked(final Comment comment) {
            if (isUserLoggedIn()) {
                // Deleting waits for confirmation; the cancel button only dismisses the dialog and
                // changes nothing.
                new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_this_comment)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCommentsLoadingProgressBar.setVisibility(View.VISIBLE);
                                ParseHelper.getInstance().deleteCommentAsync(comment, new DeleteCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        // The reload runs whether or not the delete failed, since
                                        // e is not checked, and its done hides the progress bar
                                        // shown above.
                                        ParseHelper.getInstance().getTopicFromObjectId(commentsTopicObjectID, CommentsFragment.this);
                                    }
                                });
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                startActivity(new Intent(getActivity(), ActivityLoginFromSocial.class));
            }
        }

        @Override
        public void onLikeClicked(final Comment comment, boolean changeToLike) {
            if (isUserLoggedIn()) {
                mCommentsLoadingProgressBar.setVisibility(View.VISIBLE);
                SaveCallback saveCallback = new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        ParseHelper.getInstance().getTopicFromObjectId(commentsTopicObjectID, CommentsFragment.this);
                    }
                };
                // changeToLike picks the call: true adds a like and false removes it, and both
                // share the callback that reloads the topic.
                if (changeToLike) {
                    ParseHelper.getInstance().likeCommentAsync(comment, saveCallback);
                } else {
                    ParseHelper.getInstance().unlikeCommentAsync(comment, saveCallback);
                }
            } else {
                startActivity(new Intent(getActivity(), ActivityLoginFromSocial.class));
            }
        }
    };

    @OnClick(R.id.fl_add_comment)
    void onAddCommentClick() {
        // Only logged-in users reach the host; anyone else is sent to the login screen and the
        // host is not told.
        if (isUserLoggedIn()) {
            mCommentsFragmentCallback.addComment(commentsTopicObjectID, articleId);
        } else {
            startActivity(new Intent(getActivity(), ActivityLoginFromSocial.class));
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comments_fragment;
    }

    @Override
    public void done(List<Topic> objects, ParseException e) {
        // An answer that arrives after the fragment is gone is dropped before it touches any view,
        // including the progress bar and host callback at the end.
        if (!isPresent()) {
            return;
        }
        if (e != null) {
            DLog.logException(Utils.createLogTag(ParseHelper.class), e);
            e.printStackTrace();
            Toast.makeText(getActivity(), "Comments Loading error", Toast.LENGTH_SHORT).show();
        } else {
            // Only the first topic returned is used; an empty result leaves the list and empty
            // view as they were.
            if (objects.size() > 0) {
                ParseHelper.getInstance().getCommentsForTopic(objects.get(0),
                        new FindCallback<Comment>() {
                            @Override
                            public void done(final List<Comment> comments, ParseException e) {
                                // A failed query leaves the current list on screen untouched,
                                // and a late answer finds no views to touch.
                                if (e != null || comments == null || !isPresent()) {
                                    return;
                                }
                                if (comments.size() > 0) {
                                    // Building the row list runs on the shared executor, and only
                                    // the finished list is posted through mFragmentHandler to
                                    // change views.
                                    ExecutorUtil.mExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For 3 comments the capacity is 4: the topic header
                                            // at index 0, built from the argument fields, then the
                                            // comments at 1 to 3 in query order.
                                            final ArrayList<ICommentAndCommentHeader> commentsRecyclerData =
                                                    new ArrayList<ICommentAndCommentHeader>(comments.size() + 1);
                                            commentsRecyclerData.add(new CommentHeader(numLikes, profileImgUrl,
                                                    timeInfo, topicCreatorName,
                                                    topicDescription, topicTitle));
                                            for (Comment iteratedComment : comments) {
                                                commentsRecyclerData.add(iteratedComment);
                                            }
                                            mFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This is checked again because the fragment may
                                                    // have gone while the list was being built.
                                                    if (!isPresent()) {
                                                        return;
                                                    }
                                                    mNoCommentsView.setVisibility(View.GONE);
                                                    // The first load creates the adapter with the row
                                                    // actions and the admin flag; later loads hand the
                                                    // new rows to clearComments on the same adapter.
                                                    if (mCommentsRecyclerAdapter != null) {
                                                        mCommentsRecyclerAdapter.clearComments(commentsRecyclerData);
                                                    } else {
                                                        mCommentsRecyclerAdapter = new CommentsRecyclerAdapter(commentsRecyclerData,
                                                                actionClickListener, isTopicCreatedByAdmin);
                                                    }
                                                    mCommentsRecyclerView.setAdapter(mCommentsRecyclerAdapter);
                                                    mCommentsRecyclerAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // The empty view is shown here and hidden again when a later
                                    // reload brings comments; stale rows are taken off the list.
                                    mCommentsRecyclerView.setAdapter(null);
                                    mNoCommentsView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }
        // This runs as soon as the topic answer is handled, before the comments query has
        // answered, and also after an error.
        mCommentsLoadingProgressBar.setVisibility(View.GONE);
        mCommentsFragmentCallback.commentsLoadingCompleted();
    }
}
