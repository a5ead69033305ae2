// Stand-in for Razorpay's PaymentResultListener (com.razorpay:checkout): how a checkout reports its result.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
