/*
 * Finishes the license manager's activity when the error dialog is cancelled, such as by the back
 * key, instead of just dismissing it.
 */
package com.Nornetia.Android;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {

	final LicenseManager manager;

	DialogCancelListener(LicenseManager manager) {
		this.manager = manager;
	}

	public void onCancel(DialogInterface dialog) {
		// exit if license checking is cancelled
		manager.activity.finish();
	}
}
