/*
 * Wraps a list of per-window values in a single public field.
 */
package me.dwnld.core.models.analytics;

import java.util.List;

public class TimeFramesResult {

    public List<TimeFrameValue> result;

}
