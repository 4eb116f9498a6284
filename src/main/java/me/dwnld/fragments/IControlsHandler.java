/*
 * Contract for a component that shows and hides its controls on request.
 */
package me.dwnld.fragments;

public interface IControlsHandler {
    void showControls();

    void hideControls();
}
