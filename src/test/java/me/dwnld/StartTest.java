package me.dwnld;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.dwnld.core.models.Article;
import me.dwnld.deep_links.DeepLinkActivity;
import me.dwnld.fragments.FragmentTableOfContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallStartsAtSignIn() throws Exception {
        // This test makes no assertion of its own; it relies entirely on TestUtil.start.
        TestUtil.start();
    }

    @Test
    public void signedInPublisherStartsAtContents() throws Exception {
        TestUtil.startSignedIn().finish();
        // A new ActivityMain, built after the first was finished, still opens at the contents, so
        // the sign-in outlives the activity.
        final ActivityMain again = Robolectric.setupActivity(ActivityMain.class);
        TestUtil.waitFor(() -> TestUtil.content(again) instanceof FragmentTableOfContent);
    }

    @Test
    public void deepLinkOpensTheArticle() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dwnld://preview/articles/112"));
        final ActivityController<DeepLinkActivity> controller =
                Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        // The article intent is started after the link is handled, so the test polls with peek,
        // which leaves it queued to be read next.
        TestUtil.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ActivityArticle.class.getName(), started.getComponent().getClassName());
        Article article = started.getParcelableExtra(ActivityArticle.ARTICLE);
        assertEquals("112", article.getEntityId());
        assertTrue(article.getType() == Article.TYPE_DEFAULT);
    }
}
