/*
 * Runs the Play licensing check for the current activity and reacts to a denial with a modal
 * dialog. checkLicense starts a check; a denial reaches notifyLicenseResult, which posts a
 * LicenseResultRunnable that calls showErrorDialog, and the dialog's listeners retry, open the
 * store page, or finish the activity.
 */
package com.Nornetia.Android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

class LicenseManager {
	private final String titleText = "Application not licensed";
	private final String notLicensedMessage = "This application is not licensed. Please purchase it from Google Play Store.";
	private final String networkErrorMessage = "Unable to validate license. Check to see if a network connection is available.";
	private final String buyButtonText = "Buy app";
	private final String retryButtonText = "Retry";
	private final String exitButtonText = "Exit";
	@SuppressWarnings("unused")
	private final String logTag = "ClawLicenseManager";
	@SuppressWarnings("unused")
	private final boolean licenseValidated = false;

	/**
	 * Null means the next getInstance builds a fresh manager; destroy resets it.
	 */
	private static LicenseManager instance = null;
	Activity activity = null;
	private boolean pendingCheck = false;

	private LicenseCheckerCallback callback = null;
	private LicenseChecker checker = null;
	/**
	 * Bound to the constructing thread's looper, so posted dialogs appear there rather than on the
	 * thread delivering the callback.
	 */
	private Handler handler = new Handler();

	public static LicenseManager getInstance() {
		if (instance == null)
			instance = new LicenseManager();
		return instance;
	}

	public LicenseManager() {
		// ClawActivityCommon.mActivity must already be set; the next line dereferences it.
		activity = ClawActivityCommon.mActivity;
		String deviceId = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		callback = new LicenseCallback(this);

		ServerManagedPolicy policy = new ServerManagedPolicy(activity,
				new AESObfuscator(ClawConfig.mLicenseSalt, activity
						.getPackageName(), deviceId));

		checker = new LicenseChecker(activity, policy, ClawConfig
				.getLicenseKey());
	}

	void showErrorDialog(int type) {
		// Only type 1 selects the retry dialog; any other value gives the buy dialog, e.g.
		// notifyLicenseResult(true) arrives here as 1 and shows the network message with a Retry
		// button.
		final boolean retry = (type == 1);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(titleText)
				.setMessage(
						retry ? networkErrorMessage : notLicensedMessage)
				.setOnCancelListener(new DialogCancelListener(this))
				.setPositiveButton(retry ? retryButtonText : buyButtonText,
						new RetryClickListener(this, retry)).setNegativeButton(
						exitButtonText, new ExitClickListener(this));
		builder.show();
	}

	void notifyLicenseResult(boolean res) {
		handler.post(new LicenseResultRunnable(this, res));
	}

	public void checkLicense() {
		checker.checkAccess(callback);
	}

	/**
	 * Uninitialize and destroy any associated resources
	 */
	public void destroy() {
		checker.onDestroy();
		instance = null;
	}
}
