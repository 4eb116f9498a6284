/*
 * Lets other code ask the screen that implements it to open its left menu.
 */
package me.dwnld;

/**
 * A screen that can show the left menu.
 */
public interface IMenuHandler {

    void showLeftMenu();
}
