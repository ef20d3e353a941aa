/*
 * Exercises the draggable overlay button inside a 1080 by 1920 frame. The frame also holds a 100
 * px delete target at (800, 1500), its highlighted twin and a hidden backdrop. Each touch is
 * dispatched straight to the button, and the main looper is then drained so posted work and
 * animations run. The tests cover dragging with clamping to the parent, saving the final spot to
 * preferences and restoring it in a new button after a delay. They also cover dropping onto the
 * delete target, which hides the button without saving, and a short tap that clicks while the
 * backdrop fades in and out.
 */
package com.tnkfactory.ad.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class OverlayButtonTest {
	private Activity activity;
	private FrameLayout parent;
	private OverlayButton button;
	private View target;
	/**
	 * Shown only while the dragged button overlaps the target, so it starts invisible.
	 */
	private View targetOver;
	/**
	 * Fades in while the button is pressed, so it starts gone and fully transparent.
	 */
	private View background;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
		activity.setContentView(parent, new ViewGroup.LayoutParams(1080, 1920));
		button = new OverlayButton(activity);
		parent.addView(button, new FrameLayout.LayoutParams(100, 100));
		target = new View(activity);
		targetOver = new View(activity);
		targetOver.setVisibility(View.INVISIBLE);
		background = new View(activity);
		background.setAlpha(0f);
		background.setVisibility(View.GONE);
		parent.addView(target, new FrameLayout.LayoutParams(100, 100));
		parent.addView(targetOver);
		parent.addView(background);
		target.setX(800);
		target.setY(1500);
		button.setDeleteTargetView(target, targetOver, background);
		// An explicit measure and layout give the parent its size, which the drag clamping depends
		// on.
		parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		parent.layout(0, 0, 1080, 1920);
	}

	private void touch(int action, float x, float y) {
		// Down time and event time are the same because each event stands alone.
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dragMovesWithinTheParentSavesAndANewButtonRestoresIt() {
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// The finger moved 300 right and 40 down from the press. So x becomes 300, while y is
		// raised to the 100 px floor.
		touch(MotionEvent.ACTION_MOVE, 310, 50);
		assertEquals(300f, button.getX(), 0.5f);
		assertEquals(100f, button.getY(), 0.5f); // kept 100 px below the top
		// A finger x of 2000 would put the button at 1990, so x is clamped; y moves 500 from the
		// press and stays there.
		touch(MotionEvent.ACTION_MOVE, 2000, 510);
		assertEquals(980f, button.getX(), 0.5f); // parent width less the button's
		// Releasing saves the clamped position, (980, 500).
		touch(MotionEvent.ACTION_UP, 2000, 510);
		PointF saved = AppPrefs.getHoverBtnPosition(activity);
		assertEquals(980f, saved.x, 0.5f);
		assertEquals(500f, saved.y, 0.5f);

		OverlayButton restored = new OverlayButton(activity);
		// A new button does not apply the saved spot at once: it is still at 0 after 100 ms and in
		// place by 250 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0f, restored.getX(), 0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(980f, restored.getX(), 0.5f);
		assertEquals(500f, restored.getY(), 0.5f);
	}

	@Test
	public void dropOnTheDeleteTargetHidesWithoutSaving() {
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// The button moves to (750, 1450) and, being 100 px square, overlaps the target at (800,
		// 1500), which shows the highlight.
		touch(MotionEvent.ACTION_MOVE, 760, 1460);
		assertEquals(View.VISIBLE, targetOver.getVisibility());
		touch(MotionEvent.ACTION_UP, 760, 1460);
		assertEquals(View.GONE, button.getVisibility());
		// Preferences start empty for each test, so an x of 0 shows that nothing was saved.
		assertEquals(0f, AppPrefs.getHoverBtnPosition(activity).x, 0f);
	}

	@Test
	public void shortTapClicksAndPressFadesTheBackgroundInAndOut() {
		AtomicInteger clicks = new AtomicInteger();
		button.setOnClickListener(v -> clicks.incrementAndGet());
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// Holding the press for a second lets the backdrop's fade-in finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, background.getVisibility());
		assertTrue(background.getAlpha() >= 0.99f);
		// A release 5 px from the press still counts as a tap, so the listener fires exactly once.
		touch(MotionEvent.ACTION_UP, 15, 15);
		assertEquals(1, clicks.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, background.getVisibility());
	}
}
