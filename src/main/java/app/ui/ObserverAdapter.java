/*
 * Adapts a stored Kotlin one-argument function to a LiveData Observer, calling it with each
 * changed value.
 */
package app.ui;

import androidx.lifecycle.Observer;

import events.Dispatcher;

import kotlin.jvm.functions.Function1;

public final class ObserverAdapter implements Observer, Dispatcher.Listener {

    public final Object function;

    public ObserverAdapter(Object value) {


        this.function = value;
    }
    @Override
    public final void onChanged(Object value) {

        // Cast at call time; a stored object that is not a Function1 fails here.
        Function1 callback = (Function1) this.function;
        callback.invoke(value);
    }
}
