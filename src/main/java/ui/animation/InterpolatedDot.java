/*
 * Animates one dot's height in two phases. While expanding, the height grows on an accelerating
 * curve from startValue to endValue times maxHeight over about 130 ms. It then flips to shrinking
 * and restarts the clock. Shrinking decelerates from endValue times maxHeight back to twice the
 * dot's radius over about 500 ms, then stops. startTime, startValue, endValue and expanding are
 * all set from outside; this class only resets startTime when expansion ends.
 */
package ui.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import dots.Dot;

public final class InterpolatedDot implements Animation {
    public final Dot target; //кружок, которым управляем

    public boolean running;
    public long startTime;
    public float startValue;
    public float endValue;
    public boolean expanding;

    public InterpolatedDot(Dot dot) {
        target = dot;
    }

    @Override
    public final void update() {
        if (!running) return;
        final long duration = System.currentTimeMillis() - startTime;
        if (expanding) {
            int startRadius = (int) (startValue * target.maxHeight);
            int endRadius = (int) (endValue * target.maxHeight);
            // The default AccelerateInterpolator returns t squared. Example: startValue 0.2,
            // endValue 1 and maxHeight 100 give radii 20 and 100. At 65 ms, t is 0.5, which yields
            // 0.25, so the radius is 20 + 20 = 40.
            int currentRadius = startRadius + (int) (new AccelerateInterpolator().getInterpolation(duration / 130f)
                    * (endRadius - startRadius));

            // The height is only ever raised in this phase; a computed radius below the current
            // height leaves the dot unchanged for this frame.
            if (currentRadius >= target.height) {
                boolean val = false;
                // Reaching endRadius clamps the height to exactly endRadius and ends expansion;
                // otherwise the height follows the computed radius.
                if (currentRadius >= endRadius) {
                    val = true;
                } else {
                    endRadius = currentRadius;
                }
                target.height = endRadius;
                target.update();
                if (val) {
                    expanding = false;
                    startTime = System.currentTimeMillis();
                }
            }
        } else {
            // The shrink floor is twice the dot's radius.
            int startRadius = target.radius * 2;
            int currentDiffRadius = (int) (endValue * target.maxHeight) - startRadius;
            // One minus DecelerateInterpolator, which is 1 - (1 - t)², gives the fraction still to
            // shrink. Example: endValue times maxHeight 100 and radius 5 give a floor of 10 and a
            // span of 90. At 250 ms, t is 0.5, leaving 0.25, so the height is 10 + 22 = 32.
            currentDiffRadius = startRadius + (int) (currentDiffRadius *
                    (1f - new DecelerateInterpolator().getInterpolation(duration / 500f)));
            if (currentDiffRadius <= target.height) {
                // Reaching the floor ends the animation and pins the height to the floor.
                if (currentDiffRadius <= target.radius * 2) {
                    running = false;
                    target.height = target.radius * 2;
                    target.update();
                } else {
                    target.height = currentDiffRadius;
                    target.update();
                }
            }
        }
    }

    @Override
    public final void stop() {
        running = false;
    }
}
