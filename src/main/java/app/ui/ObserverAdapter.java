package app.ui;

import androidx.lifecycle.u_2;

import com.ck.AIChatbot.activities.SubscriptionActivity;

import events.Dispatcher;

import functions.SingleArgFunction;

/**
 * Forwards every delivered value unchanged to the stored function for both listener interfaces.
 * The cast runs on each call, so a wrong object type fails only at delivery.
 */
public final class ObserverAdapter implements u_2, Dispatcher.Listener {

    public final Object function;

    public ObserverAdapter(Object value) {


        this.function = value;
    }
    @Override
    public final void a(Object value) {

        SingleArgFunction callback = (SingleArgFunction) this.function;
        int j = SubscriptionActivity.DEFAULT_FLAG;
        callback.invoke(value);
    }
}
