/*
 * Squeezes pages vertically to 0.9 as they move off centre, leaving width and position untouched.
 */
package app.viewpager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalScalePageTransformer implements ViewPager.PageTransformer {
    @Override
	public void transformPage(View view, float position) {
		if(position < -1) {
			view.setScaleY(0.9f);
		}else if(position <= 1) {
			// The clamp reaches 0.9 once |position| is 0.1 or more, e.g. 0.05 gives 0.95, so most
			// of a swipe stays at 0.9.
			float scale = Math.max(0.9f, 1.0f - Math.abs(position));
			view.setScaleY(scale);
		}else {
			view.setScaleY(0.9f);
		}
	}

}
