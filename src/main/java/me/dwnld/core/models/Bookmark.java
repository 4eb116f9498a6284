/*
 * Empty model type that declares no fields or methods.
 */
package me.dwnld.core.models;

public class Bookmark {
}
