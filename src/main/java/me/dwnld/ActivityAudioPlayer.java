/*
 * Shows the audio player, with a playlist screen that can be laid over it. On a fresh start the
 * player fragment is added under the tag "audio_player"; after recreation the restored one is
 * found by that tag. The left button stacks the playlist fragment on the back stack, hides itself
 * and sets the title. Back, or the right close button, pops that overlay, restores the button and
 * title and refreshes the player fragment, and only closes the activity when the back stack is
 * empty.
 */
package me.dwnld;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import me.dwnld.controllers.ActionBarController;
import me.dwnld.fragments.FragmentAudioPlayer;
import me.dwnld.fragments.FragmentPlayList;

public class ActivityAudioPlayer extends BaseActivity {

    ActionBarController actionBarController;
    FragmentAudioPlayer fragmentAudioPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        initActionBar();
        if (savedInstanceState == null) {
            fragmentAudioPlayer = new FragmentAudioPlayer();
            getFragmentManager().beginTransaction().add(R.id.audio_player_content, fragmentAudioPlayer, "audio_player").commit();
        } else {
            fragmentAudioPlayer = (FragmentAudioPlayer) getFragmentManager().findFragmentByTag("audio_player");
        }
    }

    private void initActionBar() {
        actionBarController = new ActionBarController(findViewById(R.id.action_bar_layout));
        // A transparent action bar lets the player content show behind the buttons.
        actionBarController.setBackgroundColor(getResources().getColor(R.color.transparent));

        ImageView btnAudioClose = actionBarController.getRightButton();
        btnAudioClose.setImageResource(R.drawable.ic_menu_close_invert);
        // Close goes through onBackPressed, so with the playlist open it pops the playlist instead
        // of leaving the player.
        btnAudioClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final ImageView btnPlayList = actionBarController.getLeftButton();
        btnPlayList.setImageResource(R.drawable.icon_customization_menu);
        btnPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist is added over the player instead of replacing it, so the player
                // fragment stays alive underneath.
                getFragmentManager().beginTransaction().add(R.id.audio_player_content, new FragmentPlayList()).addToBackStack(null).commit();
                btnPlayList.setVisibility(View.INVISIBLE);
                actionBarController.setTitle(getString(R.string.playlist));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An empty back stack means only the player is showing, so the activity finishes.
        // Otherwise the playlist is popped and the player is told to update.
        if(getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
            actionBarController.getLeftButton().setVisibility(View.VISIBLE);
            actionBarController.setTitle("");
            fragmentAudioPlayer.update();
        }
    }
}
