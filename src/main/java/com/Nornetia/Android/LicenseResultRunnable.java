/*
 * Posted by notifyLicenseResult; on the handler thread it shows the dialog, turning true into type
 * 1.
 */
package com.Nornetia.Android;

class LicenseResultRunnable implements Runnable {
	final LicenseManager manager;
	
	final boolean res; 
	
	LicenseResultRunnable(LicenseManager manager, boolean res) {
		this.manager = manager;
		this.res = res;
	}

	public void run() {
		this.manager.showErrorDialog(this.res?1:0);
	}
}
