/*
 * Feeds a RecyclerView with a discussion: position 0 shows a topic header and every later position
 * shows one comment row. Comment rows are filled in steps: cached values appear at once, then
 * background Parse fetches of the comment and its author refill likes, replies, name, avatar and
 * action buttons. Each of those callbacks first checks a per-bind token kept in the row's tag, so
 * a recycled row ignores results meant for its earlier comment. Tapping a row slides its action
 * strip open or shut and first closes the strip opened last, and button taps go to the
 * ActionClickListener given to the constructor.
 */
package me.dwnld.menus;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.GetCallback;
import com.parse.ParseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.models.parse.CommentHeader;
import me.dwnld.core.models.parse.ICommentAndCommentHeader;
import me.dwnld.core.models.parse.User;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.DLog;
import me.dwnld.view.AutoLoadTextView;
import me.dwnld.view.RoundedImageView;

public class CommentsRecyclerAdapter extends RecyclerView.Adapter<CommentsRecyclerAdapter.CommentsBaseViewHolder> {
    private static final String TAG = CommentsRecyclerAdapter.class.getSimpleName();
    /**
     * View type codes; their values only need to differ from each other.
     */
    private static final int HEADER_VIEW = 17;
    private static final int ITEM_VIEW = 34;

    /**
     * Same list object the caller passed in, so clearComments changes the caller's list too; index
     * 0 must hold a CommentHeader and every other index a Comment, because onBindViewHolder casts
     * by position.
     */
    ArrayList<ICommentAndCommentHeader> mComments;
    /**
     * Set in onAttachedToRecyclerView and read when the action strip is measured against the
     * recycler's width.
     */
    RecyclerView mCommentsRecyclerView;
    private ActionClickListener actionClickListener;
    /**
     * Weak so the adapter does not keep a detached or recycled row alive only to collapse it
     * later.
     */
    private WeakReference<CommentViewHolder> previouslyOpenHolder;
    /**
     * Height of an open action strip, null until the first comment row is bound, then reused by
     * every row's open and close animation.
     */
    private Integer actionSectionHeight;
    private boolean mIsTopicCreatedByAdmin;

    public CommentsRecyclerAdapter(ArrayList<ICommentAndCommentHeader> comments, ActionClickListener actionClickListener,
                                   boolean isTopicCreatedByAdmin) {
        this.mComments = comments;
        this.actionClickListener = actionClickListener;
        this.mIsTopicCreatedByAdmin = isTopicCreatedByAdmin;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mCommentsRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, e.g. five entries give one header row and four comment
        // rows.
        return (position == 0) ? HEADER_VIEW : ITEM_VIEW;
    }

    @Override
    public CommentsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View commentIemRecyclerView = null;
        CommentsBaseViewHolder holder;

