/*
 * Enlarges pages near the centre: position 0 gives scale 1.2, and 0.5 gives 1.1, shifted 2.2 px
 * left. Pages beyond +1 reset to scale 1, while -2 gives 0.8.
 */
package com.pellezo.artifact.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		if (position <= 1.0f) {
			float scale = (1.0f - Math.abs(position)) * (1.2f - 1.0f) + 1.0f;
			view.setScaleX(scale);

			if (position > 0.0f) {
				view.setTranslationX(-scale * 2.0f);
			} else if (position < 0.0f) {
				view.setTranslationX(scale * 2.0f);
			}
			view.setScaleY(scale);
		} else {
			view.setScaleX(1.0f);
			view.setScaleY(1.0f);
		}
	}
}
