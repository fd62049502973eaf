/*
 * Sends one purchase token to the payment verification server off the main thread, then maps the
 * reply to a PurchaseListener call on the main thread. Type 1 reads data.consumptionState and type
 * 2 reads data.paymentState; a null reply, missing data or a JSON error leaves the state at -1. It
 * cancels the activity's pending what-1 message, which ListenerHandler would otherwise turn into
 * onConsumed, and then clears the activity's listener.
 */
package com.game.puzzle.escape.saving.noah;

import com.game.puzzle.escape.saving.noah.billing.PaymentVerifier;

import org.json.JSONException;
import org.json.JSONObject;
import android.os.AsyncTask;

class VerifyTask extends AsyncTask<Void, Void, JSONObject> {
    VerifyTask(UnityPlayerActivity act, int type, String token, String skuVal,
               PurchaseManager.PurchaseListener listener) {
        activity = act;
        verifyType = type;
        purchaseToken = token;
        productSku = skuVal;
        this.listener = listener;
    }

    final UnityPlayerActivity activity;
    final int verifyType;
    final String purchaseToken;
    final PurchaseManager.PurchaseListener listener;
    final String productSku;

    @Override
    protected JSONObject doInBackground(Void... params) {
        PaymentVerifier verifier = new PaymentVerifier(activity);
        return verifier.requestVerification(String.valueOf(verifyType), purchaseToken, productSku);
    }

    @Override
    protected void onPostExecute(JSONObject json){
        super.onPostExecute(json);
        // -1 means no state was read; for type 1 it leads to onConsumed.
        int consumptionState = -1;
        int paymentState = -1;
        if (json != null) {
            try {
                JSONObject dataObj = json.optJSONObject("data");
                if (dataObj != null) {
                    if (verifyType == 1) {
                        consumptionState = dataObj.getInt("consumptionState");
                    } else {
                        if (verifyType == 2) {
                            paymentState = dataObj.getInt("paymentState");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Removing message 1 before calling the listener keeps ListenerHandler from delivering a
        // second outcome for the same purchase.
        activity.mVerifyHandler.removeMessages(1);
        if (listener != null) {
            if (verifyType == 1) { // product
                // Type 1 mapping: state 0 calls onFailed, -1 calls onConsumed, and any other
                // value, e.g. 1, calls onCheated with that value.
                if (consumptionState == 0) {
                    listener.onFailed(productSku, consumptionState);
                } else {
                    if (consumptionState == -1) {
                        listener.onConsumed(productSku);
                    } else {
                        listener.onCheated(productSku, consumptionState);
                    }

                }
            } else {
                if (verifyType == 2) { // subscribe
                    // Type 2 mapping: paymentState 1 or 2 calls onFailed, 0 calls onConsumed, and
                    // anything else, including -1 from a failed read, calls onCheated. The code
                    // passed is consumptionState, which stays -1 for this type.
                    if (paymentState == 2 || paymentState == 1) {
                        listener.onFailed(productSku, consumptionState);
                    } else if (paymentState == 0) {
                        listener.onConsumed(productSku);
                    } else {
                        listener.onCheated(productSku, consumptionState);
                    }
                }
            }
            // Cleared only when a listener was given. For a type other than 1 or 2, no listener
            // method runs but the field is still cleared.
            activity.mVerifyListener = null;
        }
    }
}
