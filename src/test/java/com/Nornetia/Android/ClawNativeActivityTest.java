/*
 * Robolectric tests for ClawNativeActivity's startup and lifecycle. They check the storage folders
 * passed to nativeInitStorage, and the hand-off to ClawActivity when the expansion file is
 * missing. They also cover the licence refusal dialog with and without a network, the wake lock
 * and pause flag across pause and resume, LicenseManager teardown, and accelerometer readings
 * mapped for display rotation.
 */
package com.Nornetia.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;

import com.Nornetia.stubs.Engine;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClawNativeActivityTest {
	private ActivityController<ClawNativeActivity> controller;

	/** The main expansion file that the engine stand-in looks for. */
	static File createExpansionFile() throws Exception {
		// Creates an empty file, with its folders, at the path where the activities look for the
		// main expansion file.
		File file = new File(Environment.getExternalStorageDirectory(),
				"Android/obb/com.Nornetia.Android/main.7.com.Nornetia.Android.obb");
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ClawNativeActivity start() {
		controller = Robolectric.buildActivity(ClawNativeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	@Before
	public void setUp() {
		Engine.clear();
	}

	@After
	public void tearDown() {
		// Some tests already destroy the activity themselves, so tearDown destroys it only if that
		// has not happened.
		if (!controller.get().isDestroyed()) controller.destroy();
	}

	@Test
	public void startHandsTheEngineItsFoldersAndStartsTheDownloaderWhenTheFileIsMissing() throws Exception {
		ClawNativeActivity activity = start();
		String files = activity.getFilesDir().getAbsolutePath();
		// External storage is not reported as mounted here, so the second folder arrives as null.
		assertTrue(Engine.calls().contains("nativeInitStorage(" + files + ", null)"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.Nornetia.Android.ClawActivity", started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// With the file missing, the activity starts ClawActivity, finishes and tells the engine
		// to finish.
		assertTrue(Engine.calls().contains("nativeFinish()"));
		controller.destroy();

		// Mounting storage and creating the file lets the second start pass the external folder
		// and stay open.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		createExpansionFile();
		Engine.clear();
		activity = start();
		String external = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/com.Nornetia.Android/files/";
		assertTrue(Engine.calls().contains("nativeInitStorage(" + files + ", " + external + ")"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void licenceRefusalOffersRetryWithoutNetworkAndRetryChecksAgain() throws Exception {
		createExpansionFile();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the refusal dialog offers "Retry" instead of "Buy app".
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ClawNativeActivity activity = start();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// Retry runs the check again and shows a new dialog instead of reusing the old one.
		assertNotSame(dialog, again);
		assertEquals("Retry", again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertFalse(activity.isFinishing());

		// The negative button finishes the activity.
		click(again, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void licenceRefusalOffersBuyWithNetworkAndCancellingFinishes() throws Exception {
		createExpansionFile();
		ClawNativeActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy app", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// With a network, the positive button opens the app's store page and finishes the
		// activity.
		assertEquals("http://market.android.com/details?id=com.Nornetia.Android", store.getDataString());
		assertTrue(activity.isFinishing());
		controller.destroy();

		activity = start();
		// Cancelling the dialog also finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleKeepsTheWakeLockAndPauseFlagAndDestroysTheLicenceManager() throws Exception {
		createExpansionFile();
		start();
		assertTrue(ClawActivityCommon.mWakeLock.isHeld());
		assertFalse(ClawActivityCommon.mPause);
		controller.pause();
		// Pausing releases the wake lock and sets the shared pause flag; resuming takes the lock
		// again.
		assertFalse(ClawActivityCommon.mWakeLock.isHeld());
		assertTrue(ClawActivityCommon.mPause);
		controller.resume();
		assertTrue(ClawActivityCommon.mWakeLock.isHeld());

		assertSame(controller.get(), LicenseManager.getInstance().activity);
		controller.pause().stop().destroy();
		// Destroying the activity clears the LicenseManager singleton.
		assertNull(ReflectionHelpers.getStaticField(LicenseManager.class, "instance"));
	}

	@Test
	public void accelerometerReadingsReachTheEngineInGForTheRotation() throws Exception {
		createExpansionFile();
		ClawNativeActivity activity = start();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);

		// Registers the activity itself as the listener for the accelerometer added just above.
		ClawNativeActivity.EnableAccelerometer();
		assertTrue(shadowOf(sensors).hasListener(activity, accelerometer));
		float g = 9.80665f;
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { g, 2 * g, g / 2 }).build());
		// The second reading is sent at ROTATION_90; the first one used the default rotation.
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { g, 2 * g, g / 2 }).build());
		// The same reading (g, 2g, g/2) becomes (-1, -2, -0.5) at rotation 0 and (2, -1, -0.5) at
		// ROTATION_90, divided by g and remapped per rotation.
		assertEquals(Arrays.asList("nativeAccelerometerEvent(-1.0, -2.0, -0.5)",
				"nativeAccelerometerEvent(2.0, -1.0, -0.5)"),
				Engine.calls().subList(Engine.calls().size() - 2, Engine.calls().size()));

		// Disabling removes the activity from every sensor.
		ClawNativeActivity.DisableAccelerometer();
		assertFalse(shadowOf(sensors).hasListener(activity));
	}
}
