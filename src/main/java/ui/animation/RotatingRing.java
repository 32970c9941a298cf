/*
 * Rotates each dot about (centerX, centerY) from the position recorded at construction, repeating
 * every 2000 ms with two full turns per cycle. Dot 0 turns at a steady rate. Each later dot is
 * pushed ahead by 40° times (count - index) on an ease-in-out curve during the first second, then
 * eased back in the second. The ring therefore spreads apart and gathers again once per cycle.
 */
package ui.animation;

import android.graphics.Point;
import android.view.animation.AccelerateDecelerateInterpolator;

import dots.Dot;

import java.util.ArrayList;
import java.util.List;

public final class RotatingRing implements Animation {
    public final int centerX;
    public final int centerY;

    public final List<Dot> dots;

    public boolean running;
    public long startTime;

    public final ArrayList<Point> points;

    public RotatingRing(int centerX, int centerY, ArrayList<Dot> dots) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.dots = dots;

        // Angles are always applied to these recorded points rather than to the dots' current
        // positions, so rounding does not build up between frames.
        points = new ArrayList<Point>();
        for (Dot d : dots) {
            points.add(new Point(d.x, d.y));
        }
    }

    public final void start() {
        running = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void update() {
        if (!running) return;

        long time = System.currentTimeMillis();

        // Moving startTime forward by one cycle keeps localTime within a single 2000 ms cycle.
        if (time - startTime > 2000) {
            startTime += 2000;
        }
        long localTime = time - startTime;

        // The base angle advances 720° every 2000 ms; at 500 ms it is 180°.
        float baseAngle = 720f * ((float) localTime / 2000f);

        int i = 0;
        for (Dot d : dots) {
            float angle;
            // Example with 5 dots and i = 1: k is 4 and the offset is 160°. At 500 ms the
            // ease-in-out gives 0.5, so the angle is 180 + 80 = 260. At 1000 ms both branches give
            // base + 160, so the motion is continuous. At 2000 ms the lead returns to 0.
            if (i > 0 && localTime > 1000) {
                int k = dots.size() - i;
                float offset = (float) k * 40f;

                angle = -(new AccelerateDecelerateInterpolator().getInterpolation(
                        (float) (localTime - 1000) / 1000f)) * offset + offset + baseAngle;
            } else if (i > 0) {
                float coef = new AccelerateDecelerateInterpolator().getInterpolation(
                        (float) localTime / 1000f);
                angle = baseAngle + 40f * (float) (dots.size() - i) * coef;
            } else {
                angle = baseAngle;
            }

            Point p = points.get(i);

            double rad = Math.toRadians(angle);

            // The standard 2D rotation of the recorded point about the centre.
            d.x = (int) (Math.cos(rad) * (p.x - centerX) -
                    Math.sin(rad) * (p.y - centerY)) + centerX;

            d.y = (int) (Math.sin(rad) * (p.x - centerX) +
                    Math.cos(rad) * (p.y - centerY)) + centerY;
            d.update();
            // i keeps points and dots in step; the two lists match in length only while the dots
            // list is not resized after construction.
            i++;
        }
    }

    @Override
    public final void stop() {
        running = false;
    }
}
