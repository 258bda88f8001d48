/*
 * Sends one open request for the current activity when run; Playhaven.reportopen posts it to the
 * UI thread.
 */
package com.norlania.playhaven;

import com.Nornetia.Android.ClawActivityCommon;
import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;

final class OpenRequestRunnable implements Runnable {
	
	OpenRequestRunnable() {
	}

	public void run() {
		new PHPublisherOpenRequest(ClawActivityCommon.mActivity).send();
	}
}
