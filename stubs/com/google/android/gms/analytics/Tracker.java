/*
 * Stand-in for the analytics service's tracker, not the real SDK: it tracks nothing.
 */
package com.google.android.gms.analytics;

public final class Tracker {

    Tracker() {
    }
}
