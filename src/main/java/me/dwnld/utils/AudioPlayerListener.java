/*
 * Single no-argument callback that implementers receive when audio state is updated.
 */
package me.dwnld.utils;

public interface AudioPlayerListener {

    public void onAudioStateUpdated();
}
