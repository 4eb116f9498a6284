/*
 * Drives ArticleSearchActivity: opening it from the contents screen, querying, and returning a
 * picked article to ActivityMain. The @Before method captures the for-result intent and builds the
 * search screen from it. It keeps that intent in started so a test can later hand the result back
 * to main. search types a query, submits it with the keyboard's search action and waits for the
 * expected row count. It returns the row titles joined for comparison with a single string.
 */
package me.dwnld;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.dwnld.articles.ArticleSearchActivity;
import me.dwnld.controllers.ActionBarController;
import me.dwnld.core.models.Article;
import me.dwnld.fragments.FragmentArticlesPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ActivityMain main;
    private ShadowActivity.IntentForResult started;
    private ArticleSearchActivity search;
    private RecyclerView results;

    /** Opens the search from the contents' search icon, once the channels (and premium ones) are known. */
    @Before
    public void openSearch() throws Exception {
        main = TestUtil.startSignedIn();
        // Waiting for the premium channels to be known lets the search drop hits from them, as
        // hitFromPremiumChannelIsDropped expects.
        TestUtil.waitFor(() -> !ChannelManager.getInstance().getPremiumChannels().isEmpty());
        main.findViewById(R.id.action_bar_back_button).performClick();
        // The captured request keeps both the intent and the request code, and the first test
        // checks that code.
        started = shadowOf(main).getNextStartedActivityForResult();
        search = Robolectric.buildActivity(ArticleSearchActivity.class, started.intent).setup().get();
        results = (RecyclerView) search.findViewById(R.id.recyclerView);
        // The screen brings back the last search of the process; start from none.
        search.findViewById(R.id.iv_clear).performClick();
    }

    /** Searches as the keyboard's search key does and waits for that many rows. */
    private String search(String query, final int rows) throws Exception {
        EditText field = (EditText) search.findViewById(R.id.searchView);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter count shows the data arrived. The child count shows that many rows are laid
        // out, which the getChildAt calls below need.
        TestUtil.waitFor(() -> results.getAdapter().getItemCount() == rows && results.getChildCount() == rows);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            // Every title is followed by '|', so two rows give "A|B|" and zero rows give an empty
            // string.
            titles.append(((TextView) results.getChildAt(i).findViewById(R.id.tv_article_title)).getText()).append('|');
        }
        return titles.toString();
    }

    @Test
    public void pickedArticleOpensInTheContents() throws Exception {
        assertEquals(ActionBarController.SEARCH_REQUEST_CODE, started.requestCode);
        assertEquals("Harbor lights return to the old town|Night market opens by the harbor|", search("harbor", 2));
        // Row 1 is the second title, the article with id 102, which becomes the activity's result.
        results.getChildAt(1).performClick();
        Intent data = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("102", ((Article) data.getParcelableExtra(ArticleSearchActivity.ARTICLE_KEY)).getEntityId());
        // Handing the result back to main as onActivityResult would makes it open the picked
        // article in the pager.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, data);
        TestUtil.waitFor(() -> TestUtil.content(main) instanceof FragmentArticlesPager);
    }

    @Test
    public void hitFromPremiumChannelIsDropped() throws Exception {
        // Only one row appears, so a second matching hit from a premium channel was removed.
        assertEquals("Jazz festival announces summer line-up|", search("festival", 1));
    }

    @Test
    public void noHitsAndEmptyQueryShowAnEmptyList() throws Exception {
        search("harbor", 2);
        search("lighthouse parade", 0);
        search("harbor", 2);
        search("", 0);
        // Neither an empty result nor an empty query raises a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
