/*
 * Lists the signed-in user's bookings as plain text rows. onCreate posts the stored auth token to
 * the bookings endpoint, wrapped as a JSON "payload" form field. The response listener appends one
 * TextView per entry of the "result" array to the lvbookingdetail layout.
 */
package com.oblerix.app.customer_zalon;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.oblerix.app.customer_zalon.utils.AppConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bookingdetails extends AppCompatActivity {

    /**
     * Built from AppConstant.BASE_URL, so it follows whatever base address that constant holds.
     */
    public static String bookingsurl = AppConstant.BASE_URL + "booking/myBookings";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_detail);
        LinearLayout linearLayout=findViewById(R.id.lvbookingdetail);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final JSONObject params = new JSONObject();
        try {
            // A missing token is sent as the string "DEFAULT".
            params.put("access_token", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("AppConstant.AUTH_TOKEN", "DEFAULT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, bookingsurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("updateUPVolleyRes1", response);
                try {
                    JSONArray result = new JSONObject(response).getJSONArray("result");
                    // The try covers the whole loop, so the first booking missing a field stops
                    // parsing. Rows already added stay on screen, and later bookings are not
                    // shown.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject booking = result.getJSONObject(i);
                        TextView row = new TextView(bookingdetails.this);
                        // Padding values are pixels: 16 above and 16 below each row.
                        row.setPadding(0, 16, 0, 16);
                        // Each row has three lines. For example, salon "A", service "B", date "D",
                        // day "Y" and time "T" give "A", then "B", then "D Y T".
                        row.setText(booking.getString("salon") + "\n" + booking.getString("service") + "\n"
                                + booking.getString("date") + " " + booking.getString("day") + " " + booking.getString("time"));
                        linearLayout.addView(row, lp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }

}
