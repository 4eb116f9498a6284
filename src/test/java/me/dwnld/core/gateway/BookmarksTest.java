/*
 * Checks the bookmark round trip through Gateway.database: a bookmark set for entity 42 is
 * reported by both isBookmark overloads and listed by bookmarkGet with its title, and clearing it
 * empties both again.
 */
package me.dwnld.core.gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.dwnld.core.models.Article;
import me.dwnld.core.models.PreviewInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Test
    public void bookmarkIsStoredListedAndRemovedPerUser() {
        PreviewInfo previewInfo = new PreviewInfo();
        // User 7 is set through the content gateway first, so the bookmark is stored under a known
        // user.
        previewInfo.setUserApiId("7");
        Gateway.content().previewInfoUpdate(previewInfo);
        Article article = new Article("Local elections", "Who runs", "http://img/42.png");
        article.setEntityId("42");

        assertFalse(Gateway.database().isBookmark("42"));
        Gateway.database().bookmarkSet("42", true, "{\"entity_id\":\"42\"}", article);
        assertTrue(Gateway.database().isBookmark(article));
        List<Article> bookmarks = Gateway.database().bookmarkGet();
        assertEquals(1, bookmarks.size());
        assertEquals("Local elections", bookmarks.get(0).getTitle());

        // Clearing passes false with a different JSON string; the checks that follow look only at
        // whether the bookmark is present.
        Gateway.database().bookmarkSet("42", false, "{}", article);
        assertFalse(Gateway.database().isBookmark("42"));
        assertTrue(Gateway.database().bookmarkGet().isEmpty());
    }
}
