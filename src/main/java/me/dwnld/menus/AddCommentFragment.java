/*
 * Lets the current user write and post a comment on a topic, tied to the comment passed in as
 * parentComment. newInstance puts the article id and topic id in the arguments, but passes the
 * parent comment through the static CurrentComment holder, which onCreate reads back.
 * onFragmentInit fills in the user's name and picture and watches the text box. The post button
 * sends the text, both ids and the parent through ParseHelper. A successful save clears the holder
 * and leaves the screen with a back press.
 */
package me.dwnld.menus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseException;
import com.parse.SaveCallback;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.base.AbstractNavFragment;
import me.dwnld.comments.CurrentComment;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.view.RoundedImageView;

public class AddCommentFragment extends AbstractNavFragment {

    private static final String ARTICLE_ID = "articleID";
    private static final int COMMENT_MAX_CHARS = 1024;
    private static final String TOPIC_ID = "TOPIC_ID";

    private ProgressDialog progressDialog;

    @Bind(R.id.tv_profile_name)
    TextView tvUserName;
    @Bind(R.id.iv_profile_logo)
    RoundedImageView ivUserProfileImage;
    @Bind(R.id.et_comment)
    EditText etComment;

    AddCommentFragmentCallback mAddCommentFragmentCallback;
    String commentsTopicObjectID;

    public interface AddCommentFragmentCallback {
    }

    private int articleId;
    private Comment currentComment;

    /**
     * parentComment is not put in the bundle, so it survives only in CurrentComment until onCreate
     * reads it, and anything else setting CurrentComment in between changes which comment is used.
     */
    public static AddCommentFragment newInstance(int articleId, Comment parentComment, String articlID) {
        AddCommentFragment addCommentFragment = new AddCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARTICLE_ID, articleId);
        bundle.putString(TOPIC_ID, articlID);
        CurrentComment.setCurrentComment(parentComment);
        addCommentFragment.setArguments(bundle);
        return addCommentFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes attaching fail at once with a ClassCastException naming the host when the
        // activity does not implement AddCommentFragmentCallback.
        try {
            mAddCommentFragmentCallback = (AddCommentFragmentCallback) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AddCommentFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAddCommentFragmentCallback != null) {
            mAddCommentFragmentCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getArguments().getInt(ARTICLE_ID);
        currentComment = CurrentComment.getCurrentComment();
        commentsTopicObjectID = getArguments().getString(TOPIC_ID);
    }

    @Override
    public void onFragmentInit(View rootView, Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        tvUserName.setText(ParseHelper.getInstance().getUsername(ParseHelper.getCurrentUser()));
        ivUserProfileImage.setOval(true);
        // The picture is requested only when the user has a profile photo URL; otherwise the view
        // keeps what its layout gives it.
        if (ParseHelper.getCurrentUser().getProfilePhotoURL() != null)
            ImageLoader.getInstance().displayImage(ParseHelper.getCurrentUser().getProfilePhotoURL(), ivUserProfileImage);
        // The watcher is given the 1024-character limit and the message to go with it.
        etComment.addTextChangedListener(new MultiTextWatcher(COMMENT_MAX_CHARS, "Comments body Cannot Exceed"));
    }

    @OnClick(R.id.bt_cancel)
    void onCancelClick() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.bt_post)
    void onPostCommentClick() {
        postComment(etComment.getText().toString(), articleId);
    }

    private void postComment(String commentText, int articleId) {
        // The dialog was made non-cancelable in onFragmentInit, so the user cannot dismiss it
        // while the save is in flight.
        progressDialog.show();
        dismissKeyboard();
        ParseHelper.getInstance().addCommentForTopic(commentsTopicObjectID, articleId, commentText, currentComment, new SaveCallback() {
            @Override
            public void done(final ParseException e) {
                if (e != null) {
                    // The application context is used because this reply may arrive after the
                    // fragment has lost its activity; on failure the typed text stays in the box
                    // for another try.
                    Toast.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                    return;
                }
                progressDialog.dismiss();
                // Only a successful save clears the shared parent comment, and the back press is
                // skipped when isPresent() no longer holds.
                CurrentComment.setCurrentComment(null);
                if (!isPresent()) return;
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_add_comment;
    }
}
