/*
 * Checks the media blocks of article 112. Video blocks open a web view for an embed link or the
 * in-app player, and the player's full-screen button hands the URL and position to
 * ActivityVideoPlayer. The audio block opens ActivityAudioPlayer, which advances through a
 * two-track playlist. registerMedia gives the shadow media player a duration and preparation delay
 * for each file, so the fake player can prepare and finish them. ReadingTest's helpers open the
 * article and find blocks by position.
 */
package me.dwnld;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import me.dwnld.fragments.ArticleFragment;
import me.dwnld.fragments.FragmentArticleAnimatedVideo;
import me.dwnld.view.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Base URL from the dwnld.server system property; if the property is unset, string
     * concatenation makes this start with "null".
     */
    static final String MEDIA = System.getProperty("dwnld.server") + "media/";

    @Before
    public void registerMedia() {
        for (String name : new String[]{"surf", "waves", "gulls"}) {
            // A 60000 ms duration and a 10 ms preparation delay for each file.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + name + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(60000, 10));
        }
    }

    /**
     * Depth first, v itself included; returns the first match or null.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the video block at position and waits for the full-screen view to hold a view of type. */
    static View fullScreen(final ActivityMain activity, ArticleFragment fragment, int position, final Class<?> type) throws Exception {
        ReadingTest.block(fragment, position).findViewById(R.id.iv_video_thumbnail).performClick();
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentArticleAnimatedVideo
                && find(TestUtil.content(activity).getView(), type) != null);
        return TestUtil.content(activity).getView();
    }

    @Test
    public void videoBlocksPlayAndFullScreenOpensThePlayerAtThePosition() throws Exception {
        final ActivityMain activity = TestUtil.startSignedIn();
        ArticleFragment fragment = ReadingTest.open112(activity);
        // A YouTube link plays in a web view.
        View youtube = fullScreen(activity, fragment, 6, WebView.class);
        assertEquals("https://www.youtube.com/embed/coast00001",
                shadowOf((WebView) find(youtube, WebView.class)).getLastLoadedUrl());
        activity.onBackPressed();
        TestUtil.waitFor(() -> ReadingTest.page(activity) != null);

        View video = fullScreen(activity, fragment, 10, VideoView.class);
        video.findViewById(R.id.iv_play).performClick();
        // Three seconds of fake time let the player prepare and start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VideoView view = video.findViewById(R.id.videoPlayer);
        assertTrue(view.isPlaying());
        // a touch shows the controls, above the ad banner
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View controls = video.findViewById(R.id.btnFullScreen), banner = activity.findViewById(R.id.fl_ad_banner);
        int[] at = new int[2], bannerAt = new int[2];
        controls.getLocationInWindow(at);
        banner.getLocationInWindow(bannerAt);
        // The controls' bottom edge must lie at or above the banner's top edge, and the banner
        // must have height.
        assertTrue(banner.getHeight() > 0 && at[1] + controls.getHeight() <= bannerAt[1]);
        video.findViewById(R.id.btnFullScreen).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(MEDIA + "surf.wav", full.getStringExtra("video_url"));
        int position = full.getIntExtra("seek_to", 0);
        // Positive because playback has already run for a while.
        assertTrue(position > 0);

        ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class, full).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(player.videoView.isPlaying());
        // The new player must resume at or after the handed-over position.
        assertTrue(player.videoView.getCurrentPosition() >= position);
        player.findViewById(R.id.btnFullScreen).performClick();
        // In ActivityVideoPlayer the full-screen button closes the activity.
        assertTrue(player.isFinishing());
    }

    @Test
    public void audioBlockPlaysFromAnArticleScreenThroughThePlaylist() throws Exception {
        TestUtil.startSignedIn();
        ActivityArticle article = ReadingTest.article("112");
        View widget = ReadingTest.block(ReadingTest.shown(article), 7);
        widget.findViewById(R.id.iv_play).performClick();
        Intent started = shadowOf(article).getNextStartedActivity();
        ActivityAudioPlayer screen = Robolectric.buildActivity(ActivityAudioPlayer.class, started).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals("Waves on shingle", title.getText().toString());
        assertTrue(App.getInstance().isPlayerPlaying());
        assertEquals(MEDIA + "waves.wav", App.getInstance().getAudioUrl());
        // At its end a track hands on to the next one.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("Gulls at dawn", title.getText().toString());
        assertEquals(MEDIA + "gulls.wav", App.getInstance().getAudioUrl());

        // Two taps on next at the last track stay on it; the playlist holds two entries, as
        // checked below.
        screen.findViewById(R.id.bt_next).performClick();
        screen.findViewById(R.id.bt_next).performClick();
        assertEquals("Gulls at dawn", title.getText().toString());
        assertEquals(MEDIA + "gulls.wav", App.getInstance().getAudioUrl());
        screen.findViewById(R.id.bt_previous).performClick();
        assertEquals("Waves on shingle", title.getText().toString());

        // The playlist plays the tapped entry and goes back to the player showing it.
        screen.actionBarController.getLeftButton().performClick();
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.lv_play_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Gulls at dawn", title.getText().toString());
        assertEquals(MEDIA + "gulls.wav", App.getInstance().getAudioUrl());

        // A second tap on the widget of the playing track pauses it.
        ReadingTest.block(ReadingTest.page(article), 11).findViewById(R.id.iv_play).performClick();
        assertFalse(App.getInstance().isPlayerPlaying());
    }
}
