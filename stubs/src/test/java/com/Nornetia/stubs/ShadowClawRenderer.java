/*
 * Stands in for the Claw engine's side of ClawRenderer (libClawNativeApp): each native method records
 * its call in Engine. These calls come from the GL thread.
 */
package com.Nornetia.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each of the renderer's native methods only records its name and arguments in Engine, where tests
 * read the calls in order.
 */
@Implements(className = "com.Nornetia.Android.ClawRenderer")
public class ShadowClawRenderer {
    @Implementation
    protected static void nativeRender() {
        Engine.record("nativeRender");
    }

    @Implementation
    protected static void nativeResize(int w, int h) {
        Engine.record("nativeResize", w, h);
    }

    @Implementation
    protected static void nativeStylusEvent(int action, int x, int y, int id) {
        Engine.record("nativeStylusEvent", action, x, y, id);
    }

    @Implementation
    protected static void nativeAccelerometerEvent(float x, float y, float z) {
        Engine.record("nativeAccelerometerEvent", x, y, z);
    }

    @Implementation
    protected static void nativeKeyEvent(int key, int state) {
        Engine.record("nativeKeyEvent", key, state);
    }

    @Implementation
    protected static void nativeInit(String filesDir, String externalDir, int width, int height) {
        Engine.record("nativeInit", filesDir, externalDir, width, height);
    }

    @Implementation
    protected static void nativeRestoreGL() {
        Engine.record("nativeRestoreGL");
    }
}
