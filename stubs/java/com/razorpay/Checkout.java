// Stand-in for Razorpay's Checkout (com.razorpay:checkout), a billing service that is not rebuilt here.
// It takes no payment: open() always reports a payment error to the activity, never a success.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    private static final int PAYMENT_CANCELED = 0;

    // there is no Razorpay account nor checkout page behind this stand-in, so key and logo have no use
    public void setKeyID(String keyId) {
    }

    public void setImage(int image) {
    }

    public void open(final Activity activity, final JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED,
                            "No payment taken for order " + options.optString("order_id") + ": there is no billing service");
                }
            });
        }
    }
}
