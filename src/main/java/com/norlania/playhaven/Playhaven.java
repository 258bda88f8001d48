/*
 * Bridges native code to the publisher SDK: each public call posts a runnable to the UI thread,
 * and SDK events return through the shared delegate to the native methods. Two static fields carry
 * state between them: the latest content request, replaced by each placement and cleared by
 * cancel, and the pending purchase, set by the delegate and cleared once its result is reported.
 */
package com.norlania.playhaven;

import com.Nornetia.Android.ClawActivityCommon;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest.PHRequestState;
import com.playhaven.src.publishersdk.content.PHPurchase;
import com.playhaven.src.publishersdk.content.PHPurchase.Resolution;
import com.playhaven.src.publishersdk.purchases.PHPublisherIAPTrackingRequest;

public class Playhaven {
	private final static String TAG = "Playhaven";
	private static final boolean DEBUG = false;
	
	/**
	 * Only the newest placement is kept; an earlier request is overwritten, so cancel reaches just
	 * the latest one.
	 */
	static PHPublisherContentRequest request = null;
	static PHPurchase purchase = null;
	
	static PlayhavenDelegate phdelegate = new PlayhavenDelegate();
	
    static native void FailedPHAd();
    static native void ClosedPHAd();
    static native void DisplayedPHAd();
    
    
    static native void MakePurchase(String product);
	
	public static void initialize(final String token, final String secret) {
		ClawActivityCommon.mActivity.runOnUiThread(new CredentialsSetter(token, secret));
	}
	
	public static void placement(final String placement, final boolean useDelegate) {
		ClawActivityCommon.mActivity.runOnUiThread(new ContentRequestRunnable(placement, useDelegate));
	}
	
	public static void reportopen() {
		ClawActivityCommon.mActivity.runOnUiThread(new OpenRequestRunnable());
	}

	/**
	 * Posted after any earlier placement, so it reaches that request. Does nothing when no request
	 * is pending. It drops the reference after resetting the target state.
	 */
	public static void cancel() {
		ClawActivityCommon.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (request != null){
					request.setTargetState(PHRequestState.Preloaded);
					request = null;
				}
			}
		});
	}
	
	/**
	 * Each result method is a no-op when no purchase is pending, so a repeated or unsolicited
	 * result is ignored.
	 */
	public static void purchaseResultCanceled() {
		if (purchase != null)
			reportPurchase(Resolution.Cancel);
	}
	
	public static void purchaseResultFailed() {
		if (purchase != null)
			reportPurchase(Resolution.Error);
	} 
	
	public static void purchaseResultCompleted() {
		if (purchase != null)
			reportPurchase(Resolution.Buy);
	}
	
	private static void reportPurchase(Resolution res) {
		if (purchase != null){
			purchase.reportResolution(res, ClawActivityCommon.mActivity);
			new PHPublisherIAPTrackingRequest(ClawActivityCommon.mActivity, purchase) .send();
			// Clearing here makes the first reported result final for this purchase.
			purchase = null;
		}
	}
}
