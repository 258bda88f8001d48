/*
 * Stands in for the Claw engine's side of ClawGLSurfaceView (libClawNativeApp): each native method
 * records its call in Engine.
 */
package com.Nornetia.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(className = "com.Nornetia.Android.ClawGLSurfaceView")
public class ShadowClawGLSurfaceView extends ShadowGLSurfaceView {
    @Implementation
    protected static void nativePause() {
        Engine.record("nativePause");
    }

    @Implementation
    protected static void nativeResume() {
        Engine.record("nativeResume");
    }
}
