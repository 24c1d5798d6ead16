// Stand-in for the Play billing library, which is not served here (there is no store): a
// purchase flow answers unpaid (BILLING_UNAVAILABLE). Only a test's own call to
// answerPaidForTest makes it answer paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Collections;

public class BillingClient {
    public static class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }

    private static boolean sAnswerPaid = false;

    public static void answerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * In this stub, the listener is called at once inside this call, with no connection needed.
     * The real client needs startConnection first and reports a purchase later, after the flow it
     * opens.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i("Billing", "launchBillingFlow " + params.type + " " + params.sku);
        if (sAnswerPaid) {
            listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(params.sku)));
            return BillingResponse.OK;
        }
        listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
