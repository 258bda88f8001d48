package com.norlania.playhaven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Nornetia.Android.ClawNativeActivity;
import com.Nornetia.stubs.Engine;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHPurchase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayhavenTest {
	/**
	 * Runs the tasks queued on the main looper, so queued callbacks are recorded before the next
	 * assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ActivityController<ClawNativeActivity> game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(ClawNativeActivity.class).setup();
		// Statics outlive a test, so each test starts with no credentials, no request and an empty
		// record.
		PHConfig.token = null;
		PHConfig.secret = null;
		Playhaven.request = null;
		Engine.clear();
	}

	@After
	public void tearDown() {
		game.destroy();
	}

	@Test
	public void placementsReportFailureDisplayAndCloseToTheEngine() {
		// Without initialize the stub request has no credentials, and Engine.record turns the
		// failure into "FailedPHAd()".
		Playhaven.placement("level_end", true);
		idle();
		assertEquals(Collections.singletonList("FailedPHAd()"), Engine.calls());

		Engine.clear();
		Playhaven.initialize("token", "secret");
		Playhaven.reportopen();
		Playhaven.placement("level_end", false);
		idle();
		Playhaven.cancel();
		assertEquals(Collections.emptyList(), Engine.calls());

		Playhaven.placement("level_end", true);
		idle();
		Playhaven.cancel();
		// A second cancel is expected to add no second ClosedPHAd.
		Playhaven.cancel();
		assertEquals(Arrays.asList("DisplayedPHAd()", "ClosedPHAd()"), Engine.calls());
	}

	@Test
	public void purchaseOfferedThroughTheDelegateIsReportedOnce() {
		PHPurchase purchase = new PHPurchase();
		purchase.product = "gems";
		// The stub never offers a purchase itself, so the test calls the delegate directly, with a
		// null request.
		Playhaven.phdelegate.shouldMakePurchase(null, purchase);
		assertEquals(Collections.singletonList("MakePurchase(gems)"), Engine.calls());
		assertSame(purchase, Playhaven.purchase);

		Playhaven.purchaseResultCompleted();
		assertNull(Playhaven.purchase);
		Playhaven.purchaseResultFailed();
		assertNull(Playhaven.purchase);
	}
}
