/*
 * Stand-in for the speech library's progress view, which no registry serves: a View holding the
 * bars and the animation that runs them. It draws nothing.
 */
package net.gotev.speech.ui;

import android.content.Context;
import android.view.View;

import dots.Dot;

import java.util.ArrayList;

import ui.animation.Animation;

/**
 * The animation stays null and bars stay empty until callers set them.
 */
public class SpeechProgressView extends View {
    public final ArrayList<Dot> bars = new ArrayList<>();
    public Animation animation;

    public SpeechProgressView(Context context) {
        super(context);
    }
}
