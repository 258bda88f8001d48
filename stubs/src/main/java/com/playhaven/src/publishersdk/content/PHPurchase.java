/*
 * Stand-in for the PlayHaven SDK (an ad service, not rebuilt): a purchase that an ad offers. No ad
 * server stands behind the stand-in, so it offers none by itself.
 */
package com.playhaven.src.publishersdk.content;

import android.app.Activity;
import android.util.Log;

public class PHPurchase {
    public enum Resolution {
        Buy,
        Cancel,
        Error
    }

    public String product;

    public void reportResolution(Resolution resolution, Activity activity) {
        Log.i("PHPurchase", "purchase of " + product + " resolved: " + resolution);
    }
}
