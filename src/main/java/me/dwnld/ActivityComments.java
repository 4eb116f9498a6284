/*
 * Hosts the comment screen for one article: a list fragment by default, and an add-or-reply
 * fragment pushed onto the back stack on request. The shared action bar switches between two
 * states to match. initActionBar sets the list state (close on the right, profile/login on the
 * left). startAddCommentsFragment sets the compose state (back arrow, no close button, no logo).
 * The back-stack count tells which state is current, so onBackPressed and onResume check it before
 * acting, and popping the compose fragment must be followed by initActionBar to restore the list
 * state.
 */
package me.dwnld;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.dwnld.controllers.ActionBarController;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.fragments.FragmentAddComment;
import me.dwnld.fragments.FragmentComments;

public class ActivityComments extends BaseActivity {

    /**
     * Intent extra key for the article whose comments are shown; callers put an int under it.
     */
    public static final String ARTICLE_ID = "article_id";

    ActionBarController actionBarController;
    FragmentComments fragmentComments;
    /**
     * Article id read from the intent, 0 when the extra is missing; passed to both the list and
     * the compose fragments.
     */
    int articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        articleId = getIntent().getIntExtra(ARTICLE_ID, 0);

        // The controller wraps the included action bar layout and must exist before initActionBar
        // or any other code touches the bar through getActionBarController.
        actionBarController = new ActionBarController(this.findViewById(R.id.action_bar_layout));
        initActionBar();

        // On recreation the framework restores the existing fragment, so adding another here would
        // stack a duplicate; fragmentComments stays null in that case.
        if (savedInstanceState == null) {
            fragmentComments = FragmentComments.newInstance(articleId);
            getFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragmentComments)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the profile image only while the comment list is showing; in compose state
        // startAddCommentsFragment hides the logo, and this call could make it visible again.
        if (getFragmentManager().getBackStackEntryCount() == 0){
            updateActionBarImage();
        }
    }

    /**
     * With a signed-in user who has a photo URL, the round logo shows the loaded photo. Otherwise
     * the logo is hidden and the left button shows the tinted generic profile icon. Because this
     * runs on resume, returning from the login screen reflects a sign-in made there.
     */
    private void updateActionBarImage() {
        if (ParseHelper.getCurrentUser() != null &&
                ParseHelper.getCurrentUser().getProfilePhotoURL() != null){
            actionBarController.getLogoImageView().setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ParseHelper.getCurrentUser().getProfilePhotoURL(), actionBarController.getLogoImageView());
        } else {
            actionBarController.getLogoImageView().setVisibility(View.INVISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_profile);
            drawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(),PorterDuff.Mode.SRC_ATOP));
            actionBarController.getLeftButton().setImageDrawable(drawable);
        }
    }

    /**
     * Puts the bar into list state and is rerun after popping back from compose, so it must reset
     * everything startAddCommentsFragment changed: right button visibility, left icon and
     * listener, and title. Each icon is tinted with the style's nav bar button colour in SRC_ATOP
     * mode, which keeps the icon's alpha shape.
     */
    private void initActionBar() {

        //initial state looking at all comments

        //RIGHT
        Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_close_invert);
        drawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));
        actionBarController.getRightButton().setImageDrawable(drawable);
        actionBarController.getRightButton().setVisibility(View.VISIBLE);

        //LEFT
        drawable = getResources().getDrawable(R.drawable.ic_profile);
        drawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));
        actionBarController.getLeftButton().setImageDrawable(drawable);

        actionBarController.setBackgroundColor(StyleInfo.getNavBarButtonBGColor());

        actionBarController.getTitleView().setTextColor(StyleInfo.getNavBarTitleColor());
        actionBarController.setTitle(getString(R.string.comments));

        actionBarController.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the social login screen; startAddCommentsFragment replaces this listener with a
        // back action.
        actionBarController.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(ActivityComments.this, ActivityLoginFromSocial.class);
                startActivity(i);
            }
        });

        actionBarController.getLogoImageView().setOval(true);
        // Logo height comes from a dimension resource converted to whole pixels, while the width
        // wraps the image; logo_padding is applied only to the left and top margins.
        int logoHeight = actionBarController.getLogoImageView().getResources().getDimensionPixelOffset(R.dimen.logo_small_height);

        RelativeLayout.LayoutParams logoParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, logoHeight);
        int padding = actionBarController.getLogoImageView().getResources().getDimensionPixelOffset(R.dimen.logo_padding);
        logoParams.setMargins(padding, padding, 0, 0);
        actionBarController.getLogoImageView().setLayoutParams(logoParams);

        // This only ever makes the logo visible and never hides it, so after returning from
        // compose state without a photo the logo stays hidden.
        if (ParseHelper.getCurrentUser() != null &&
                ParseHelper.getCurrentUser().getProfilePhotoURL() != null){
            actionBarController.getLogoImageView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() == 0) { //looking at comments. close context
            super.onBackPressed();
        } else { //backing out of adding a new comment
            // popBackStack only enqueues the pop, so the bar is reset right away rather than after
            // the fragment is actually removed.
            getFragmentManager().popBackStack();
            initActionBar();
        }
    }

    /**
     * Starts a new top-level comment; a null replyTo selects the add title instead of the reply
     * title.
     */
    public void startAddCommentsFragment() {
        startAddCommentsFragment(null);
    }

    public void startAddCommentsFragment(Comment replyTo) {
        Drawable drawable = getResources().getDrawable(R.drawable.dwnld_icon_back);
        drawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));
        actionBarController.getLeftButton().setImageDrawable(drawable);
        // The back arrow goes through onBackPressed, so the pop and the action bar reset happen
        // the same way as with the system back key.
        actionBarController.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if(replyTo == null) {
            actionBarController.setTitle(getString(R.string.add_comment));
        } else {
            actionBarController.setTitle(getString(R.string.reply_comment));
        }
        actionBarController.getRightButton().setVisibility(View.INVISIBLE); //"close"
        actionBarController.getLogoImageView().setVisibility(View.INVISIBLE);

        FragmentAddComment fragmentAddComment = FragmentAddComment.newInstance(articleId, replyTo);
        // The four animators are enter, exit, pop-enter and pop-exit, so the compose screen slides
        // in one way and out the other on pop. addToBackStack makes the count nonzero, which is
        // how onBackPressed and onResume detect compose state.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right,
                        R.animator.slide_in_right, R.animator.slide_out_left)
                .replace(R.id.content_frame, fragmentAddComment)
                .addToBackStack(fragmentAddComment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Returns the controller created in onCreate; it is null before onCreate runs.
     */
    public ActionBarController getActionBarController() {
        return actionBarController;
    }

}
