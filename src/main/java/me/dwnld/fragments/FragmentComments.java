/*
 * Shows the comments for one article id, loaded from Parse, and offers add, reply, delete and like
 * or unlike. Each of these actions first checks ParseHelper's current user and username, and opens
 * the social login activity if either is missing. Add and reply are handed to ActivityComments.
 * Delete and like run async ParseHelper calls behind a progress dialog and then reload through
 * updateComments. updateComments also runs on every onResume, so the list is fetched again after
 * returning from login or from adding a comment. Each reload replaces the adapter's contents and
 * sets the action bar title with the comment count.
 */
package me.dwnld.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.List;

import me.dwnld.ActivityComments;
import me.dwnld.ActivityLoginFromSocial;
import me.dwnld.R;
import me.dwnld.adapters.CommentsAdapter;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.network.manager.ParseHelper;

public class FragmentComments extends NavFragment {
    /**
     * Argument key under which newInstance stores the article id for onCreate to read.
     */
    private static final String ARTICLE_ID = "articleID";

    int articleId;

    CommentsAdapter commentsAdapter;
    ListView commentsListView;
    View noCommentsView;
    ProgressDialog progressDialog;

    /**
     * onCreate reads the article id from the arguments set here, so the fragment should be created
     * through this method.
     */
    public static FragmentComments newInstance(int articleId) {
        FragmentComments fragmentComments = new FragmentComments();
        Bundle bundle = new Bundle();
        bundle.putInt(ARTICLE_ID, articleId);
        fragmentComments.setArguments(bundle);
        return fragmentComments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The article id used by every comment query from this fragment.
        articleId = getArguments().getInt(ARTICLE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One dialog per view creation, shared by delete and like, and dismissed in each of their
        // callbacks.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        noCommentsView = view.findViewById(R.id.tv_no_comments_view);
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fl_add_comment);
        // The icon is drawn white over a background tinted with the nav bar button colour from
        // StyleInfo.
        fab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        fab.setBackgroundTintList(ColorStateList.valueOf(StyleInfo.getNavBarButtonBGColor()));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user and a user without a username both count as logged out and lead
                // to the login screen.
                if (ParseHelper.getCurrentUser() == null || ParseHelper.getCurrentUser().getUsername() == null) {
                    startLogin();
                } else {
                    ((ActivityComments) getActivity()).startAddCommentsFragment();
                }
            }
        });
        commentsListView = (ListView) view.findViewById(R.id.lv_comments);
        commentsAdapter = new CommentsAdapter(getActivity(), 0, new CommentsAdapter.ActionClickListener() {
            @Override
            public void onReplyClicked(Comment comment) {
                if (ParseHelper.getCurrentUser() == null || ParseHelper.getCurrentUser().getUsername() == null) {
                    startLogin();
                } else {
                    ((ActivityComments) getActivity()).startAddCommentsFragment(comment);
                }
            }

            @Override
            public void onDeleteClicked(final Comment comment) {
                if (ParseHelper.getCurrentUser() == null || ParseHelper.getCurrentUser().getUsername() == null) {
                    startLogin();
                } else {
                    // Deletion asks for confirmation first. Only the positive button reaches
                    // ParseHelper.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.delete_this_comment)
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    // The callback ignores the exception: it dismisses the dialog
                                    // and reloads whether or not the delete worked.
                                    ParseHelper.getInstance().deleteCommentAsync(comment, new DeleteCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            progressDialog.dismiss();
                                            updateComments();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onLogin() {
                startLogin();
            }

            @Override
            public void onLikeClicked(Comment comment, boolean liked) {
                if (ParseHelper.getCurrentUser() == null || ParseHelper.getCurrentUser().getUsername() == null) {
                    startLogin();
                } else {
                    progressDialog.show();
                    SaveCallback saveCallback = new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            progressDialog.dismiss();
                            updateComments();
                        }
                    };
                    // The flag picks the call: true likes the comment, false unlikes it. Both
                    // share the callback that dismisses the dialog and reloads.
                    if (liked) {
                        ParseHelper.getInstance().likeCommentAsync(comment, saveCallback);
                    } else {
                        ParseHelper.getInstance().unlikeCommentAsync(comment, saveCallback);
                    }
                }
            }
        });

        commentsListView.setAdapter(commentsAdapter);
    }

    private void startLogin(){
        startActivity(new Intent(getActivity(), ActivityLoginFromSocial.class));
    }

    @Override
    public void onResume() {
        // Reloading here refreshes the list each time the screen comes back to the front.
        super.onResume();
        updateComments();
    }

    private void updateComments() {
        // The query runs asynchronously, and its callback may arrive after the user has left the
        // screen.
        ParseHelper.getInstance().getCommentsAsync(articleId, new FindCallback<Comment>() {
            @Override
            public void done(List<Comment> list, ParseException e) {
                // An answer that arrives after the screen has gone finds no views to touch.
                if (!isPresent()) {
                    return;
                }
                // The empty view is shown for a null list as well as an empty one. Otherwise it is
                // made INVISIBLE, so it keeps its space in the layout.
                noCommentsView.setVisibility(list == null || list.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
                // The adapter is cleared before adding, so a reload replaces the old comments
                // rather than appending to them.
                commentsAdapter.clear();
                // list is null when the query failed
                if (list != null) {
                    commentsAdapter.addAll(list);
                }
                commentsAdapter.notifyDataSetChanged();

                // With three comments the title becomes the comments string followed by " (3)".
                // With none, or after a failed query, it is the plain string.
                if (list != null && list.size() > 0) {
                    ((ActivityComments) getActivity()).getActionBarController().setTitle(getString(R.string.comments) + " (" + list.size() + ")");
                } else {
                    ((ActivityComments) getActivity()).getActionBarController().setTitle(getString(R.string.comments));
                }
            }
        });
    }
}
