/*
 * Checks the order in which HardwareKey.Get picks its source: a usable ANDROID_ID, else the
 * telephony device id, else one fixed key. Settings change between calls, so Get is expected to
 * read them afresh each time rather than keep an earlier answer.
 */
package com.Nornetia.Android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HardwareKeyTest {
	/**
	 * nameUUIDFromBytes hashes the bytes with MD5 into a version 3 UUID, so each id always maps to
	 * the same string.
	 */
	private static String uuidOf(String id) {
		return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
	}

	@Test
	public void keyComesFromAndroidIdElseTelephonyElseTheFixedKey() throws Exception {
		ClawNativeActivityTest.createExpansionFile();
		ActivityController<ClawNativeActivity> controller = Robolectric.buildActivity(ClawNativeActivity.class).setup();
		ClawNativeActivity activity = controller.get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		assertEquals(uuidOf("a1b2c3d4e5f60718"), HardwareKey.Get());

		// This ANDROID_ID is expected to be passed over for the device id, as a null one is below.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		assertEquals(uuidOf("356938035643809"), HardwareKey.Get());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		assertEquals(uuidOf("356938035643809"), HardwareKey.Get());

		shadowOf(telephony).setDeviceId(null);
		assertEquals("cra5umanuJep4EprE3TUxETREdRuV64aP6Wr7cha4ArupHaSw5t7ajEc78YUw584", HardwareKey.Get());
		controller.destroy();
	}
}
