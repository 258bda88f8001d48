/*
 * Tests ClawRenderer's stylus queue draining and the EGL setup that ClawGLSurfaceView picks from
 * ClawConfig.mGl and ClawActivity.mFlags.
 */
package com.Nornetia.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Nornetia.stubs.Engine;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClawRendererTest {
	@Before
	public void setUp() {
		Engine.clear();
	}

	@Test
	public void stylusDrainDispatchesAWholeMultiTouchSetAndStopsWhenTheQueueRunsDry() {
		ClawRenderer renderer = new ClawRenderer();
		// The last argument counts how many queued events follow in the same set: 2 here pulls in
		// the next two.
		renderer.queueStylusEvent(2, 1, 1, 0, 2);
		renderer.queueStylusEvent(2, 2, 2, 1, 0);
		renderer.queueStylusEvent(2, 3, 3, 2, 0);
		renderer.queueStylusEvent(1, 4, 4, 0, 0);
		renderer.drainStylusEvent();
		// The fourth event (action 1) stays queued because the set of three ends before it.
		assertEquals(Arrays.asList("nativeStylusEvent(2, 1, 1, 0)", "nativeStylusEvent(2, 2, 2, 1)",
				"nativeStylusEvent(2, 3, 3, 2)"), Engine.calls());

		Engine.clear();
		renderer.queueStylusEvent(2, 5, 5, 0, 2);
		renderer.drainStylusEvent();
		// The first drain sends the leftover single event; the second sends (2,5,5,0) and stops
		// even though its count promised two more, since the queue is empty.
		renderer.drainStylusEvent();
		assertEquals(Arrays.asList("nativeStylusEvent(1, 4, 4, 0)", "nativeStylusEvent(2, 5, 5, 0)"),
				Engine.calls());
	}

	@Test
	public void surfaceViewSetsUpEs2WithTheZBufferFlagOrEs1FromClawConfig() {
		try {
			ClawActivity.mFlags = ClawActivity.CLAW_AF_DGL_Z_BUFFER;
			ClawGLSurfaceView es2 = new ClawGLSurfaceView(RuntimeEnvironment.getApplication());
			ClawConfigChooser chooser = ReflectionHelpers.getField(es2, "mEGLConfigChooser");
			// ES2 with the Z-buffer flag installs ClawConfigChooser with a 16-bit depth buffer and
			// ClawContextFactory.
			assertEquals(16, chooser.depthSize);
			assertTrue(ReflectionHelpers.getField(es2, "mEGLContextFactory") instanceof ClawContextFactory);

			ClawConfig.mGl = ClawConfig.GL_ES1;
			ClawActivity.mFlags = 0;
			ClawGLSurfaceView es1 = new ClawGLSurfaceView(RuntimeEnvironment.getApplication());
			// ES1 without the flag leaves the view's default chooser and factory in place.
			assertFalse(ReflectionHelpers.getField(es1, "mEGLConfigChooser") instanceof ClawConfigChooser);
			assertFalse(ReflectionHelpers.getField(es1, "mEGLContextFactory") instanceof ClawContextFactory);
		} finally {
			// Both values are static and shared with other tests, so they are restored even when
			// an assertion fails.
			ClawConfig.mGl = ClawConfig.GL_ES2;
			ClawActivity.mFlags = 0;
		}
	}
}
