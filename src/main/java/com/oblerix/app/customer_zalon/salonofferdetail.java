/*
 * Loads one offer from the offer-detail endpoint and fills five text views with the answer. The
 * request carries the signed-in token and the two ids from the opening intent. The views are
 * filled only when the answer arrives, and a parse failure leaves the rest as laid out.
 */
package com.oblerix.app.customer_zalon;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.oblerix.app.customer_zalon.utils.AppConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One offer of a salon, opened from its card with "id" (the salon) and "offer_id".
 */
public class salonofferdetail extends AppCompatActivity {

    public static String redeemapi = "https://backend.example:8090/offer/redeemOffer";
    public static String pinverify = "https://backend.example:8090/salon/verifyPin";
    public static String offerdetailurl = AppConstant.BASE_URL + "offer/offerDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salonofferdetail);
        // final so that the response listener can fill them once the answer arrives.
        final TextView name = (TextView) findViewById(R.id.offerdetailname);
        final TextView area = (TextView) findViewById(R.id.offerdetailarea);
        final TextView discount = (TextView) findViewById(R.id.offerdetaildiscount);
        final TextView services = (TextView) findViewById(R.id.offerdetailservices);
        final TextView coupon = (TextView) findViewById(R.id.offerdetailcoupon);

        Bundle extras = getIntent().getExtras();
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final JSONObject params = new JSONObject();
        try {
            // The same key firstactivity stores the token under; "DEFAULT" is sent when no token
            // is stored.
            params.put("access_token", shared.getString("AppConstant.AUTH_TOKEN", "DEFAULT"));
            params.put("salon_id", extras.getString("id"));
            params.put("offer_id", extras.getString("offer_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, offerdetailurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("updateUPVolleyRes1", response);
                try {
                    // The offer is the "result" object; a missing key below jumps to the catch,
                    // and views set before that point keep their new text.
                    JSONObject offer = new JSONObject(response).getJSONObject("result");
                    name.setText(offer.getString("name"));
                    area.setText(offer.getString("locality"));
                    // Only type "Percent" reads as a percentage: discount "20" shows "Get 20% off
                    // on total bill"; any other type shows a price pair, e.g. discount "299" and
                    // actual_amount "499" give "299 instead of 499".
                    if (offer.getString("type").equals("Percent")) {
                        discount.setText("Get " + offer.getString("discount") + "% off on total bill");
                    } else {
                        discount.setText(offer.getString("discount") + " instead of " + offer.getString("actual_amount"));
                    }
                    services.setText(offer.getString("services"));
                    // Counts down from three: coupon_used "1" shows "2 Coupon Available".
                    coupon.setText((3 - Integer.parseInt(offer.getString("coupon_used"))) + " Coupon Available");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the views keep their layout text.
                Log.v("updateUPVolleyErr", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<>();
                params1.put("payload", params.toString());
                return params1;
            }
        };
        requestQueue.add(stringRequest);
    }
}
