/*
 * Assigns the dialog's tab layout and sound-effect pager by looking up R.id.mSlidingTabLayout and
 * R.id.vp_sound_effect under a source view. The one-argument constructor uses the dialog window's
 * decor view as the source. unbind clears both fields.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SingTuningDialog_ViewBinding implements Unbinder {

    private SingTuningDialog target;


    public SingTuningDialog_ViewBinding(SingTuningDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SingTuningDialog_ViewBinding(SingTuningDialog target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source,R.id.mSlidingTabLayout
                , "field 'mSlidingTabLayout'", SlidingTabLayout.class);

        target.vpSoundEffect = Utils.findRequiredViewAsType(source,R.id.vp_sound_effect
                , "field 'vpSoundEffect'", RtlViewPager.class);

    }

    @Override
    public void unbind() {
        SingTuningDialog target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;




        target.mSlidingTabLayout = null;
        target.vpSoundEffect=null;

    }
}
