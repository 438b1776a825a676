// Stand-in for Allinpay's pay screen: returns at once with the payment result (unpaid unless a test set it).
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class APPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            result.put("allinpay_pay_res", APPayAssistEx.isPaid() ? "allinpay_pay_success" : "allinpay_pay_fail");
            result.put("payAmount", "");
            result.put("payTime", "");
            result.put("payOrderId", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        finish();
    }
}
