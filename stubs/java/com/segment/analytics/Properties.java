// Stand-in for Segment's com.segment.analytics.Properties (analytics-android, see ValueMap).
// The properties of a tracked event or screen.
package com.segment.analytics;

public class Properties extends ValueMap {
}