        if (viewType == ITEM_VIEW) {
            commentIemRecyclerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_list_item, parent, false);
            // Theme value 1 gives comment rows a fixed background colour and the header a black
            // one; other values keep the layouts' own backgrounds.
            if (StyleInfo.getColorThemeStatic() == 1)
                commentIemRecyclerView.setBackgroundColor(Color.parseColor("#333333"));
            holder = new CommentViewHolder(commentIemRecyclerView);
        } else if (viewType == HEADER_VIEW) {
            commentIemRecyclerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_header, parent, false);
            if (StyleInfo.getColorThemeStatic() == 1)
                commentIemRecyclerView.setBackgroundColor(parent.getContext().getResources().getColor(android.R.color.black));
            holder = new CommentsHeaderViewHolder(commentIemRecyclerView);
        } else {
            holder = new CommentsBaseViewHolder(commentIemRecyclerView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(CommentsBaseViewHolder holder, int position) {

        if (getItemViewType(position) == ITEM_VIEW) {
            final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            final Comment commentObject = (Comment) mComments.get(position);

            // Measured once, with width fixed to the recycler's width and height free up to the
            // screen height, so the strip's natural height is known without it being on screen.
            if (actionSectionHeight == null) {
                commentViewHolder.llActions.measure(View.MeasureSpec.makeMeasureSpec(mCommentsRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(App.getInstance().getScreenHeight(), View.MeasureSpec.AT_MOST)
                );
                actionSectionHeight = commentViewHolder.llActions.getMeasuredHeight();
            }

            setComment(commentViewHolder, commentObject);

        } else if (getItemViewType(position) == HEADER_VIEW) {
            CommentsHeaderViewHolder commentsHeaderViewHolder = (CommentsHeaderViewHolder) holder;
            final CommentHeader commentHeader = (CommentHeader) mComments.get(position);

            // The likes part stays empty for zero likes; with 3 likes it becomes a bullet, the
            // number 3 and the plural form for 3, appended after the time info.
            String likesNum = "";
            if (commentHeader.getNumLikes() > 0)
                likesNum = " \u2022 " + commentHeader.getNumLikes() + " "
                        + holder.itemView.getContext().getResources().getQuantityString(R.plurals.likes_quantity,
                        commentHeader.getNumLikes());
            commentsHeaderViewHolder.topicCreatedTimeInfo.setText(commentHeader.getTimeInfo() + likesNum);
            commentsHeaderViewHolder.topicCreatorName.setText(commentHeader.getTopicCreatorName());
            commentsHeaderViewHolder.topicTitle.setText(commentHeader.getTopicTitle());
            commentsHeaderViewHolder.topicDesc.setText(commentHeader.getTopicDescription());
            ImageLoader.getInstance().displayImage(commentHeader.getProfileImgUrl(), commentsHeaderViewHolder.topicCreatorIcon);

            if (mIsTopicCreatedByAdmin) (commentsHeaderViewHolder.adminCheckIcon).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    /**
     * Fills a comment row in two passes: first from the Comment as it stands, then again when
     * fetchIfNeededInBackground returns. A fresh token object goes into the row's tag before
     * anything else, and initUserSection and both fetch callbacks compare against it, so results
     * arriving after the row was rebound are dropped.
     */
    private void setComment(final CommentViewHolder holder, final Comment commentObject) {
        final Object bindToken = new Object();
        // Must come before initUserSection, which reads this tag as its own token.
        holder.itemView.setTag(bindToken);
        initUserSection(holder, commentObject);

        holder.tvComment.setText(commentObject.getText());
        holder.tvCommentStatus.setText(ParseHelper.getInstance().getTimeAgoFromObject(commentObject) + " " +
                holder.itemView.getContext().getString(R.string.ago));

        // A row with a reply parent is a reply: it shows the reply icon, is indented and shows no
        // reply count.
        holder.ivReplyIcon.setVisibility(commentObject.getReplyParent() != null ? View.VISIBLE : View.GONE);
        holder.tvReplies.setText("");
        holder.tvLikes.setText("");
        // Removes inline replies left from an earlier bind so a recycled row does not stack them;
        // updateReplies adds fresh ones after the fetch.
        holder.repliesHolder.removeAllViews();

        if (commentObject.getReplyParent() != null) {
            // Padding is in pixels; a left padding of 50 instead of 10 indents reply text.
            holder.tvComment.setPadding(50, 10, 10, 10);
            holder.tvReplies.setText("");
        } else {
            holder.tvComment.setPadding(10, 10, 10, 10);
            List<Comment> list = commentObject.getTopReplies();
            if (list == null || list.size() == 0)
                holder.tvReplies.setText("");
            else {
                // e.g. two top replies give a bullet, the number 2 and the plural form for 2.
                holder.tvReplies.setText(" \u2022 " + list.size() + " " +
                        holder.itemView.getContext().getResources().getQuantityString(R.plurals.replies_quantity, list.size()));
            }
        }

        commentObject.fetchIfNeededInBackground(new GetCallback<Comment>() {
            @Override
            public void done(Comment object, ParseException e) {
                // a failed fetch delivers no object
                if (object == null || holder.itemView.getTag() != bindToken)
                    return;
                // A missing favourite list counts as zero likes, which leaves the likes text
                // empty.
                int likes = object.getFavoriteUsers() == null ? 0 : object.getFavoriteUsers().size();
                DLog.d(TAG, "likes: " + likes);
                String s = likes == 0 ? "" : " \u2022 " + likes + " " +
                        holder.tvLikes.getResources().getQuantityString(R.plurals.likes_quantity, likes);
                holder.tvLikes.setText(s);

                if (object.getReplyParent() == null) {
                    holder.updateReplies(object);
                }
                // The action buttons are rebuilt only when a user is logged in.
                if (ParseHelper.getCurrentUser() != null)
                    initActionSection(commentObject, commentObject.getUser(), holder);
            }
        });
    }

    /**
     * Shows the author at once from whatever data the User already holds, then again after its
     * background fetch. The token comes from the tag that setComment has just stored, so this must
     * run after that tag is set.
     */
    private void initUserSection(final CommentViewHolder holder, final Comment comment) {
        User parseUser = comment.getUser();
        final Object bindToken = holder.itemView.getTag();
        parseUser.fetchIfNeededInBackground(new GetCallback<User>() {
            @Override
            public void done(User parseUserResponse, ParseException e) {
                if (holder.itemView.getTag() != bindToken)
                    return;
                updateParseUserSection(holder, parseUserResponse);
                initActionSection(comment, parseUserResponse, holder);
            }
        });
        // Draws from current data right away; a user whose fields are not loaded yet clears the
        // section until the callback fills it.
        updateParseUserSection(holder, parseUser);
        initActionSection(comment, parseUser, holder);
    }

    private void updateParseUserSection(final CommentViewHolder holder, User parseUser) {
        // Cleared until the user's fields are loaded, so a not-yet-fetched user does not show
        // the previous name and avatar.
        if (parseUser == null || !parseUser.isDataAvailable()) {
            holder.tvUserName.setText("");
            ImageLoader.getInstance().cancelDisplayTask(holder.ivUserProfileIcon);
            holder.ivUserProfileIcon.setImageDrawable(null);
            holder.ivAdminIcon.setVisibility(View.GONE);
            return;
        }

        holder.tvUserName.setText(ParseHelper.getInstance().getUsername(parseUser));

        holder.ivUserProfileIcon.setOval(true);
        ImageLoader.getInstance().displayImage(parseUser.getProfilePhotoURL(), holder.ivUserProfileIcon);

        Drawable admin = holder.ivAdminIcon.getDrawable();
        // The admin badge drawable is tinted white on every bind, and its visibility follows the
        // user's moderator flag.
        admin.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        holder.ivAdminIcon.setVisibility(parseUser.getBoolean("moderator") ? View.VISIBLE : View.GONE);
    }

    /**
     * Decides which action buttons a row shows and wires their clicks. Delete is shown only when
     * there is a current user who has write access in the comment's ACL, is a moderator, or wrote
     * the comment.
     */
    private void initActionSection(final Comment comment, User user, final CommentViewHolder holder) {
        boolean isCommentLeftByCurrentUser = false;
        boolean isWeHaveRightToDeleteComment, replyEnabled;
        try {
            // Any exception during the author check is logged and leaves the flag false, so delete
            // then depends only on the ACL and moderator checks.
            isCommentLeftByCurrentUser = user != null && ParseHelper.getCurrentUser() != null
                    && user.getObjectId().equals(ParseHelper.getCurrentUser().getObjectId());
        } catch (Exception e) {
            DLog.w(TAG, e.getMessage(), e);
        }

        isWeHaveRightToDeleteComment = ParseHelper.getCurrentUser() != null && (comment.getACL().getWriteAccess(ParseHelper.getCurrentUser())
                || ParseHelper.getCurrentUser().getModerator()
                || isCommentLeftByCurrentUser);

        holder.btnDelete.setVisibility(isWeHaveRightToDeleteComment ? View.VISIBLE : View.GONE);
        // Only top-level comments can be replied to.
        replyEnabled = comment.getReplyParent() == null;
        holder.btnReply.setVisibility(replyEnabled ? View.VISIBLE : View.GONE);
        // With reply shown, the like button shrinks to a fixed icon size and its label is hidden;
        // on a reply row the like button takes the spare space through weight 1 and zero width,
        // and shows its label.
        if (replyEnabled) {
            holder.tvLike.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.btnLike.getLayoutParams();
            layoutParams.weight = 0.0f;
            layoutParams.width = holder.tvLike.getResources()
                    .getDimensionPixelSize(R.dimen.comment_item_action_button_size);
            holder.btnLike.setLayoutParams(layoutParams);
        } else {
            holder.tvLike.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.btnLike.getLayoutParams();
            layoutParams.weight = 1.0f;
            layoutParams.width = 0;
            holder.btnLike.setLayoutParams(layoutParams);
        }


        // delete button
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View iView) {
                // Each action click toggles the row's strip, which also collapses the row opened
                // last, before notifying the listener.
                toggleActionSection(holder);
                actionClickListener.onDeleteClicked(comment);
            }
        });

        // reply button
        holder.btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleActionSection(holder);
                actionClickListener.onReplyClicked(comment);
            }
        });

        // like button
        final boolean liked =
                comment.getFavoriteUsers() != null &&
                        comment.getFavoriteUsers().contains(ParseHelper.getCurrentUser());
        // Liked means the current user was in the favourite list at bind time; the listener gets
        // the opposite value, so tapping a liked comment asks to unlike it, and this stays fixed
        // until the row is bound again.
        final boolean likedState = liked;
        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickListener.onLikeClicked(comment, !likedState);
            }
        });
        holder.ivLike.setImageResource(liked ? R.drawable.ic_heart_filled : R.drawable.ic_heart);
        holder.tvLike.setText(liked ? R.string.unlike : R.string.like);
    }

    /**
     * Collapses the row remembered as last opened, then animates this row's strip over 200 ms
     * between zero and the stored height, opening it when it is GONE and closing it otherwise. It
     * relies on actionSectionHeight having been measured during an earlier comment bind.
     */
    private void toggleActionSection(CommentViewHolder holder) {

        // close previously  open holder
        if (previouslyOpenHolder != null && previouslyOpenHolder.get() != null) {
            previouslyOpenHolder.get().collapseActionSection();
        }

        Animation a;
        if (holder.llActions.getVisibility() == View.GONE) {
            a = new AnimationHelper.HeightAnimation(holder.llActions, 0, actionSectionHeight);
        } else {
            a = new AnimationHelper.HeightAnimation(holder.llActions, actionSectionHeight, 0);
        }
        a.setDuration(200);
        holder.llActions.startAnimation(a);

        // Remembered so the next toggle on any row can close this one.
        previouslyOpenHolder = new WeakReference<>(holder);
    }

    public class CommentViewHolder extends CommentsBaseViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_profile_name)
        AutoLoadTextView tvUserName;
        @Bind(R.id.tv_comment)
        AutoLoadTextView tvComment;
        @Bind(R.id.tv_comment_replies)
        AutoLoadTextView tvReplies;
        @Bind(R.id.tv_comment_likes)
        AutoLoadTextView tvLikes;
        @Bind(R.id.iv_admin)
        ImageView ivAdminIcon;
        @Bind(R.id.iv_profile_logo)
        RoundedImageView ivUserProfileIcon;
        @Bind(R.id.tv_comment_date)
        AutoLoadTextView tvCommentStatus;
        @Bind(R.id.ll_comment_actions)
        LinearLayout llActions;
        @Bind(R.id.comment_btn_reply)
        View btnReply;
        @Bind(R.id.comment_btn_like)
        View btnLike;
        @Bind(R.id.iv_like)
        ImageView ivLike;
        @Bind(R.id.tv_like)
        TextView tvLike;
        @Bind(R.id.comment_btn_delete)
        ImageButton btnDelete;
        @Bind(R.id.iv_reply_icon)
        ImageView ivReplyIcon;
        @Bind(R.id.ll_replies)
        LinearLayout repliesHolder;
        /**
         * Field initialisers run after the base constructor has bound the views and before the
         * body below, so this colour is ready when the buttons are painted.
         */
        final int bgColor = StyleInfo.getNavBarButtonBGColor();

        public CommentViewHolder(View itemView) {
            super(itemView);
            btnLike.setBackgroundColor(bgColor);
            btnReply.setBackgroundColor(bgColor);
            btnDelete.setBackgroundColor(bgColor);
            // A tap anywhere on the row opens or closes its action strip.
            itemView.setOnClickListener(this);
        }

        public void collapseActionSection() {
            Animation a;
            // Animates only when the strip has height now, so a row that is already closed is left
            // alone.
            if (llActions.getHeight() > 0) {
                a = new AnimationHelper.HeightAnimation(llActions, actionSectionHeight, 0);
                a.setDuration(200);
                llActions.startAnimation(a);
            }
        }

        /**
         * For each top reply, inflates a full comment row, adds it right away and fills it through
         * setComment once that reply's fetch succeeds; a failed fetch leaves that row unfilled.
         * Dividers are shown before the first reply and between replies.
         */
        public void updateReplies(final Comment comment) {
            if (comment.getTopReplies() != null && !comment.getTopReplies().isEmpty()) {
                repliesHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
                for (final Comment reply : comment.getTopReplies()) {
                    View commentLayout = LayoutInflater.from(repliesHolder.getContext()).inflate(R.layout.comments_list_item, null);
                    // Building the holder binds the nested row's views and gives it its own tap
                    // handling; setComment later gives it its own token.
                    final CommentViewHolder replyHolder = new CommentViewHolder(commentLayout);
                    reply.fetchInBackground(new GetCallback<Comment>() {
                        @Override
                        public void done(Comment object, ParseException e) {
                            if (e == null) {
                                setComment(replyHolder, reply);
                            }
                        }
                    });
                    repliesHolder.addView(commentLayout);
                }
            }
        }

        @Override
        public void onClick(View v) {
            toggleActionSection(this);
        }
    }

    /**
     * Styles itself once when created: round creator icon, white-tinted admin badge and the
     * theme's header background.
     */
    public class CommentsHeaderViewHolder extends CommentsBaseViewHolder {
        @Bind(R.id.topicCreatorIcon)
        RoundedImageView topicCreatorIcon;
        @Bind(R.id.admin_check_icon)
        ImageView adminCheckIcon;
        @Bind(R.id.topicCreatorName)
        AutoLoadTextView topicCreatorName;
        @Bind(R.id.topicCreatedTimeInfo)
        AutoLoadTextView topicCreatedTimeInfo;
        @Bind(R.id.topicTitle)
        AutoLoadTextView topicTitle;
        @Bind(R.id.topicDesc)
        AutoLoadTextView topicDesc;

        public CommentsHeaderViewHolder(View itemView) {
            super(itemView);
            topicCreatorIcon.setOval(true);
            adminCheckIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            itemView.setBackgroundColor(StyleInfo.getDiscussionHeaderBgColor());
        }
    }

    /**
     * Binds the annotated view fields of whichever subclass is being built, before that subclass's
     * constructor body runs.
     */
    public class CommentsBaseViewHolder extends RecyclerView.ViewHolder {

        public CommentsBaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the list's contents in place with the given entries and redraws every row; the
     * first entry must again be the header.
     */
    public void clearComments(List<ICommentAndCommentHeader> comments) {
        mComments.clear();
        mComments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Receives the row actions; the flag passed to onLikeClicked is true to like and false to
     * unlike.
     */
    public interface ActionClickListener {
        void onDeleteClicked(Comment comment);
        void onReplyClicked(Comment comment);
        void onLikeClicked(Comment comment, boolean like);
    }
}
