/*
 * Robolectric tests of article comments: deep linking to them, signing in from them, posting,
 * replying, liking, deleting, surviving recreation, and the profile screen's notification switch.
 * openSignedIn opens the comments of an article id drawn at random from 1000000 to 1999999, waits
 * for its empty state, and signs in through the login screen that the add button starts. post,
 * first and button then drive the list and read its first row. Started activities are taken from
 * the shadow's queue by started and built with Robolectric by hand, so each step of a flow runs in
 * the test's own order.
 */
package me.dwnld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Random;

import me.dwnld.core.models.parse.User;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.deep_links.DeepLinkActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private static Intent started(Activity from, Class<?> expected) {
        // Consumes the next started intent, so a second call sees the one started after it. An
        // activity must have been started, and the assert fails when it is another class. The
        // intent is returned so the caller can build that activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the app, opens a new article's comments, and signs in from its add button. */
    private static ActivityComments openSignedIn() throws Exception {
        TestUtil.start();
        Intent intent = new Intent().putExtra(ActivityComments.ARTICLE_ID, 1000000 + new Random().nextInt(1000000));
        final ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, intent).setup().get();
        // The no-comments view is the empty state that the random article id is expected to give,
        // and it is shown only once the first load has answered.
        TestUtil.waitFor(() -> comments.findViewById(R.id.tv_no_comments_view).getVisibility() == View.VISIBLE);
        // Pressed while signed out, the add button starts the social login screen rather than the
        // editor.
        comments.findViewById(R.id.fl_add_comment).performClick();
        final ActivityLoginFromSocial social = Robolectric.buildActivity(ActivityLoginFromSocial.class,
                started(comments, ActivityLoginFromSocial.class)).setup().get();
        social.findViewById(R.id.twitter_login_button).performClick();
        // The login screen finishes itself once the Twitter sign-in is done; only then is the
        // returned comments screen signed in.
        TestUtil.waitFor(social::isFinishing);
        return comments;
    }

    private static void post(final ActivityComments comments, View button, String text) throws Exception {
        // The button is either the screen's add button or a row's reply button; both lead to the
        // same et_comment editor.
        button.performClick();
        TestUtil.waitFor(() -> comments.findViewById(R.id.et_comment) != null);
        ((EditText) comments.findViewById(R.id.et_comment)).setText(text);
        comments.findViewById(R.id.bt_post).performClick();
        // lv_comments is present again once the editor has given way to the list.
        TestUtil.waitFor(() -> comments.findViewById(R.id.lv_comments) != null);
    }

    /** The first comment row: its text, its likes, then its replies' texts. */
    private static String first(ActivityComments comments) {
        ViewGroup list = (ViewGroup) comments.findViewById(R.id.lv_comments);
        // An empty string for no list or no rows; the delete test relies on it through isEmpty.
        if (list == null || list.getChildCount() == 0) {
            return "";
        }
        View row = list.getChildAt(0);
        StringBuilder text = new StringBuilder(text(row, R.id.tv_comment) + text(row, R.id.tv_comment_likes));
        ViewGroup replies = (ViewGroup) row.findViewById(R.id.ll_replies);
        for (int i = 0; i < replies.getChildCount(); i++) {
            text.append(" / ").append(text(replies.getChildAt(i), R.id.tv_comment));
        }
        return text.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View button(ActivityComments comments, int id) {
        // Looks the id up inside the first row only, so the list must exist and hold at least one
        // row.
        return ((ViewGroup) comments.findViewById(R.id.lv_comments)).getChildAt(0).findViewById(id);
    }

    @Test
    public void articleCommentsButtonOpensTheArticlesComments() throws Exception {
        TestUtil.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dwnld://preview/articles/112"));
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // peek leaves the intent in the queue, so the next line can still take it to build the
        // article screen.
        TestUtil.waitFor(() -> shadowOf(deepLink).peekNextStartedActivity() != null);
        ActivityArticle article = Robolectric.buildActivity(ActivityArticle.class,
                shadowOf(deepLink).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, article.getCommentsButtonFromActionBar().getVisibility());
        article.getCommentsButtonFromActionBar().performClick();
        // 0 is the default for a missing extra, so a comments screen started without the article
        // id fails here rather than passing.
        assertEquals(112, started(article, ActivityComments.class).getIntExtra(ActivityComments.ARTICLE_ID, 0));
    }

    @Test
    public void signedInUserPostsCommentAndReplyAndSeesThem() throws Exception {
        final ActivityComments comments = openSignedIn();
        post(comments, comments.findViewById(R.id.fl_add_comment), "First words");
        TestUtil.waitFor(() -> first(comments).equals("First words"));
        post(comments, button(comments, R.id.comment_btn_reply), "A reply");
        // The reply is read from the first row's replies, after " / ".
        TestUtil.waitFor(() -> first(comments).equals("First words / A reply"));
    }

    @Test
    public void likeAndDeleteChangeTheList() throws Exception {
        final ActivityComments comments = openSignedIn();
        post(comments, comments.findViewById(R.id.fl_add_comment), "Liked words");
        TestUtil.waitFor(() -> first(comments).equals("Liked words"));
        button(comments, R.id.comment_btn_like).performClick();
        // The first click adds a like, and the second, at 234, removes it again.
        TestUtil.waitFor(() -> first(comments).equals("Liked words \u2022 1 like"));
        button(comments, R.id.comment_btn_like).performClick();
        TestUtil.waitFor(() -> first(comments).equals("Liked words"));
        button(comments, R.id.comment_btn_delete).performClick();
        // Delete asks for confirmation first; the positive button of the latest dialog confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> first(comments).isEmpty()
                && comments.findViewById(R.id.tv_no_comments_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void turningTheScreenKeepsOneList() throws Exception {
        TestUtil.start();
        ActivityController<ActivityComments> screen = Robolectric.buildActivity(ActivityComments.class,
                new Intent().putExtra(ActivityComments.ARTICLE_ID, 1000000 + new Random().nextInt(1000000))).setup();
        // Recreated before the first load answers, and again after it at 249; each time the empty
        // state has to come back.
        screen.recreate(); // while the first answer is still on its way
        TestUtil.waitFor(() -> screen.get().findViewById(R.id.tv_no_comments_view).getVisibility() == View.VISIBLE);
        screen.recreate();
        TestUtil.waitFor(() -> screen.get().findViewById(R.id.tv_no_comments_view).getVisibility() == View.VISIBLE);
        // Exactly one fragment in content_frame: a recreation that added a second one would give
        // 2.
        assertEquals(1, screen.get().getFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.content_frame).count());
    }

    @Test
    public void profileButtonSignsInSavesSwitchesAndSignsOut() throws Exception {
        TestUtil.start();
        // No ARTICLE_ID extra; this test uses only the action bar's left button.
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, new Intent()).setup().get();
        comments.getActionBarController().getLeftButton().performClick();
        // The same login intent is used twice: at 261 to sign in, and at 266 to see the signed-in
        // screen.
        Intent login = started(comments, ActivityLoginFromSocial.class);
        final ActivityLoginFromSocial first = Robolectric.buildActivity(ActivityLoginFromSocial.class, login).setup().get();
        // The notification switches are hidden while signed out and shown once signed in, at 267.
        assertEquals(View.GONE, first.findViewById(R.id.ll_notifications_container).getVisibility());
        first.findViewById(R.id.facebook_login_button).performClick();
        TestUtil.waitFor(first::isFinishing);

        final ActivityLoginFromSocial again = Robolectric.buildActivity(ActivityLoginFromSocial.class, login).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_notifications_container).getVisibility());
        SwitchCompat comment = (SwitchCompat) again.findViewById(R.id.commentNotifSwitch);
        // The opposite of the current state, so the switch really changes whatever the user's
        // saved setting was.
        boolean on = !comment.isChecked();
        comment.setChecked(on);
        final User user = ParseHelper.getCurrentUser();
        // Waits until the user object holds no unsaved changes, so the fetch below reads the saved
        // value from the server.
        TestUtil.waitFor(() -> !user.isDirty());
        user.fetch();
        // The switch turns on reply notifications, so the stored flag for turning them off is its
        // opposite.
        assertEquals(!on, user.getReplyNotificationsDisabled());

        // the Facebook button signs out again
        again.findViewById(R.id.facebook_login_button).performClick();
        // Signing out clears the current user and hides the switches again.
        TestUtil.waitFor(() -> ParseHelper.getCurrentUser() == null
                && again.findViewById(R.id.ll_notifications_container).getVisibility() == View.GONE);
        assertTrue(again.findViewById(R.id.twitter_login_button).getVisibility() == View.VISIBLE);
    }
}
