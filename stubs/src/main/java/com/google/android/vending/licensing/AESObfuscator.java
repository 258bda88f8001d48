/*
 * Stand-in for the Google Play Licensing library's AESObfuscator. The policy stand-in stores no
 * licence, so there is nothing to obfuscate.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
