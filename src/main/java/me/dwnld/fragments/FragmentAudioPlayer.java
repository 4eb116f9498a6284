/*
 * Runs a player screen for the playlist held by the App object: a swipeable pager of cover images,
 * title and author labels, play/pause, previous/next, a seek bar and a link button. The App object
 * owns the MediaPlayer and the current track index, so this fragment reads and writes the index
 * there. Each route that changes track (page swipe, next and previous buttons, track completion)
 * ends in selectSong, which moves the pager, refreshes the labels and hands the track's stream URL
 * to play. A runnable that reposts itself on a main-thread handler polls the player once a second
 * to drive the seek bar, and onDestroyView removes it. update and selectSong depend on the views
 * and App reference that onViewCreated assigns, so they must not run before it.
 */
package me.dwnld.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.models.article_elements.AudioElement;
import me.dwnld.utils.Utils;
import me.dwnld.view.PagerContainer;

public class FragmentAudioPlayer extends NavFragment {
    /**
     * These view fields are filled in onViewCreated and then read by selectSong and by the
     * listeners set up there.
     */
    ImageView btnMore;
    ImageView btnPlay;
    TextView tvTitie;
    TextView tvAuthor;
    TextView tvSeekPosition;
    SeekBar seekBar;
    /**
     * Shared player state: the playlist, the current index and the MediaPlayer all live on this
     * object, so they outlast this fragment's view.
     */
    App dwnldApplication;
    private PagerContainer pagerContainer;

