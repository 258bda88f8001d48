/*
 * Stand-in for the Google Play Licensing library's LicenseChecker and for Google Play's licence server
 * behind it. The server always refuses: RETRY (the check could not be made) while no network is
 * connected, NOT_LICENSED otherwise. It takes no key and makes none.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LicenseChecker {
    /** The check could not be made. */
    static final int RETRY = 291;
    static final int NOT_LICENSED = 561;

    private final Context context;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
        this.context = context;
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.dontAllow(RETRY);
        } else {
            callback.dontAllow(NOT_LICENSED);
        }
    }

    /** No connection to the licence service is held, so there is nothing to release. */
    public void onDestroy() {
    }
}
