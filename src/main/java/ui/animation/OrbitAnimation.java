/*
 * Moves the dots up and down on a sine wave around their startY, with amplitude radius and a 1500
 * ms period. It runs until stop clears running.
 */
package ui.animation;

import dots.Dot;

import java.util.List;

public final class OrbitAnimation implements Animation {
    public final int radius;
    public final List<Dot> dots;
    public long startTime;
    public boolean running;

    public OrbitAnimation(int radius, List<Dot> dots) {
        this.radius = radius;
        this.dots = dots;
    }

    @Override
    public final void update() {
        if (!running) return;

        long time = System.currentTimeMillis();

        // Advancing startTime by one period keeps localTime near a single cycle without resetting
        // the phase.
        if (time - startTime > 1500) {
            startTime += 1500;
        }
        long localTime = time - startTime;
        for (int i = 0; i < dots.size(); i++) {
            // each dot is shifted by a third of the wave period
            float angle = (float) i * 120f + (float) localTime / 1500f * 360f;
            // Example: with radius 10, dot 0 at localTime 375 ms has angle 90°, so it sits at
            // startY + 10.
            dots.get(i).y = (int) (Math.sin(Math.toRadians(angle)) * radius) +
                    dots.get(i).startY;
            dots.get(i).update();
        }
    }

    @Override
    public final void stop() {
        running = false;
    }
}
