/*
 * Signs a user in: the sign-in button checks that mobile and password are filled, posts them as a
 * JSON payload to the login endpoint, and on a "success" status stores the returned access token
 * and a signed-in flag in the default SharedPreferences, then opens mainbottomnavigation and
 * finishes. The forgot-password link only opens forgetotp.
 */
package com.oblerix.app.customer_zalon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.oblerix.app.customer_zalon.utils.AppConstant;
import com.oblerix.app.customer_zalon.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class firstactivity extends AppCompatActivity {

    /**
     * The login endpoint, built once from AppConstant.BASE_URL when the class loads.
     */
    public static String loginurl = AppConstant.BASE_URL + "user/login";
    private EditText mobile, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstactivity);
        mobile = (EditText) findViewById(R.id.loginmobile);
        password = (EditText) findViewById(R.id.loginpassword);
        Button signin = (Button) findViewById(R.id.loginbutton);
        TextView forgot = (TextView) findViewById(R.id.forgotpassword);

        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(firstactivity.this, forgetotp.class));
            }
        });
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only truly empty fields are refused; a field holding spaces passes and is sent
                // as typed.
                if (mobile.getText().toString().isEmpty() || password.getText().toString().isEmpty()) {
                    Toast.makeText(firstactivity.this, "Enter mobile number and password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // final so the anonymous request below can read it in getParams.
                final JSONObject params = new JSONObject();
                try {
                    params.put("mobile", mobile.getText().toString());
                    params.put("password", password.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                StringRequest stringRequest = new StringRequest(Request.Method.POST, loginurl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("updateUPVolleyRes1", response);
                        try {
                            JSONObject jobject = new JSONObject(response);
                            // getString throws when "status" is missing; the catch below only
                            // prints the stack trace, so the user stays here with no message.
                            if (jobject.getString("status").equals("success")) {
                                SessionManager manager = new SessionManager();
                                // The key is the literal text "AppConstant.AUTH_TOKEN", the same
                                // string mainbottomnavigation and salonofferdetail read the token
                                // back under.
                                manager.setPreferences(firstactivity.this, "AppConstant.AUTH_TOKEN", jobject.getString("access_token"));
                                manager.setPreferences(firstactivity.this, "status", "1");
                                // finish() removes the sign-in screen, so Back from the home does
                                // not return to it.
                                startActivity(new Intent(firstactivity.this, mainbottomnavigation.class));
                                finish();
                            } else {
                                // Any status other than "success" gets the same wrong-credentials
                                // message.
                                Toast.makeText(getApplicationContext(), " Wrong Password or username", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are only logged; nothing is shown to the user.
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
        });
    }
}
