// Stand-in for the ad SDK's banner view, which can't be had here. It shows no ad and calls no
// network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    /**
     * Size and ad unit id are dropped, so this view measures as a plain View, unlike the SDK
     * banner, which takes its size from the given banner size.
     */
    public AdView(Activity activity, f size, String adUnitId) {
        super(activity);
    }

    /** Loads nothing. */
    public void a(e request) {
    }
}
