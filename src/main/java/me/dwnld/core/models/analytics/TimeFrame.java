/*
 * Start and end of a time window, held as raw strings.
 */
package me.dwnld.core.models.analytics;

public class TimeFrame {
    public String start;
    public String end;
}
