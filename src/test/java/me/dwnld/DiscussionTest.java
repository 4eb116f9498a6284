/*
 * Robolectric tests of the discussion board that opens from ActivityMain's menu: a topics list
 * and, per topic, a comment thread. Lists are read as text: shown lays a RecyclerView out at a
 * fixed size and writes each row's TextViews as "text; ", one line per row. shows matches a
 * regular expression against that text, and row maps a matching line back to its row view by
 * index. addTopic and openThread sign in, add a topic and sort the list, and act waits for the
 * list to settle before it long-presses a topic and picks a dialog action. parse calls the Parse
 * server's REST API with the master key to make data the UI cannot make.
 */
package me.dwnld;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.TwitterSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;

import me.dwnld.menus.CommentsFragment;
import me.dwnld.menus.DiscussionDialogItem;
import me.dwnld.menus.DiscussionFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

    /**
     * The topics list and a thread's comments list, as passed to shown, shows and row.
     */
    private static final int TOPICS = R.id.topicsRecyclerView, COMMENTS = R.id.commentsRecyclerView;
    /** A row's title and author, once the author has loaded: a tap on the row needs it. */
    private static final String AUTHOR = "; " + TwitterSession.STAND_IN_USER_NAME + ";";

    /** The menu's discussion row; signs in at the add button, adds a topic, sorts by recent. */
    private static ActivityMain addTopic(String title) throws Exception {
        final ActivityMain main = TestUtil.startSignedIn();
        TestUtil.waitFor(() -> main.findViewById(R.id.discussionTextView) != null);
        main.findViewById(R.id.discussionTextView).performClick();
        // Either some row or the no-topics view counts as loaded, since the board may start empty.
        TestUtil.waitFor(() -> TestUtil.content(main) instanceof DiscussionFragment && (!shown(main, TOPICS).isEmpty()
                || main.findViewById(R.id.tv_no_topics_view).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.addTopicButton).performClick();
        // The add button starts the social login screen before any topic can be added.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityLoginFromSocial.class.getName(), login.getComponent().getClassName());
        ActivityLoginFromSocial social = Robolectric.buildActivity(ActivityLoginFromSocial.class, login).setup().get();
        social.findViewById(R.id.twitter_login_button).performClick();
        TestUtil.waitFor(social::isFinishing);
        create(main, title);
        // The header row's text contains "Topics; ". A tap switches the sort, and the next line
        // expects "Recent Topics; " with the new topic right under it.
        row(main, TOPICS, "Topics; ").performClick(); // the recent/popular header
        // title and AUTHOR go into a regular expression. A title of a word and a UUID holds only
        // letters, digits, spaces and hyphens, so it matches itself.
        TestUtil.waitFor(() -> shows(main, TOPICS, "Recent Topics; \n" + title + AUTHOR));
        return main;
    }

    /** Adds a topic and opens its thread, still empty. */
    private static ActivityMain openThread(String title) throws Exception {
        final ActivityMain main = addTopic(title);
        row(main, TOPICS, title).performClick();
        TestUtil.waitFor(() -> TestUtil.content(main) instanceof CommentsFragment
                && main.findViewById(R.id.tv_no_comments_view).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The signed-in user's add button: a topic with this title. */
    private static void create(final ActivityMain main, String title) throws Exception {
        main.findViewById(R.id.addTopicButton).performClick();
        TestUtil.waitFor(() -> main.findViewById(R.id.topicTitleEditText) != null);
        ((EditText) main.findViewById(R.id.topicTitleEditText)).setText(title);
        ((EditText) main.findViewById(R.id.topicMessageEditText)).setText("Body");
        main.findViewById(R.id.addTopicCreate).performClick();
        // Back on the topics list with at least one row means the new topic has been saved and the
        // list reloaded.
        TestUtil.waitFor(() -> TestUtil.content(main) instanceof DiscussionFragment && !shown(main, TOPICS).isEmpty());
    }

    /** The texts in a list's rows, "; " after each, a line a row. */
    private static String shown(ActivityMain main, int listId) {
        RecyclerView list = (RecyclerView) main.findViewById(listId);
        StringBuilder text = new StringBuilder();
        if (list != null && list.getAdapter() != null) {
            // An exact 320 by 20000 pixel measure and layout make the RecyclerView bind holders
            // for the rows that fit in that height. Every row has to fit, since
            // findViewHolderForAdapterPosition returns null for a position that is not laid out.
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 20000);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // One line per adapter position, including header rows, so a line's index is its
                // adapter position; row relies on this.
                collect(list.findViewHolderForAdapterPosition(i).itemView, text);
                text.append('\n');
            }
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Depth first: a view's own text, then its children in order, so a topic row reads like
        // "Title; name; ..." in layout order.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append("; ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static boolean shows(ActivityMain main, int listId, String pattern) {
        // (?s) lets . cross line ends, so a pattern can span rows. Patterns use [^\n] where a
        // match has to stay within one row.
        return shown(main, listId).matches("(?s).*" + pattern + ".*");
    }

    private static View row(ActivityMain main, int listId, String text) {
        // The first line that contains the text gives the position. The text must be shown, or i
        // runs past the last line. Lines line up with positions only while no row's own text holds
        // a line break.
        String[] rows = shown(main, listId).split("\n");
        int i = 0;
        while (!rows[i].contains(text)) i++;
        return ((RecyclerView) main.findViewById(listId)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * As a user who reads the board before choosing: once the list has read the same for half a second (a reload
     * that is still running can replace it), long-presses the topic until its dialog offers the action, then
     * chooses it.
     */
    private static void act(final ActivityMain main, final String title, final String action) throws Exception {
        // One-element arrays keep the last list text and the time it changed across calls of the
        // condition. On the first call the text differs from "", so since is set and the call
        // returns false. The long-press comes only after 500 ms with no change and with the title
        // listed.
        final String[] list = {""};
        final long[] since = {0};
        TestUtil.waitFor(() -> {
            String now = shown(main, TOPICS);
            if (!now.equals(list[0])) {
                list[0] = now;
                since[0] = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - since[0] < 500 || !now.contains(title)) return false;
            // A long-press opens the topic's action dialog. The newest dialog is taken to be that
            // one.
            row(main, TOPICS, title).performLongClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListAdapter items = dialog.getListView().getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                if (((DiscussionDialogItem) items.getItem(i)).getDialogText().equals(action)) {
                    // Position i with id i picks that item as if it had been tapped.
                    dialog.getListView().performItemClick(null, i, i);
                    return true;
                }
            }
            // An action that is not offered yet, such as Unpin before the pin has arrived, closes
            // the dialog and tries again on a later call.
            dialog.dismiss();
            return false;
        });
    }

    private static void post(final ActivityMain main, View button, String text) throws Exception {
        button.performClick();
        TestUtil.waitFor(() -> main.findViewById(R.id.et_comment) != null);
        ((EditText) main.findViewById(R.id.et_comment)).setText(text);
        main.findViewById(R.id.bt_post).performClick();
        // The text followed by "; " in the comments list means the new comment is in a row.
        TestUtil.waitFor(() -> shows(main, COMMENTS, text + ";"));
    }

    /** A call to the Parse server's REST API with the master key; its answer. */
    private static String parse(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(PropertyManager.getInstance().getParseServer() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "dwnldPreviewApp");
        c.setRequestProperty("X-Parse-Master-Key", "dwnldMasterKey");
        // A body is sent only when given, as JSON. The DELETE below passes null and sends none.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // HttpURLConnection throws on an error status here. A success body is read whole through
        // the \A delimiter.
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void topicWhoseAuthorIsGoneIsListed() throws Exception {
        final ActivityMain main = TestUtil.startSignedIn();
        final String title = "Orphan " + UUID.randomUUID();
        // The creator is a pointer to the objectId "goneUser", which names no existing user. The
        // topic's objectId is read from the response so the finally block can delete it.
        String id = new JSONObject(parse("POST", "classes/Topic", "{\"title\": \"" + title + "\", \"body\": \"Body\", "
                + "\"partnerApiId\": \"" + Gateway.content().previewInfoGet().getPartnerApiId() + "\", "
                + "\"creator\": {\"__type\": \"Pointer\", \"className\": \"_User\", \"objectId\": \"goneUser\"}}")).getString("objectId");
        // The try and finally remove the topic even when a wait fails, so it does not stay on the
        // shared server's board.
        try {
            TestUtil.waitFor(() -> main.findViewById(R.id.discussionTextView) != null);
            main.findViewById(R.id.discussionTextView).performClick();
            TestUtil.waitFor(() -> shows(main, TOPICS, title));
            // the author's fetch fails meanwhile
            final long listed = System.currentTimeMillis();
            // The topic must still be listed two seconds after it first appeared, which gives the
            // failed author fetch time to have its effect.
            TestUtil.waitFor(() -> shows(main, TOPICS, title) && System.currentTimeMillis() - listed > 2000);
        } finally {
            parse("DELETE", "classes/Topic/" + id, null);
        }
    }

    @Test
    public void signedInUserAddsTopicThenLikesPinsAndDeletesIt() throws Exception {
        final String title = "Topic " + UUID.randomUUID();
        final ActivityMain main = addTopic(title);
        act(main, title, "Like");
        // The like count has to show in the topic's own row; [^\n]* keeps the match within that
        // line.
        TestUtil.waitFor(() -> shows(main, TOPICS, title + "[^\n]* 1 like;"));
        act(main, title, "Pin");
        // A pinned topic moves under a "Pinned; " header, above the "Recent Topics; " header.
        TestUtil.waitFor(() -> shows(main, TOPICS, "Pinned; \n.*" + title + ".*\nRecent Topics; \n"));
        row(main, TOPICS, "Pinned;").performClick(); // the pinned header sorts nothing
        // Checked at once, without waiting: the pinned header's tap changes nothing.
        assertTrue(shows(main, TOPICS, "Pinned; \n.*" + title + ".*\nRecent Topics; \n"));
        // The number of list lines, headers included, while the topic is pinned and liked, to
        // compare after the reload that Dislike brings.
        int listed = shown(main, TOPICS).split("\n").length;
        act(main, title, "Dislike");
        // After the dislike the row ends in its "... ago;" text with no like count, and the topic
        // stays pinned.
        TestUtil.waitFor(() -> shows(main, TOPICS, "Pinned; \n.*" + title + "[^\n]* ago;.*\nRecent Topics; \n"));
        // reloading under a pinned topic keeps every topic listed
        assertEquals(listed, shown(main, TOPICS).split("\n").length);
        act(main, title, "Unpin");
        // Unpinned, the topic is back directly under the recent header.
        TestUtil.waitFor(() -> shows(main, TOPICS, "Recent Topics; \n" + title));
        act(main, title, "Delete");
        TestUtil.waitFor(() -> !shows(main, TOPICS, title));
    }

    @Test
    public void topicTakesCommentAndReplyUntilClosed() throws Exception {
        final String title = "Thread " + UUID.randomUUID();
        final ActivityMain main = openThread(title);
        post(main, main.findViewById(R.id.fl_add_comment), "In the thread");
        // The reply button of the row that holds the comment, so the reply goes under that
        // comment.
        post(main, row(main, COMMENTS, "In the thread;").findViewById(R.id.comment_btn_reply), "Answer");
        // Comment and reply are in one row; the reply is read from the same line after the
        // comment.
        TestUtil.waitFor(() -> shows(main, COMMENTS, "In the thread; [^\n]*Answer;"));
        shadowOf(main).clickMenuItem(android.R.id.home); // the toolbar's up arrow
        TestUtil.waitFor(() -> shows(main, TOPICS, title));
        // the popular order puts a topic with no comments below it
        final String quiet = "Quiet " + UUID.randomUUID();
        create(main, quiet);
        // addTopic left the list sorted by recent, so this tap switches it to popular.
        row(main, TOPICS, "Topics; ").performClick(); // the recent/popular header
        // The thread with a comment and a reply has to come before the new topic with none.
        TestUtil.waitFor(() -> shows(main, TOPICS, "Popular Topics; \n.*" + title + ".*" + quiet));
        act(main, quiet, "Delete");
        TestUtil.waitFor(() -> !shows(main, TOPICS, quiet));
        act(main, title, "Close");
        // A closed topic's row shows "Closed;" after its title and author.
        TestUtil.waitFor(() -> shows(main, TOPICS, title + AUTHOR + "[^\n]* Closed;"));
        row(main, TOPICS, title).performClick();
        TestUtil.waitFor(() -> shows(main, COMMENTS, "In the thread; [^\n]*Answer;"));
        // A closed thread still shows its comments but hides the add button.
        assertEquals(View.GONE, main.findViewById(R.id.fl_add_comment).getVisibility());
        main.onBackPressed();
        TestUtil.waitFor(() -> shows(main, TOPICS, title));
        act(main, title, "Delete");
        TestUtil.waitFor(() -> !shows(main, TOPICS, title));
    }

    @Test
    public void deletingTheLastCommentEmptiesTheThread() throws Exception {
        final ActivityMain main = openThread("Lone " + UUID.randomUUID());
        post(main, main.findViewById(R.id.fl_add_comment), "Soon gone");
        row(main, COMMENTS, "Soon gone;").findViewById(R.id.comment_btn_delete).performClick();
        // The framework AlertDialog's BUTTON_POSITIVE is used by name, since the support
        // AlertDialog is imported.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> !shows(main, COMMENTS, "Soon gone;")
                && main.findViewById(R.id.tv_no_comments_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tooLongTopicTitleIsCut() throws Exception {
        final ActivityMain main = TestUtil.startSignedIn();
        main.startAddTopicSequence();
        TestUtil.waitFor(() -> main.findViewById(R.id.topicTitleEditText) != null);
        EditText title = (EditText) main.findViewById(R.id.topicTitleEditText);
        // A string of 130 'x' characters: 130 NUL chars, each replaced.
        title.setText(new String(new char[130]).replace('\0', 'x'));
        // The field keeps 120 of the 130 characters, and the toast below names that limit.
        assertEquals(120, title.getText().length());
        assertEquals("Topic body Cannot Exceed 120 characters", ShadowToast.getTextOfLatestToast());
    }
}
