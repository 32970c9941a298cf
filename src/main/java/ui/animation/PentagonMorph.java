/*
 * Moves the dots in a straight line from their start positions to the vertices of a regular
 * pentagon around (centerX, centerY) over 300 ms. When the move finishes, a rotating ring is
 * installed on the listener's view. start must run before update, because it sets the clock and
 * builds the five target points. update indexes those points by dot position, so a list of more
 * than five dots throws IndexOutOfBoundsException.
 */
package ui.animation;

import android.graphics.Point;

import dots.Dot;
import dots.ProgressViewListener;

import java.util.ArrayList;
import java.util.List;

import net.gotev.speech.ui.SpeechProgressView;

public final class PentagonMorph implements Animation {

    public final ArrayList<Point> startPoints = new ArrayList<Point>();

    public final int centerX;
    public final int centerY;

    public final List<Dot> dots;
    public final int radius;

    public boolean running;
    public long startTime;

    public Listener listener;

    public PentagonMorph(ArrayList<Dot> dots, int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;

        this.dots = dots;
        this.radius = radius;
    }

    public final void start() {
        running = true;
        startTime = System.currentTimeMillis();

        // The first vertex lies straight above the centre at distance radius, because screen y
        // grows downward.
        Point center = new Point();
        center.x = centerX;
        center.y = centerY - radius;

        for (int i = 0; i < 5; i++) {
            Point cur = new Point(center);
            float angle = 72f * (float) i;

            double rad = Math.toRadians(angle);

            // Rotates the top vertex about the centre. Example: centre (200, 200) with radius 100
            // starts at (200, 100). At i = 1 (72°), x becomes 200 + 95 = 295 and y becomes 200 -
            // 30 = 170, placing the vertices clockwise on screen.
            int x = (int) (Math.cos(rad) * (cur.x - centerX) - Math.sin(rad) * (cur.y - centerY)) + centerX;
            int y = (int) (Math.sin(rad) * (cur.x - centerX) + Math.cos(rad) * (cur.y - centerY)) + centerY;
            cur.x = x;
            cur.y = y;
            startPoints.add(cur);
        }
    }

    @Override
    public final void update() {
        if (!running) return;
        long val = System.currentTimeMillis() - startTime;

        // Clamping to 300 makes the final progress exactly 1 and lets the equality check below
        // fire.
        if (val > 300) {
            val = 300;
        }

        for (int i = 0; i < dots.size(); i++) {
            // Linear interpolation by elapsed/300; at 150 ms each dot is halfway to its vertex.
            dots.get(i).x = dots.get(i).startX + (int) ((startPoints.get(i).x - dots.get(i).startX) * ((float) val / 300f));
            dots.get(i).y = dots.get(i).startY + (int) ((startPoints.get(i).y - dots.get(i).startY) * ((float) val / 300f));
            dots.get(i).update();
        }
        // The last frame has already placed the dots on the vertices before stop runs.
        if (val == 300) {
            stop();
        }
    }

    @Override
    public final void stop() {
        running = false;
        // The listener must be a ProgressViewListener, or the cast below throws.
        Listener listener = this.listener;
        if (listener != null) {
            // hand the dots over to a rotating ring around the view's centre
            SpeechProgressView view = ((ProgressViewListener) listener).view;
            ArrayList bars = view.bars;
            int ringCenterX = view.getWidth() / 2;
            int ringCenterY = view.getHeight() / 2;
            // The ring records the bars' current positions as its base points and centres itself
            // on the view, not on centerX and centerY.
            RotatingRing ring = new RotatingRing(ringCenterX, ringCenterY, bars);
            view.animation = ring;
            ring.start();
        }
    }

    /**
     * Has no methods; it serves only as a type that stop casts to ProgressViewListener.
     */
    public interface Listener {
    }
}
