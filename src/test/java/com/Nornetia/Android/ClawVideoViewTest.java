/*
 * Robolectric tests for ClawVideoView. They follow a movie from PlayMovie through
 * startActivityForResult to the result that clears mMoviePlaying, and check when playback pauses
 * or restarts as lifecycle and window focus change.
 */
package com.Nornetia.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ClawVideoViewTest {
	private static VideoView videoOf(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The VideoView is the first child of the first child of the content frame.
		return (VideoView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void movieAskedForByTheEnginePlaysUntilTouchedAndItsResultClearsTheFlag() throws Exception {
		ClawNativeActivityTest.createExpansionFile();
		ActivityController<ClawNativeActivity> game = Robolectric.buildActivity(ClawNativeActivity.class).setup();
		ClawActivityCommon.PlayMovie("file:///sdcard/intro.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		// PlayMovie sets the flag at once and posts the launch, which runs when the looper idles.
		assertTrue(ClawActivityCommon.mMoviePlaying);

		IntentForResult started = shadowOf(game.get()).getNextStartedActivityForResult();
		assertEquals(ClawVideoView.class.getName(), started.intent.getComponent().getClassName());
		// The movie activity is started with the VIDEO_VIEW ordinal as its request code, so the
		// result can be matched.
		assertEquals(ClawActivityCommon.ChildActivity.VIDEO_VIEW.ordinal(), started.requestCode);
		ClawVideoView movie = Robolectric.buildActivity(ClawVideoView.class, started.intent).setup().get();
		assertEquals("file:///sdcard/intro.mp4", shadowOf(videoOf(movie)).getVideoURIString());

		videoOf(movie).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A touch ends the movie with RESULT_OK.
		assertTrue(movie.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(movie).getResultCode());
		shadowOf(game.get()).receiveResult(started.intent, Activity.RESULT_OK, null);
		// Delivering that result back to the game activity clears the playing flag.
		assertFalse(ClawActivityCommon.mMoviePlaying);
		game.destroy();
	}

	@Test
	public void moviePausesAndResumesOnlyWhenLifecycleAndFocusAgree() {
		ActivityController<ClawVideoView> controller = Robolectric.buildActivity(ClawVideoView.class).setup();
		VideoView video = videoOf(controller.get());
		// Once the video is prepared, playback starts.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		controller.pause();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		controller.get().onWindowFocusChanged(false);
		// Pausing alone keeps playing; losing focus after the pause stops playback.
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

		controller.resume();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
		controller.get().onWindowFocusChanged(true);
		// Resuming alone keeps the video paused; playback restarts only when focus returns as
		// well.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		shadowOf(video).getOnCompletionListener().onCompletion(null);
		// Completion finishes the activity with RESULT_OK, the same as a touch.
		assertTrue(controller.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
	}
}
