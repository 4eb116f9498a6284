// Stand-in for Segment's com.segment.analytics.Traits (analytics-android, see ValueMap).
// What is known about an identified user.
package com.segment.analytics;

public class Traits extends ValueMap {
}
