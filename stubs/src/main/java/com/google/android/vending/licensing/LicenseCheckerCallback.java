/*
 * Stand-in for the Google Play Licensing library (com.google.android.vending.licensing), which Maven
 * Central does not serve: the callback that receives the licence server's answer.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
