/*
 * Stand-in for the PlayHaven SDK (an ad service, not rebuilt): the report of a purchase's outcome.
 * It logs what it would send.
 */
package com.playhaven.src.publishersdk.purchases;

import android.app.Activity;
import android.util.Log;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.publishersdk.content.PHPurchase;

public class PHPublisherIAPTrackingRequest extends PHAPIRequest {
    private final PHPurchase purchase;

    public PHPublisherIAPTrackingRequest(Activity activity, PHPurchase purchase) {
        this.purchase = purchase;
    }

    public void send() {
        Log.i("PHPublisherIAPTrackingRequest", "tracking the purchase of " + purchase.product);
    }
}
