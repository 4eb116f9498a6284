/*
 * Declares one method, onBackPressed, that implementers answer with a boolean.
 */
package me.dwnld.fragments;

public interface IBackstackHandler {
	public boolean onBackPressed();
}
