/*
 * Robolectric tests for ClawActivity, launched with the intent that ClawNativeActivity sends.
 * Whether the expansion file exists before onCreate decides which screen is tested. One test works
 * through the download screen's pause, Wi-Fi and mobile-data buttons. The others check that
 * touches, keys, tilt and lifecycle changes reach the Engine call log in order, and that the
 * renderer's init, restore, resize and frame sequence behaves as expected.
 */
package com.Nornetia.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.Nornetia.stubs.Engine;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ClawActivityTest {
	private ActivityController<ClawNativeActivity> launcher;
	private ActivityController<ClawActivity> controller;

	/** ClawActivity as ClawNativeActivity starts it; the expansion file may arrive in between. */
	private ClawActivity start(boolean expansionFileArrived) throws Exception {
		// ClawNativeActivity, set up without the file, starts ClawActivity; that intent is reused
		// so ClawActivity sees the same launch.
		launcher = Robolectric.buildActivity(ClawNativeActivity.class).setup();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Creating the file before onCreate sends ClawActivity to startGame instead of the
		// download screen.
		if (expansionFileArrived) ClawNativeActivityTest.createExpansionFile();
		controller = Robolectric.buildActivity(ClawActivity.class, intent).setup();
		// Runs queued main-thread work, such as downloader callbacks and GL view posts, before the
		// test asserts anything.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static void click(View button) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MotionEvent touch(int action, int... xy) {
		// Arguments are x,y pairs with ids 0, 1, and so on; touch(MOVE, 11, 21, 31, 41) gives id 0
		// at (11,21) and id 1 at (31,41).
		int pointers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, pointers, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Before
	public void setUp() {
		Engine.clear();
	}

	@After
	public void tearDown() {
		launcher.destroy();
	}

	@Test
	public void downloadScreenPausesContinuesAndAsksForMobileData() throws Exception {
		ClawActivity activity = start(false);
		// The first reported state is expected to be the mobile-data wait, so the message is
		// visible and the button reads "Resume".
		assertEquals(View.VISIBLE, activity.mCellMessage.getVisibility());
		assertEquals("Resume", activity.mPauseButton.getText().toString());

		// Without idling, only the button's own label change is visible; the next click idles and
		// so also sees the downloader's answer.
		activity.mPauseButton.performClick();
		assertEquals("Pause", activity.mPauseButton.getText().toString());
		click(activity.mPauseButton);
		assertEquals("Resume", activity.mPauseButton.getText().toString());
		assertEquals("Download paused", activity.mStatusText.getText().toString());
		assertEquals(View.GONE, activity.mCellMessage.getVisibility());
		click(activity.mPauseButton);
		assertEquals("Waiting for Wi-Fi", activity.mStatusText.getText().toString());

		// Child 1 is the Wi-Fi settings button, since child 0 is the message text.
		click(((ViewGroup) activity.mCellMessage).getChildAt(1));
		assertEquals(Settings.ACTION_WIFI_SETTINGS,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		((ViewGroup) activity.mCellMessage).getChildAt(2).performClick();
		// Choosing mobile data hides the message at once; after the looper idles, the failure text
		// is expected to be visible.
		assertEquals(View.GONE, activity.mCellMessage.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.mProgressErrorMsg.getVisibility());
		assertEquals(View.GONE, activity.mCellMessage.getVisibility());
	}

	@Test
	public void gameQueuesTouchesKeysTiltAndLifecycleToTheEngine() throws Exception {
		ClawActivity activity = start(true);
		ClawGLSurfaceView view = (ClawGLSurfaceView) ClawActivityCommon.mLayout.getChildAt(0);
		// Starting with the file present ends in resumeGame, which takes the wake lock.
		assertTrue(ClawActivityCommon.mWakeLock.isHeld());

		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		// The second pointer goes down at index 1 and is reported as a down (action 0) with
		// pointer id 1.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				10, 20, 30, 40));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
		// The calls reach the log from the GL thread, so the test waits for the last expected one
		// before reading the list.
		assertTrue(Engine.waitFor("nativeStylusEvent(2, 31, 41, 1)"));
		List<String> calls = Engine.calls();
		// Starting from the first touch skips the init and resume calls logged earlier.
		assertEquals(Arrays.asList("nativeStylusEvent(0, 10, 20, 0)", "nativeStylusEvent(0, 30, 40, 1)",
				"nativeStylusEvent(2, 11, 21, 0)", "nativeStylusEvent(2, 31, 41, 1)"),
				calls.subList(calls.indexOf("nativeStylusEvent(0, 10, 20, 0)"), calls.size()));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertTrue(Engine.waitFor("nativeKeyEvent(21, 0)"));

		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added only now, so only the resume below can register the view as
		// its listener.
		shadowOf(sensors).addSensor(accelerometer);
		controller.pause();
		assertFalse(ClawActivityCommon.mWakeLock.isHeld());
		assertTrue(Engine.waitFor("nativePause()"));
		Engine.clear();
		controller.resume();
		assertTrue(Engine.waitFor("nativeResume()"));
		assertTrue(shadowOf(sensors).hasListener(view, accelerometer));
		float g = 9.80665f;
		// At ROTATION_270, the reading (g, 2g, g/2) reaches the engine as (-2.0, 1.0, -0.5) in
		// units of g.
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { g, 2 * g, g / 2 }).build());
		assertTrue(Engine.waitFor("nativeAccelerometerEvent(-2.0, 1.0, -0.5)"));
		controller.pause();
		// The pause must remove the view from every sensor, not just the accelerometer.
		assertFalse(shadowOf(sensors).hasListener(view));
	}

	@Test
	public void rendererInitialisesOnceRestoresAfterAndSkipsAFrameAfterAResize() throws Exception {
		ClawActivity activity = start(true);
		ClawRenderer renderer = ((ClawGLSurfaceView) ClawActivityCommon.mLayout.getChildAt(0)).renderer;
		Engine.waitFor("nativeResume()");
		Engine.clear();
		// A GL10 whose every method returns null, enough for the renderer's callbacks.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> null);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Cleared so the next onSurfaceCreated runs nativeInit again; the second call then expects
		// nativeRestoreGL.
		ClawActivity.mInitialized = false;
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
		renderer.onDrawFrame(gl);
		// The first frame after a resize is skipped, so two draws produce a single nativeRender.
		renderer.onDrawFrame(gl);
		assertEquals(Arrays.asList("nativeInit(" + activity.getFilesDir().getAbsolutePath() + ", null, "
				+ metrics.widthPixels + ", " + metrics.heightPixels + ")", "nativeRestoreGL()",
				"nativeResize(800, 480)", "nativeRender()"), Engine.calls());
	}
}
