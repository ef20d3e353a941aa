/*
 * A RelativeLayout that measures itself as a square by choosing one side and passing it as an
 * EXACTLY spec for both width and height.
 */
package com.tnkfactory.ad.cpp.scene.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareCustomView extends RelativeLayout {
	public SquareCustomView(Context context) {
		super(context);
	}

	public SquareCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int size;
		// An exact, positive width always wins. Otherwise height is used when it is exact and
		// positive, or when width is at least height. For example, width AT_MOST 300 and height
		// EXACTLY 200 gives 200 by 200, while width EXACTLY 300 gives 300 by 300.
		if (!(widthMode == MeasureSpec.EXACTLY && width > 0) && ((heightMode == MeasureSpec.EXACTLY && height > 0) || width >= height))
			size = height;
		else
			size = width;
		super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
	}
}
