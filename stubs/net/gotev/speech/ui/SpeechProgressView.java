/*
 * Stand-in for the speech library's progress view, which no registry serves: a View holding the
 * bars (c) and the animation that runs them (e). It draws nothing.
 */
package net.gotev.speech.ui;

import android.content.Context;
import android.view.View;

import dots.Dot;

import java.util.ArrayList;

import ui.animation.Animation;

public class SpeechProgressView extends View {
    public final ArrayList<Dot> c = new ArrayList<>();
    public Animation e;

    public SpeechProgressView(Context context) {
        super(context);
    }
}
