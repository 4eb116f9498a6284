/*
 * Screen for writing a comment on an article, with an optional Comment passed along. newInstance
 * puts the article id into the arguments but passes the Comment through the static CurrentComment
 * holder, which onCreate reads back and the save callback clears. Posting shows a blocking
 * progress dialog, hides the keyboard and saves asynchronously through ParseHelper. The callback
 * then shows any error as a toast, dismisses the dialog and goes back, unless the dialog or the
 * activity is already gone.
 */
package me.dwnld.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseException;
import com.parse.SaveCallback;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.comments.CurrentComment;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.view.RoundedImageView;

public class FragmentAddComment extends NavFragment{

    private static final String ARTICLE_ID = "articleID";

    private int articleId;
    /**
     * Read from the CurrentComment holder in onCreate, not from the arguments, so it is not part
     * of the fragment's saved arguments.
     */
    private Comment currentComment;

    private ProgressDialog progressDialog;

    public static FragmentAddComment newInstance(int articleId, Comment currentComment) {
        FragmentAddComment fragmentAddComment = new FragmentAddComment();

        Bundle bundle = new Bundle();
        bundle.putInt(ARTICLE_ID, articleId);

        // Stored in a static holder rather than the Bundle, so the last newInstance call made
        // before onCreate decides which comment this fragment sees.
        CurrentComment.setCurrentComment(currentComment);

        fragmentAddComment.setArguments(bundle);

        return fragmentAddComment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        articleId = getArguments().getInt(ARTICLE_ID);
        currentComment = CurrentComment.getCurrentComment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated with each view and made non-cancelable, so the user cannot dismiss it while a
        // post is in flight; onDestroyView dismisses it and nulls it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        return inflater.inflate(R.layout.fragment_add_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvUserName = (TextView) view.findViewById(R.id.tv_profile_name);
        RoundedImageView ivUserProfileImage = (RoundedImageView) view.findViewById(R.id.iv_profile_logo);
        final EditText etComment = (EditText) view.findViewById(R.id.et_comment);

        // Assumes a logged-in current user; both the name and the photo come from it.
        tvUserName.setText(ParseHelper.getInstance().getUsername(ParseHelper.getCurrentUser()));
        ivUserProfileImage.setOval(true);

        if (ParseHelper.getCurrentUser().getProfilePhotoURL() != null)
            ImageLoader.getInstance().displayImage(ParseHelper.getCurrentUser().getProfilePhotoURL(), ivUserProfileImage);

        // Cancel behaves like the system back button and hands off to the activity.
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        view.findViewById(R.id.bt_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postComment(etComment.getText().toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulled so that a save callback arriving after the view is destroyed sees null and stops
        // before touching the dialog or the activity.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    private void postComment(String comment) {
        // The focused view supplies the window token for hiding the keyboard; when nothing has
        // focus, the keyboard step is skipped.
        final View view = getActivity().getCurrentFocus();

        progressDialog.show();

        if(view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The text is sent exactly as typed, with no trimming or empty check here.
        ParseHelper.getInstance().postCommentAsync(articleId, comment, currentComment, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // A failed save still clears the holder, closes the dialog and goes back; the
                // error appears only as a long toast on the application context, which outlives
                // this fragment.
                if(e != null) {
                    Toast.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Cleared before the presence check, so the holder is reset even when the fragment
                // is already gone.
                CurrentComment.setCurrentComment(null);
                if (progressDialog == null || getActivity() == null) return;
                progressDialog.dismiss();
                getActivity().onBackPressed();
            }
        });
    }
}
