/*
 * Renders a list of comments, binding each row from its Comment and nesting a top-level comment's
 * top replies as further rows of the same layout, each filled by the same setComment. Authors and
 * replies are fetched in the background. Their callbacks refill a row only while its tag is still
 * the comment they were started for. Each row's reply, like and delete buttons depend on the
 * signed-in user and report back through ActionClickListener, which makes the actual changes.
 */
package me.dwnld.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import me.dwnld.R;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.models.parse.User;
import me.dwnld.core.network.manager.ParseHelper;

/**
 * Article comments for FragmentComments: one comments_list_item row per top-level comment, its top
 * replies nested inside it. Tapping a row opens its reply/like/delete actions.
 */
public class CommentsAdapter extends ArrayAdapter<Comment> {

    private final ActionClickListener actionClickListener;

    public CommentsAdapter(Context context, int resource, ActionClickListener actionClickListener) {
        // Starts empty; items arrive through the ArrayAdapter add methods. getView inflates
        // comments_list_item itself rather than resource.
        super(context, resource);
        this.actionClickListener = actionClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one; setComment resets every part it fills.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.comments_list_item, parent, false);
        }
        setComment(convertView, getItem(position));
        return convertView;
    }

    private void setComment(final View view, final Comment comment) {
        // Async results check the tag, as the row may meanwhile show another comment.
        view.setTag(comment);
        final View actions = view.findViewById(R.id.ll_comment_actions);
        // Each bind starts with the actions closed, so a recycled row does not keep them open.
        actions.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.setVisibility(actions.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });

        boolean isReply = comment.getReplyParent() != null;
        // A null list of likers counts as zero likes. Zero counts, and reply counts on replies,
        // show as empty text. Three replies show as " • 3 " followed by the replies_quantity
        // plural for 3.
        int likes = comment.getFavoriteUsers() == null ? 0 : comment.getFavoriteUsers().size();
        ((TextView) view.findViewById(R.id.tv_comment)).setText(comment.getText());
        ((TextView) view.findViewById(R.id.tv_comment_date)).setText(
                ParseHelper.getInstance().getTimeAgoFromObject(comment) + " " + getContext().getString(R.string.ago));
        ((TextView) view.findViewById(R.id.tv_comment_replies)).setText(isReply || comment.getReplyCount() == 0 ? "" : " \u2022 "
                + comment.getReplyCount() + " " + getContext().getResources().getQuantityString(R.plurals.replies_quantity, comment.getReplyCount()));
        ((TextView) view.findViewById(R.id.tv_comment_likes)).setText(likes == 0 ? "" : " \u2022 "
                + likes + " " + getContext().getResources().getQuantityString(R.plurals.likes_quantity, likes));
        view.findViewById(R.id.iv_reply_icon).setVisibility(isReply ? View.VISIBLE : View.GONE);

        final User author = comment.getUser();
        // Filled at once from whatever of the author is already loaded, then again when the fetch
        // finishes.
        setAuthor(view, author);
        author.fetchIfNeededInBackground(new GetCallback<User>() {
            @Override
            public void done(User user, ParseException e) {
                // The fetch error is not checked here; setAuthor shows blanks if the data is still
                // missing.
                if (view.getTag() == comment) {
                    setAuthor(view, author);
                    initActions(view, comment, author);
                }
            }
        });
        // Actions are wired now as well, so the buttons work before the author fetch ends; the
        // callback wires them again with the fetched author.
        initActions(view, comment, author);

        LinearLayout replies = (LinearLayout) view.findViewById(R.id.ll_replies);
        replies.removeAllViews();
        // Replies never nest further; only top-level comments show their top replies.
        if (!isReply && comment.getTopReplies() != null) {
            for (final Comment reply : comment.getTopReplies()) {
                final View replyView = LayoutInflater.from(getContext()).inflate(R.layout.comments_list_item, replies, false);
                // Each reply row is added before its fetch, so rows keep the topReplies order
                // whatever order the fetches finish in. A failed fetch leaves its row unfilled.
                replies.addView(replyView);
                reply.fetchIfNeededInBackground(new GetCallback<Comment>() {
                    @Override
                    public void done(Comment object, ParseException e) {
                        if (e == null && view.getTag() == comment) {
                            // The recursive call tags and fills the reply row like any other row.
                            setComment(replyView, reply);
                        }
                    }
                });
            }
        }
    }

    private void setAuthor(View view, User author) {
        // An author that has not been fetched shows no name, no photo and no admin badge.
        if (!author.isDataAvailable()) {
            ((TextView) view.findViewById(R.id.tv_profile_name)).setText("");
            ImageLoader.getInstance().displayImage(null, (ImageView) view.findViewById(R.id.iv_profile_logo));
            view.findViewById(R.id.iv_admin).setVisibility(View.GONE);
            return;
        }
        ((TextView) view.findViewById(R.id.tv_profile_name)).setText(ParseHelper.getInstance().getUsername(author));
        ImageLoader.getInstance().displayImage(author.getProfilePhotoURL(), (ImageView) view.findViewById(R.id.iv_profile_logo));
        view.findViewById(R.id.iv_admin).setVisibility(author.getModerator() ? View.VISIBLE : View.GONE);
    }

    private void initActions(View view, final Comment comment, User author) {
        final User currentUser = ParseHelper.getCurrentUser();
        // Signed in means there is a current user who has a username.
        final boolean signedIn = currentUser != null && currentUser.getUsername() != null;
        boolean liked = false;
        if (signedIn && comment.getFavoriteUsers() != null) {
            for (ParseUser user : comment.getFavoriteUsers()) {
                // The comment counts as liked if any liker has the current user's object id.
                liked |= currentUser.getObjectId().equals(user.getObjectId());
            }
        }
        final boolean likedState = liked;
        // The delete button shows for moderators and for the comment's own author.
        boolean canDelete = signedIn && (currentUser.getModerator() || currentUser.getObjectId().equals(author.getObjectId()));

        View btnReply = view.findViewById(R.id.comment_btn_reply);
        View btnLike = view.findViewById(R.id.comment_btn_like);
        View btnDelete = view.findViewById(R.id.comment_btn_delete);
        btnReply.setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        btnLike.setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        btnDelete.setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        // Replies can't be replied to.
        btnReply.setVisibility(comment.getReplyParent() == null ? View.VISIBLE : View.GONE);
        btnDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        ((ImageView) view.findViewById(R.id.iv_like)).setImageResource(liked ? R.drawable.ic_heart_filled : R.drawable.ic_heart);

        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out user is sent to login instead.
                if (signedIn) {
                    actionClickListener.onReplyClicked(comment);
                } else {
                    actionClickListener.onLogin();
                }
            }
        });
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signedIn) {
                    // Sends the opposite of the state drawn at bind time, so a comment shown as
                    // liked asks to be unliked.
                    actionClickListener.onLikeClicked(comment, !likedState);
                } else {
                    actionClickListener.onLogin();
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no sign-in check here; the button is only visible when canDelete holds.
                actionClickListener.onDeleteClicked(comment);
            }
        });
    }

    public interface ActionClickListener {
        void onReplyClicked(Comment comment);

        void onDeleteClicked(Comment comment);

        void onLogin();

        /**
         * liked is the requested new state: true to like, false to unlike.
         */
        void onLikeClicked(Comment comment, boolean liked);
    }
}
