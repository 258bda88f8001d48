/*
 * Stand-in for the Google Play Licensing library's ServerManagedPolicy. The licence server stand-in
 * always refuses, so there is no granted licence for the policy to keep.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
