/*
 * Stand-in for the Play billing connector, which can't be had here. It sells nothing: every
 * purchase answers unpaid, unless a test has called answerPaidForTests(true).
 */
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class IapConnector {

    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean purchased);
    }

    private static boolean answerPaid;

    public final List<String> subscriptionIds;
    private final List<PurchaseListener> listeners = new ArrayList<>();

    public IapConnector(Context context, List<String> subscriptionIds) {
        this.subscriptionIds = subscriptionIds;
    }

    /** For tests only: makes later purchases answer paid. */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public void addPurchaseListener(PurchaseListener listener) {
        listeners.add(listener);
    }

    public void purchase(Activity activity, String productId) {
        boolean purchased = answerPaid && subscriptionIds.contains(productId);
        for (PurchaseListener listener : listeners) {
            listener.onPurchaseResult(productId, purchased);
        }
    }
}
