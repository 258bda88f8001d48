/*
 * Stand-in for the PlayHaven SDK (an ad service, not rebuilt): the report that the game was opened.
 * It logs what it would send.
 */
package com.playhaven.src.publishersdk.open;

import android.app.Activity;
import android.util.Log;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;

public class PHPublisherOpenRequest extends PHAPIRequest {
    private final Activity activity;

    public PHPublisherOpenRequest(Activity activity) {
        this.activity = activity;
    }

    public void send() {
        Log.i("PHPublisherOpenRequest", "open of " + activity.getPackageName() + " for token " + PHConfig.token);
    }
}
