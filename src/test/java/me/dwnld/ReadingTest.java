/*
 * Checks article reading on ActivityMain and ActivityArticle: the block types an article renders,
 * full-screen image and gallery views, bookmarks in the library, sharing, offline loading and the
 * menu footer. open112 narrows the contents to one channel and opens article 112. shown and page
 * find the article fragment that is currently on screen inside FragmentArticlesPager. block forces
 * a RecyclerView layout so that a given block's view exists. offline reaches into the REST client
 * by reflection and puts a failing interceptor at the head of its OkHttp chain. Tests that turn it
 * on must turn it off in a finally block, because the client is shared.
 */
package me.dwnld;

import android.app.Fragment;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.fragments.ArticleFragment;
import me.dwnld.fragments.FragmentArticleAnimatedImage;
import me.dwnld.fragments.FragmentArticleAnimatedImageGallery;
import me.dwnld.fragments.FragmentArticlesPager;
import me.dwnld.fragments.FragmentLibrary;
import me.dwnld.fragments.FragmentTableOfContent;
import retrofit.client.Client;
import retrofit.client.OkClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * This is the title of article 112, checked in its head block and in the subject of the share
     * intent.
     */
    static final String TITLE = "Watch and listen: sounds of the coast";

    /** Filters the contents by channel 14 (articles 112, 105) and taps 112. */
    static ArticleFragment open112(final ActivityMain activity) throws Exception {
        final FragmentTableOfContent toc = (FragmentTableOfContent) TestUtil.content(activity);
        // Filtering before the cached articles arrive would filter an empty list, so the test
        // waits for at least one.
        TestUtil.waitFor(() -> toc.getCachedArticles().size() > 0);
        for (Channel c : ChannelManager.getInstance().getAllChannels()) {
            // Only the channel with entity id 14 is applied. That leaves 112 and 105, with 112
            // first, which is why index 0 is clicked below.
            if (c.getEntityId() == 14) activity.filterArticlesByChannel(c);
        }
        // Idling the main looper for a second lets the channel filter apply before the cached list
        // is read for the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.onTableOfContentArticleClick(0, toc.getCachedArticles());
        return shown(activity);
    }

    static ArticleFragment shown(final ActivityArticleOwner activity) throws Exception {
        // Both conditions matter: a page can be visible before its blocks are loaded, and callers
        // index into the blocks straight away.
        TestUtil.waitFor(() -> page(activity) != null && blocks(page(activity)).getAdapter().getItemCount() > 0);
        return page(activity);
    }

    static ArticleFragment page(ActivityArticleOwner activity) {
        Fragment pager = activity.getFragmentManager().findFragmentById(R.id.content_frame);
        if (pager instanceof FragmentArticlesPager) {
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                // The pager's child manager can hold fragments besides the current page. The one
                // whose user-visible hint is set and whose view exists is the page on screen.
                if (f.getUserVisibleHint() && f.getView() != null) return (ArticleFragment) f;
            }
        }
        // Null means the content frame does not hold a pager yet, or no page is showing, so
        // callers poll until this is non-null.
        return null;
    }

    static RecyclerView blocks(ArticleFragment fragment) {
        return fragment.getView().findViewById(R.id.rv_article_blocks);
    }

    static View block(ArticleFragment fragment, int position) {
        RecyclerView rv = blocks(fragment);
        // scrollToPosition only requests a layout. Measuring and laying out with the view's own
        // bounds runs that pass now, so the holder for the position is bound and the lookup below
        // does not return null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(View view) {
        return ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void articleShowsEveryBlockType() throws Exception {
        ArticleFragment fragment = open112(TestUtil.startSignedIn());
        // Head image, head text, text, image, text, gallery, video, audio, button, rule, video, audio, related.
        int[] types = {0, 1, 2, 3, 2, 6, 5, 7, 9, 10, 5, 7, 4};
        assertEquals(types.length, blocks(fragment).getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) {
            // Binding each position first makes every block type's view actually build, not just
            // report its type.
            block(fragment, i);
            assertEquals(types[i], blocks(fragment).getAdapter().getItemViewType(i));
        }
        assertEquals(TITLE, title(block(fragment, 1)));
        // The customize dialog's style broadcast re-renders the article with the title on the image.
        Gateway.content().styleInfoGet().setArticleViewStyle(2);
        App.getInstance().sendBroadcast(new Intent(ArticleFragment.ARTICLE_STYLE_FILTER));
        ShadowLooper.idleMainLooper();
        assertEquals(8, blocks(fragment).getAdapter().getItemViewType(0));
        assertEquals(TITLE, title(block(fragment, 0)));
    }

    /** Waits, as frames pass, for a full-screen view to finish appearing (its title faded in): back is ignored until then. */
    static void appeared(final ActivityMain activity, final Class<?> type) throws Exception {
        TestUtil.waitFor(() -> {
            // Each poll advances the clock by 20 ms so the fade animation can progress. The check
            // ends only when the fragment type matches and the title's alpha has reached exactly
            // 1.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return type.isInstance(TestUtil.content(activity))
                    && TestUtil.content(activity).getView().findViewById(R.id.tv_title).getAlpha() == 1f;
        });
    }

    @Test
    public void blockTapsOpenImageAndGalleryFullScreen() throws Exception {
        final ActivityMain activity = TestUtil.startSignedIn();
        ArticleFragment fragment = open112(activity);
        block(fragment, 3).findViewById(R.id.iv_block_image).performClick();
        appeared(activity, FragmentArticleAnimatedImage.class);
        // Back is pressed only after the image view has fully appeared, because an earlier press
        // would be ignored.
        activity.onBackPressed();
        TestUtil.waitFor(() -> page(activity) != null);

        ViewGroup holder = block(fragment, 5).findViewById(R.id.fl_gallery);
        // The gallery's ViewPager sits three levels down inside fl_gallery, each time as the first
        // child.
        ViewPager gallery = (ViewPager) ((ViewGroup) ((ViewGroup) holder.getChildAt(0)).getChildAt(0)).getChildAt(0);
        gallery.setCurrentItem(2);
        // A down and an up at the same point, 50 ms apart, form a tap rather than a swipe, and the
        // tap opens the full-screen gallery.
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        appeared(activity, FragmentArticleAnimatedImageGallery.class);
        ViewPager full = TestUtil.content(activity).getView().findViewById(R.id.vp_gallery);
        // The full-screen gallery opens on the page the article's gallery showed, item 2.
        assertEquals(2, full.getCurrentItem());
        // Closing turns the article's gallery to the page left open.
        full.setCurrentItem(1);
        activity.onBackPressed();
        TestUtil.waitFor(() -> page(activity) != null);
        // The same gallery reference as before is read, so this shows the article's pager itself
        // was turned to page 1.
        assertEquals(1, gallery.getCurrentItem());
    }

    @Test
    public void bookmarkOfTheSwipedPageShowsInLibraryUntilRemoved() throws Exception {
        final ActivityMain activity = TestUtil.startSignedIn();
        open112(activity);
        ((ViewPager) TestUtil.content(activity).getView().findViewById(R.id.vp_articles)).setCurrentItem(1);
        TestUtil.waitFor(() -> "105".equals(shown(activity).getArticle().getEntityId()));
        // This right action-bar button bookmarks the shown article. Pressing it again later
        // removes the bookmark.
        activity.getRightButtonFromActionBar().performClick();
        activity.onBackPressed();

        activity.onRightMenuClicked();
        TestUtil.waitFor(() -> activity.findViewById(R.id.tv_library) != null);
        activity.findViewById(R.id.tv_library).performClick();
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentLibrary);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView grid = TestUtil.content(activity).getView().findViewById(R.id.library_grid);
        // Only article 105 was bookmarked, so the library holds exactly one item.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Jazz festival announces summer line-up", ((Article) grid.getAdapter().getItem(0)).getTitle());
        // An item click with a null view, at position 0 with id 0, opens the bookmarked article.
        grid.performItemClick(null, 0, 0);
        assertEquals("105", shown(activity).getArticle().getEntityId());
        activity.getRightButtonFromActionBar().performClick();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        grid = TestUtil.content(activity).getView().findViewById(R.id.library_grid);
        // After the second press and the return to the library, the looked-up grid no longer lists
        // 105.
        assertEquals(0, grid.getAdapter().getCount());
    }

    /**
     * There is one shared instance because remove(OFFLINE) matches it by identity. A lambda keeps
     * Object's equals.
     */
    static final Interceptor OFFLINE = chain -> {
        throw new IOException("offline");
    };

    /** Cuts the app's REST client off the network, or joins it again. */
    static void offline(boolean on) throws Exception {
        // getApi returns a dynamic proxy. The handler's this$0 field holds the REST adapter, whose
        // clientProvider yields the client, cast to OkClient below.
        Object adapter = field(Proxy.getInvocationHandler(ApiHelper.getApi()), "this$0");
        Object client = ((Client.Provider) field(adapter, "clientProvider")).get();
        Field okHttp = OkClient.class.getDeclaredField("client");
        okHttp.setAccessible(true);
        // interceptors() is read from the client's live list, so changing it changes the client's
        // behaviour.
        List<Interceptor> interceptors = ((OkHttpClient) okHttp.get(client)).interceptors();
        // Removing first means repeated calls never stack two copies. Adding at index 0 makes
        // every call fail with "offline" before any other interceptor runs.
        interceptors.remove(OFFLINE);
        if (on) interceptors.add(0, OFFLINE);
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses, so a field
        // declared higher up throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** ActivityArticle as a deep link opens it: the article carries only its id. */
    static ActivityArticle article(String id) {
        Article article = new Article();
        article.setEntityId(id);
        article.setType(Article.TYPE_DEFAULT);
        Intent intent = new Intent().putExtra(ActivityArticle.ARTICLE, (Parcelable) article);
        // setup runs create, start and resume, so the article starts loading by its id alone.
        return Robolectric.buildActivity(ActivityArticle.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheImageAndOfflineABookmarkComesFromTheCache() throws Exception {
        final ActivityMain activity = TestUtil.startSignedIn();
        open112(activity);
        activity.getShareButtonFromActionBar().performClick();
        // The share intent starts only after some work, so the test polls with peek, which leaves
        // the intent queued for the next line.
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is a chooser; the actual send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(TITLE, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(new File(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring(7)).length() > 0);

        // Article 112 is bookmarked while still online, so the offline load below can take it from
        // the cache.
        activity.getRightButtonFromActionBar().performClick();
        offline(true);
        // The finally block restores the network even when an assertion fails, since the
        // interceptor sits in the client every later test uses.
        try {
            // Offline, the bookmarked article 112 still shows all 13 blocks.
            assertEquals(13, blocks(shown(article("112"))).getAdapter().getItemCount());
            // Not cached: the load ends in the error, with no blocks, and share waits for content.
            final ActivityArticle other = article("101");
            // A hidden progress bar marks the end of the load. The load fails here, so the check
            // waits for that rather than for blocks.
            TestUtil.waitFor(() -> page(other) != null
                    && page(other).getView().findViewById(R.id.articleProgressBar).getVisibility() == View.GONE);
            // The toast shows the IOException's message from the OFFLINE interceptor.
            assertEquals("offline", ShadowToast.getTextOfLatestToast());
            assertEquals(0, blocks(page(other)).getAdapter().getItemCount());
            other.getShareButtonFromActionBar().performClick();
            // Share starts nothing while the article has no content.
            assertNull(shadowOf(other).getNextStartedActivity());
        } finally {
            offline(false);
        }
    }

    @Test
    public void footerOpensMailWebAndStaticPages() throws Exception {
        final ActivityMain activity = TestUtil.startSignedIn();
        activity.onRightMenuClicked();
        TestUtil.waitFor(() -> activity.findViewById(R.id.tv_library) != null);
        // The footer items are siblings of tv_library. Child 0 opens the about page, child 1 the
        // terms page and child 2 the mail.
        ViewGroup footer = (ViewGroup) activity.findViewById(R.id.tv_library).getParent();
        footer.getChildAt(2).performClick();
        // Mail is sent through a chooser, so the address is read from the wrapped EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("newsroom@harbordaily.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        footer.getChildAt(1).performClick();
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Terms of use", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());

        footer.getChildAt(0).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        // The about page starts ActivityArticle flagged with IS_STATIC.
        assertTrue(about.getBooleanExtra(ActivityArticle.IS_STATIC, false));
        // A static page has no related list: head image, head text and its one text.
        ActivityArticle page = Robolectric.buildActivity(ActivityArticle.class, about).setup().get();
        assertEquals(3, blocks(shown(page)).getAdapter().getItemCount());
    }
}
