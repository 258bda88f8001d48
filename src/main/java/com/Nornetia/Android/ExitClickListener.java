/*
 * Negative-button handler for the license error dialog: choosing Exit finishes the manager's
 * activity, ignoring which button index was passed.
 */
package com.Nornetia.Android;

import android.content.DialogInterface;

class ExitClickListener implements android.content.DialogInterface.OnClickListener {

	final LicenseManager manager;

	ExitClickListener(LicenseManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// exit button selected
		manager.activity.finish();
	}
}
