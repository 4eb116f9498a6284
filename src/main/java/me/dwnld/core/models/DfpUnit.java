/*
 * Holds one ad unit string each for the android and iOS platforms.
 */
package me.dwnld.core.models;

public class DfpUnit {
    public String android;
    public String iOS;
}
