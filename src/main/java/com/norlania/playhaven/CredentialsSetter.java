/*
 * Stores the token and secret in the SDK's static configuration on the UI thread, where later
 * requests are also run.
 */
package com.norlania.playhaven;

import com.playhaven.src.common.PHConfig;

final class CredentialsSetter implements Runnable {
	
	final String token;
	final String secret;
	
	CredentialsSetter(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public void run() {
		PHConfig.token = token;
		PHConfig.secret = secret;
	}
}
