package com.Nornetia.Android;

import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Receives licensing results. Only a refusal reaches the UI.
 */
class LicenseCallback implements LicenseCheckerCallback {
	final LicenseManager manager;

	LicenseCallback(LicenseManager manager) {
		this.manager = manager;
	}

	/**
	 * Access granted: nothing is shown and the app keeps running.
	 */
	public void allow(int reason) {
		if (manager.activity.isFinishing()) {
			// Don't update UI if Activity is finishing.
			return;
		}
		// Should allow user access.
	}

	/**
	 * Every refusal ends in a dialog unless the activity is already finishing.
	 */
	public void dontAllow(int reason) {
		if (manager.activity.isFinishing()) {
			// Don't update UI if Activity is finishing.
			return;
		}
		// Reason 291 means the check could not be completed, so a retry
		// dialog is shown; otherwise the user is offered to buy the app.
		manager.notifyLicenseResult(reason == 291);
	}

	/**
	 * Errors produce no dialog, so the app keeps running.
	 */
	public void applicationError(int reason) {
		if (manager.activity.isFinishing()) {
			// Don't update UI if Activity is finishing.
			return;
		}
		// Application errors are ignored.
	}
}
