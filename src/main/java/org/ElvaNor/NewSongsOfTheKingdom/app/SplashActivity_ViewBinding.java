/*
 * Binds the splash logo view into SplashActivity by id and clears it again on unbind.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SplashActivity_ViewBinding implements Unbinder {

	private SplashActivity target;

	public SplashActivity_ViewBinding(SplashActivity target, View source) {
		this.target = target;

		// Throws if the layout has no ImageView with this id.
		target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
	}

	@Override
	public void unbind() {
		SplashActivity target = this.target;
		// A second unbind throws, because the first one cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLogo = null;
	}
}
