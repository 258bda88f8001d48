/*
 * Stand-in for the PlayHaven SDK (an ad service, not rebuilt): the publisher credentials that requests
 * are sent with.
 */
package com.playhaven.src.common;

public class PHConfig {
    public static String token;
    public static String secret;
}
