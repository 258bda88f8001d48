/*
 * Stand-in for the PlayHaven SDK (an ad service, not rebuilt): the common type of its requests.
 */
package com.playhaven.src.common;

public class PHAPIRequest {
}