    /**
     * Bound to the main looper, so the progress runnable runs on the UI thread and may touch the
     * seek bar directly.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateProgressBarRunnable = new Runnable() {
        @Override
        public void run() {
            // Only a playing player updates the bar, so while paused the bar keeps its last value.
            // Max and progress both come from the MediaPlayer in milliseconds, which is why
            // onProgressChanged can pass the bar's progress straight to seekTo.
            if (dwnldApplication.isPlayerPlaying()) {
                seekBar.setMax(dwnldApplication.getMediaPlayer().getDuration());
                seekBar.setProgress(dwnldApplication.getMediaPlayer().getCurrentPosition());
            }
            // Reposts itself every second on the main looper, so it keeps running until it is
            // removed from the handler when the view is destroyed.
            handler.postDelayed(updateProgressBarRunnable, 1000);
        }
    };

    @Override
    public void onDestroyView() {
        // Removed before the view goes away, so no later tick reaches the seek bar of a destroyed
        // view.
        handler.removeCallbacks(updateProgressBarRunnable);
        super.onDestroyView();
    }

    /**
     * Re-runs selectSong for the index stored on the App object, which refreshes the screen and
     * calls play again for that track.
     */
    public void update() {
        selectSong(dwnldApplication.getCurrentAudioIndex());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dwnldApplication = (App) getActivity().getApplication();
        pagerContainer = (PagerContainer) view.findViewById(R.id.pager_container);
        ImageView btnPrevious = (ImageView) view.findViewById(R.id.bt_previous);
        ImageView btnNext = (ImageView) view.findViewById(R.id.bt_next);
        btnMore = (ImageView) view.findViewById(R.id.bt_more);
        btnPlay = (ImageView) view.findViewById(R.id.bt_play);
        tvTitie = (TextView) view.findViewById(R.id.tv_title);
        tvAuthor = (TextView) view.findViewById(R.id.tv_author);
        tvSeekPosition = (TextView) view.findViewById(R.id.tv_seek_value);
        seekBar = (SeekBar) view.findViewById(R.id.player_seek_bar);
        final ViewPager pager = pagerContainer.getViewPager();

        final AudiosPagerAdapter adapter = new AudiosPagerAdapter();
        pager.setAdapter(adapter);
        // The offscreen limit equals the number of tracks, so pages that are swiped away stay
        // alive instead of being destroyed.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setPageMargin(15);
        // With clipping off, child pages may draw outside the pager's bounds.
        pager.setClipChildren(false);
        // Opens on the track the App object already has selected.
        pager.setCurrentItem(dwnldApplication.getCurrentAudioIndex(), true);
        pagerContainer.setOnPageSelectedListener(new PagerContainer.OnPageSelected() {
            @Override
            public void onPageSelected(int position) {
                // The index is stored first so that the buttons, update and the completion
                // listener, which all read it from the App object, see the swiped-to track.
                // updateItems runs after selectSong has moved the pager, so the masks are compared
                // against the new current item.
                dwnldApplication.setCurrentAudioIndex(position);
                selectSong(position);
                adapter.updateItems();
            }
        });
        // Listeners
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress runnable's setProgress calls also reach this listener, with
                // fromUser false. Without this check every tick would seek the player to the
                // position it already has.
                if (fromUser) {
                    dwnldApplication.getMediaPlayer().seekTo(progress);

                    tvSeekPosition.setText(Utils.getProgressText(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The position label shows only while the user is dragging the thumb and is hidden
                // again when the drag ends.
                tvSeekPosition.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvSeekPosition.setVisibility(View.INVISIBLE);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stops at the last track. With 3 tracks the last index is 2, and 2 < 2 is
                // false, so nothing happens. With an empty playlist the bound is -1, so the button
                // also does nothing.
                if (dwnldApplication.getCurrentAudioIndex() < dwnldApplication.getAudioPlayList().size() - 1) {
                    dwnldApplication.setCurrentAudioIndex(dwnldApplication.getCurrentAudioIndex() + 1);
                    selectSong(dwnldApplication.getCurrentAudioIndex());
                }
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous stops at index 0, so it never computes a negative index.
                if (dwnldApplication.getCurrentAudioIndex() > 0) {
                    dwnldApplication.setCurrentAudioIndex(dwnldApplication.getCurrentAudioIndex() - 1);
                    selectSong(dwnldApplication.getCurrentAudioIndex());
                }
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action a tap will take: play while paused, pause while
                // playing.
                if (dwnldApplication.isPlayerPlaying()) {
                    dwnldApplication.pausePlayer();
                    btnPlay.setImageResource(R.drawable.player_play);
                } else {
                    // Resume song
                    dwnldApplication.play(dwnldApplication.getAudioPlayList().get(dwnldApplication.getCurrentAudioIndex()).soundStreamingUrl);
                    btnPlay.setImageResource(R.drawable.player_pause);
                }

            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the track's page URL in whatever app handles ACTION_VIEW. selectSong hides
                // this button when the URL is null, so a tap only comes from a track that has one.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(dwnldApplication.getAudioPlayList().get(dwnldApplication.getCurrentAudioIndex()).soundPageUrl)));
            }

        });

        // Changing progress bar
        updateProgressBarRunnable.run();

        // Add listeners
        dwnldApplication.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a track finishes, playback moves on to the next one. At the end of the list
                // the icon just returns to play. The listener is set on the shared MediaPlayer,
                // replacing any completion listener it had before.
                if (dwnldApplication.getCurrentAudioIndex() < dwnldApplication.getAudioPlayList().size() - 1) {
                    dwnldApplication.setCurrentAudioIndex(dwnldApplication.getCurrentAudioIndex() + 1);
                    selectSong(dwnldApplication.getCurrentAudioIndex());
                } else {
                    btnPlay.setImageResource(R.drawable.player_play);
                }
            }
        });
        // Starts playback of the stored track as soon as the view is set up.
        selectSong(dwnldApplication.getCurrentAudioIndex());
    }

    /**
     * selectIndex must be a valid playlist index, or get throws. The icon is set to pause because
     * play is called at the end. The bar is reset to 0 so the old track's position is not shown
     * before the next tick.
     */
    private void selectSong(int selectIndex) {
        AudioElement articleAudio = dwnldApplication.getAudioPlayList().get(selectIndex);

        // Keeps the pager in step when the track changes through the buttons or completion rather
        // than a swipe.
        pagerContainer.getViewPager().setCurrentItem(selectIndex, true);

        tvTitie.setText(articleAudio.soundTitle);
        tvAuthor.setText(articleAudio.creatorName);

        btnPlay.setImageResource(R.drawable.player_pause);

        seekBar.setProgress(0);

        // The link button is hidden for tracks that have no page URL.
        if (articleAudio.soundPageUrl == null) {
            btnMore.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
        }

        dwnldApplication.play(dwnldApplication.getAudioPlayList().get(selectIndex).soundStreamingUrl);
    }

    /**
     * One page per playlist entry, each showing the track's image through ImageLoader. Every page
     * except the current one shows a mask view.
     */
    private class AudiosPagerAdapter extends PagerAdapter {

        /**
         * Holds a holder for each page that is instantiated, so updateItems can revisit every
         * page's mask.
         */
        private ArrayList<ViewHolder> viewHolders = new ArrayList<>();

        public void updateItems() {
            for (int i = 0; i < viewHolders.size(); i++) {
                // For example, if the current item is 1, the holder with position 1 hides its mask
                // and every other holder shows it.
                viewHolders.get(i).effectView.setVisibility(viewHolders.get(i).position == pagerContainer.getViewPager().getCurrentItem() ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, then added to the container explicitly below.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.player_image_item, null);
            ViewHolder viewHolder = new ViewHolder(view, position);
            ImageLoader.getInstance().displayImage(dwnldApplication.getAudioPlayList().get(position).soundImage, viewHolder.ivImage);
            // New pages take their mask state from the pager's current item at creation time.
            viewHolder.effectView.setVisibility(position == pagerContainer.getViewPager().getCurrentItem() ? View.INVISIBLE : View.VISIBLE);
            viewHolders.add(viewHolder);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return dwnldApplication.getAudioPlayList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity is the
            // match test.
            return view == object;
        }

        /**
         * position is fixed when the page is created and is what updateItems compares with the
         * pager's current item.
         */
        class ViewHolder {
            View effectView;
            ImageView ivImage;
            int position;

            public ViewHolder(View view, int position) {
                effectView = view.findViewById(R.id.ivMaskEffectView);
                ivImage = (ImageView) view.findViewById(R.id.ivImage);
                this.position = position;
            }
        }
    }
}
