/*
 * Builds and sends a content request for one placement on the UI thread, storing it in
 * Playhaven.request so a later cancel can reach it.
 */
package com.norlania.playhaven;

import com.Nornetia.Android.ClawActivityCommon;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

final class ContentRequestRunnable implements Runnable {
	
	final String placement;
	final boolean withListeners;
	
	ContentRequestRunnable(String placement, boolean withListeners) {
		this.placement = placement;
		this.withListeners = withListeners;
	}

	public void run() {
		Playhaven.request = new PHPublisherContentRequest(ClawActivityCommon.mActivity, placement);
		// Without listeners, this request's content, failure and purchase events are not routed to
		// the shared delegate.
		if (withListeners) {
			Playhaven.request.setOnFailureListener(Playhaven.phdelegate);
			Playhaven.request.setOnContentListener(Playhaven.phdelegate);
			Playhaven.request.setOnPurchaseListener(Playhaven.phdelegate);
		}
		Playhaven.request.send();	
	}
}
