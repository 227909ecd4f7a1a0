/*
 * Stand-in for the analytics service's tracker, not the real SDK: it only keeps its
 * configuration resource.
 */
package com.google.android.gms.analytics;

public final class Tracker {

    final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
