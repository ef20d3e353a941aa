/*
 * Measures a SquareCustomView under pairs of MeasureSpecs, requiring a square every time and a
 * specific side length.
 */
package com.tnkfactory.ad.cpp;

import static org.junit.Assert.*;

import android.view.View.MeasureSpec;

import com.tnkfactory.ad.cpp.scene.store.SquareCustomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareCustomViewTest {

	/**
	 * A fresh view is used for each case, so earlier measurements do not carry over.
	 */
	private static int measuredSide(int widthSpec, int heightSpec) {
		SquareCustomView view = new SquareCustomView(RuntimeEnvironment.getApplication());
		view.measure(widthSpec, heightSpec);
		assertEquals(view.getMeasuredWidth(), view.getMeasuredHeight());
		return view.getMeasuredWidth();
	}

	@Test
	public void measuresSquareByTheExactSide() {
		// An exact height beats an at-most width, giving 300. Two exact sizes give the width, 200.
		// Two at-most bounds also give the width, 250, not the larger height.
		assertEquals(300, measuredSide(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY)));
		assertEquals(200, measuredSide(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY)));
		assertEquals(250, measuredSide(MeasureSpec.makeMeasureSpec(250, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(600, MeasureSpec.AT_MOST)));
	}
}
