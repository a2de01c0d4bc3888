/*
 * Maps an input in [0,1] onto evenly spaced sample values, linearly interpolating between the two
 * samples around it; inputs at or past either end return 0 or 1 exactly.
 */
package animation.interp;

import android.view.animation.Interpolator;

abstract class PiecewiseInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // With 5 values and input 0.6, gap = min(int(4 * 0.6), 3) = 2, and subinput = (0.6 - 2 *
        // 0.25) / 0.25 = 0.4.
        int gap = Math.min((int) ((values.length - 1) * input), values.length - 2);
        float step = this.step;
        float subinput = (input - gap * step) / step;
        float[] values = this.values;
        return values[gap] + subinput * (values[gap + 1] - values[gap]);
    }
}
