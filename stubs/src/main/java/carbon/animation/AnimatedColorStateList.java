// Stand-in for Carbon's AnimatedColorStateList (carbon, not served): a colour state list whose colour fades to the new state's colour when the state changes.
package carbon.animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import java.util.Arrays;

public class AnimatedColorStateList extends ColorStateList {
    private final ColorStateList source;
    private final ValueAnimator.AnimatorUpdateListener listener;
    private int[] state = new int[0];
    private int currentColor;
    private ValueAnimator animator;

    private AnimatedColorStateList(ColorStateList source, ValueAnimator.AnimatorUpdateListener listener) {
        super(new int[][]{new int[0]}, new int[]{source.getDefaultColor()});
        this.source = source;
        this.listener = listener;
        currentColor = source.getDefaultColor();
    }

    public static AnimatedColorStateList fromList(ColorStateList list, ValueAnimator.AnimatorUpdateListener listener) {
        return new AnimatedColorStateList(list, listener);
    }

    public void setState(int[] newState) {
        if (Arrays.equals(newState, state)) {
            return;
        }
        state = newState.clone();
        int target = source.getColorForState(newState, source.getDefaultColor());
        if (animator != null) {
            animator.cancel();
        }
        if (target == currentColor) {
            return;
        }
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            currentColor = (int) a.getAnimatedValue();
            if (listener != null) {
                listener.onAnimationUpdate(a);
            }
        });
        animator.start();
    }

    @Override
    public int getColorForState(int[] stateSet, int defaultColor) {
        return currentColor;
    }

    @Override
    public int getDefaultColor() {
        return source.getDefaultColor();
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
