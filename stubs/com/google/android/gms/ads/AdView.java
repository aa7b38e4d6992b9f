/*
 * Stand-in for Google Mobile Ads' banner view, which cannot be had here. It is an empty
 * FrameLayout that layouts can hold; no ad service is reached, so it never fills and shows
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
