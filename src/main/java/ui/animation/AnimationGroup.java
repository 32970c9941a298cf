/*
 * Wraps each dot in its own InterpolatedDot and drives them as one unit. startAll and stop flip
 * every child's running flag, and update forwards each frame tick to the children in list order.
 */
package ui.animation;

import dots.Dot;

import java.util.ArrayList;

public final class AnimationGroup implements Animation {
    public final ArrayList<Animation> animations = new ArrayList<>();

    public AnimationGroup(ArrayList<Dot> dots) {
        for (Dot dot : dots) {
            animations.add(new InterpolatedDot(dot));
        }
    }

    public final void startAll() {
        // The cast holds only while the public list contains nothing but InterpolatedDot; any
        // other Animation added to it would throw ClassCastException here and in stop.
        for (Animation animation : animations) {
            ((InterpolatedDot) animation).running = true;
        }
    }

    @Override
    public final void update() {
        for (Animation animation : animations) {
            animation.update();
        }
    }

    @Override
    public final void stop() {
        for (Animation animation : animations) {
            ((InterpolatedDot) animation).running = false;
        }
    }
}
