/*
 * Brackets a height animation of the controls. At its start it sets WebUiControllerView.animing,
 * which makes slideControls return early, and at its end it clears that flag. shouldShow picks
 * whether the view is revealed at the start or set GONE at the end.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player

import android.animation.Animator
import android.view.View

internal class ControlsAnimatorListener(private val shouldShow: Boolean, private val view: View,
                                        private val controls: WebUiControllerView) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        if (shouldShow) {
            // Height is forced to 0 first, so the view grows from nothing as the animator raises
            // it.
            view.layoutParams.height = 0
            view.requestLayout()
            view.postDelayed({ view.visibility = View.VISIBLE }, 100L)
        }
        controls.animing = true
    }

    override fun onAnimationEnd(animator: Animator) {
        if (!shouldShow) {
            view.visibility = View.GONE
        }
        controls.animing = false
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
