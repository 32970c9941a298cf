/*
 * Forwards text-to-speech progress events, which arrive keyed by utterance id, to the callback
 * stored under that id in a map it shares with its creator. Each call is posted to the main looper
 * of a weakly held context. Done and error remove the entry after the callback has run on the main
 * thread, while start leaves it in place. An event is dropped when no callback matches or the
 * context has been collected.
 */
package app.speech;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.UtteranceProgressListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class UtteranceDispatcher extends UtteranceProgressListener {
    /**
     * Weak so that the dispatcher does not keep the context alive; once it is cleared, every event
     * is ignored.
     */
    public final WeakReference<Context> contextRef;
    public final Map<String, UtteranceCallback> callbacks;

    /**
     * UtteranceDispatcher - Utility class to convert {@link UtteranceProgressListener} events to a given {@link UtteranceCallback} on the correct thread.
     *
     * @param context - Context used to get a handler for the main looper
     * @param callbacks - Callback map
     */
    public UtteranceDispatcher(Context context, HashMap callbacks) {
        this.contextRef = new WeakReference(context);
        this.callbacks = callbacks;
    }

    public void onStart(String utteranceId) {
        final UtteranceCallback callback = this.callbacks.get(utteranceId);
        final Context context = this.contextRef.get();
        if (callback != null && context != null) {
            // A new Handler is made for each event; posting runs the callback on the main thread
            // whatever thread raised the event.
            new Handler(context.getMainLooper()).post(new Runnable() {
                public final void run() {
                    callback.onStart();
                }
            });
        }
    }

    public void onDone(String utteranceId) {
        final UtteranceCallback callback = this.callbacks.get(utteranceId);
        final Context context = this.contextRef.get();
        if (callback != null && context != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                public final void run() {
                    callback.onDone();
                    // Removal runs on the main thread after the callback, so a later event for the
                    // same id finds no entry and is dropped.
                    UtteranceDispatcher.this.callbacks.remove(utteranceId);
                }
            });
        }
    }

    public void onError(String utteranceId) {
        final UtteranceCallback callback = this.callbacks.get(utteranceId);
        final Context context = this.contextRef.get();
        if (callback != null && context != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                public final void run() {
                    callback.onError();
                    // Same as onDone: the entry is removed only after the error callback has run.
                    UtteranceDispatcher.this.callbacks.remove(utteranceId);
                }
            });
        }
    }
}
