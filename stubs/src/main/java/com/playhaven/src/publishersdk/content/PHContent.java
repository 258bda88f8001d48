/*
 * Stand-in for the PlayHaven SDK (an ad service, not rebuilt): the content a request displays.
 */
package com.playhaven.src.publishersdk.content;

public class PHContent {
}
