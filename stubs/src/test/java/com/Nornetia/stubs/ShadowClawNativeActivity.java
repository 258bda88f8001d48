/*
 * Stands in for the Claw engine's side of ClawNativeActivity (libClawNativeApp): each native method
 * records its call in Engine. nativeDownloader answers that a download is needed when the main
 * expansion file, path + "main" + fileName, is missing.
 */
package com.Nornetia.stubs;

import com.Nornetia.Android.ClawNativeActivity;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ClawNativeActivity.class)
public class ShadowClawNativeActivity extends ShadowNativeActivity {
    @Implementation
    protected static void nativeSetContext(Object context) {
        Engine.record("nativeSetContext", context);
    }

    @Implementation
    protected static boolean nativeDownloader(String path, String fileName) {
        Engine.record("nativeDownloader", path, fileName);
        return !new File(path + "main" + fileName).exists();
    }

    @Implementation
    protected static void nativeFinish() {
        Engine.record("nativeFinish");
    }

    @Implementation
    protected static void nativeAccelerometerEvent(float x, float y, float z) {
        Engine.record("nativeAccelerometerEvent", x, y, z);
    }

    @Implementation
    protected static void nativeInitStorage(String internalPath, String externalPath) {
        Engine.record("nativeInitStorage", internalPath, externalPath);
    }
}
