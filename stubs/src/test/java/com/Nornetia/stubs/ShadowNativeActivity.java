/*
 * Stands in for NativeActivity's native half (Android, the host), which Robolectric cannot load: its
 * onCreate casts the class loader to dalvik's and loads the native library. This onCreate runs
 * Activity's own onCreate and nothing more; the rest of NativeActivity runs as it is.
 */
package com.Nornetia.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
