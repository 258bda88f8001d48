/*
 * Positive-button handler for the license error dialog, acting as Retry or Buy according to the
 * flag given at construction.
 */
package com.Nornetia.Android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RetryClickListener implements android.content.DialogInterface.OnClickListener {

	final LicenseManager manager;
	
	final boolean retryRequested;
	boolean retryEnabled;

	RetryClickListener(LicenseManager manager, boolean enableRetry) {
		this.manager = manager;
		this.retryRequested = enableRetry;
		this.retryEnabled = enableRetry;
	}

	public void onClick(DialogInterface dialog, int which) {
		// retry or buy button selected
		if (retryEnabled) {
			// Re-runs the check with the same callback, so another denial shows a fresh dialog.
			manager.checkLicense();
		} else {
			// Opens the app's store page by package name, then finishes the activity so the
			// unlicensed screen is left.
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri
							.parse("http://market.android.com/details?id="
									+ manager.activity.getPackageName()));
			manager.activity.startActivity(intent);
			manager.activity.finish();
		}
	}
};
