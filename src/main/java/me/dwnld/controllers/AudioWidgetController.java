/*
 * Fills an audio widget's image, texts and source logo from an AudioElement on the UI thread, and
 * wires the play button to the app-wide player state. Whether a tap pauses or starts playback
 * depends on what the App singleton reports as playing.
 */
package me.dwnld.controllers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ActivityArticleOwner;
import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.article_elements.AudioElement;

/**
 * Binds one audio element to its widget view and toggles between playing and pausing through
 * the hosting ActivityArticleOwner.
 */
public class AudioWidgetController {

    /**
     * Sound type value that makes the source logo visible.
     */
    private static String SOUND_CLOUD = "sound_cloud";
    private ImageView playButton;
    private View view;

    public AudioWidgetController(View view) {
        this.view = view;
    }

    /**
     * All view work is posted with runOnUiThread, so this can be called off the UI thread. The
     * activity must be an ActivityArticleOwner, because it is cast when the play button is tapped.
     */
    public void init(final AudioElement audioElement, final Article article, final Activity activity, final ArrayList<AudioElement> articleAudios) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().displayImage(audioElement.getSoundImage(), (ImageView) view.findViewById(R.id.iv_image));
                ((TextView) view.findViewById(R.id.tv_title)).setText(audioElement.getCreatorName());
                ((TextView) view.findViewById(R.id.tv_name)).setText(audioElement.getSoundTitle());

                ImageView titleLogo = ((ImageView) view.findViewById(R.id.iv_sound_logo));
                // getSoundType is compared with equals, so it must be non-null.
                titleLogo.setVisibility(audioElement.getSoundType().equals(SOUND_CLOUD) ? View.VISIBLE : View.GONE);

                playButton = (ImageView) view.findViewById(R.id.iv_play);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsApp.getInstance().trackArticle(article, audioElement);
                        AnalyticsApp.getInstance().audioPlayerDidPlayResource(audioElement);
                        // Analytics run on every tap first. The tap pauses only when the player is
                        // playing this element's streaming URL; otherwise the player opens with
                        // this element and the article's full audio list.
                        if (App.getInstance().isPlayerPlaying() && App.getInstance().getAudioUrl().equals(audioElement.getSoundStreamingUrl()))
                        {
                            ((ActivityArticleOwner) activity).pausePlayer();
                        }
                        else {
                            ((ActivityArticleOwner) activity).showPlayer(audioElement, articleAudios);
                        }
                    }
                });
                // The icon reflects the global player state at bind time, so it shows pause if any
                // audio is playing, and it is not updated here when the button is tapped.
                playButton.setImageResource(App.getInstance().isPlayerPlaying() ? R.drawable.pause : R.drawable.play);
            }
        });

    }

}
