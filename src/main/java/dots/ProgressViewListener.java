/*
 * Keeps, as one public final field, the SpeechProgressView that this PentagonMorph listener
 * serves.
 */
package dots;

import net.gotev.speech.ui.SpeechProgressView;

import ui.animation.PentagonMorph;

/**
 * Hands a finished pentagon morph over to its progress view.
 */
public final class ProgressViewListener implements PentagonMorph.Listener {
    public final SpeechProgressView view;

    public ProgressViewListener(SpeechProgressView view) {
        this.view = view;
    }
}
