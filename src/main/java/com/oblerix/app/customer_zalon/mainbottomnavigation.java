/*
 * Shows either salons or offers in one RecyclerView, fetched from the server with the current
 * filter state. The fields offer, sort, prices and discount are set by readFilter and by the tabs,
 * and loadList reads them to build each request. onResume reloads each time the screen comes back,
 * which is how the first load and a newly chosen filter take effect. The search box filters
 * whichever adapter was set last, and each new response applies the typed text again.
 */
package com.oblerix.app.customer_zalon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.oblerix.app.customer_zalon.adaptors.offercardviewadaptor;
import com.oblerix.app.customer_zalon.adaptors.saloncardviewadaptor;
import com.oblerix.app.customer_zalon.model.offermodel;
import com.oblerix.app.customer_zalon.model.salonmodel;
import com.oblerix.app.customer_zalon.utils.AppConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: the salon list, the offer list and the way to the bookings. The filter choice comes as
 * extras, from Filter_salon's result or from the intent that opened this screen.
 */
public class mainbottomnavigation extends AppCompatActivity {

    public static String salonlisturl = AppConstant.BASE_URL + "salon/salonList";
    public static String offerlisturl = AppConstant.BASE_URL + "offer/offerList";
    /**
     * Request code that ties Filter_salon's result back to onActivityResult.
     */
    private static final int FILTER_SALON = 1;
    private RecyclerView recyclerView;
    private EditText search;
    /**
     * The adapter now on the list, kept as Filterable for the search box; null until the first
     * response arrives.
     */
    private Filterable shown;
    // "1" lists the offers, "2" the salons
    private String offer = "2";
    /**
     * Sent as-is in every request; "location" holds until a filter extra replaces it.
     */
    private String sort = "location";
    /**
     * Price choices from a filter, sent as a JSON array; an empty list is sent as [].
     */
    private ArrayList<String> prices = new ArrayList<String>();
    /**
     * Sent only with offer requests, as a string.
     */
    private String discount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainbottomnavigation);
        recyclerView = (RecyclerView) findViewById(R.id.homelist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        search = (EditText) findViewById(R.id.searchbox);
        Button filter = (Button) findViewById(R.id.filterbutton);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottomnavigation);

        // Extras of the opening intent set the starting mode and filter; with no extras the
        // defaults above stand.
        readFilter(getIntent().getExtras());
        // The listener is not attached yet, so this only marks the tab; the list itself is loaded
        // by onResume.
        navigation.setSelectedItemId(offer.equals("1") ? R.id.nav_offers : R.id.nav_salons);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.nav_bookings) {
                    startActivity(new Intent(mainbottomnavigation.this, bookingdetails.class));
                    // Returning false leaves the current tab selected and the list unchanged while
                    // bookingdetails opens.
                    return false;
                }
                // Switching tabs sets the mode and reloads at once with the same sort, prices and
                // discount.
                offer = item.getItemId() == R.id.nav_offers ? "1" : "2";
                loadList();
                return true;
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the salon filter is started for a result; the offer filter is started
                // without one, so nothing from it comes back through onActivityResult.
                if (offer.equals("2")) {
                    startActivityForResult(new Intent(mainbottomnavigation.this, Filter_salon.class), FILTER_SALON);
                } else {
                    startActivity(new Intent(mainbottomnavigation.this, filteractivity.class));
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first response there is no adapter to filter; text typed then is
                // applied by the re-filter at the end of onResponse.
                if (shown != null) {
                    shown.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return, including after onActivityResult, which Android
        // calls before onResume, so a filter just chosen is used by this load.
        loadList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen, or one that returns no data, leaves the current filter as it
        // was.
        if (requestCode == FILTER_SALON && resultCode == RESULT_OK && data != null) {
            readFilter(data.getExtras());
        }
    }

    private void readFilter(Bundle extras) {
        if (extras == null) {
            return;
        }
        // Each getString keeps the current value when its key is absent, so a partial set of
        // extras changes only what it names.
        offer = extras.getString("offer", offer);
        sort = extras.getString("fil_sort", sort);
        if (extras.getStringArrayList("valuesArray") != null) {
            prices = extras.getStringArrayList("valuesArray");
        }
        // a discount is an offer filter; Nearbyfilter sends an int here, which getString leaves out
        discount = extras.getString("fill_disc", "0");
    }

    private void loadList() {
        // Fixed when the request is built, so the response is parsed and shown for the mode in
        // force at send time.
        final boolean offers = offer.equals("1");
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final JSONObject params = new JSONObject();
        try {
            // Read under the key firstactivity wrote at sign-in; with no stored token the text
            // "DEFAULT" is sent.
            params.put("access_token", shared.getString("AppConstant.AUTH_TOKEN", "DEFAULT"));
            params.put("sort", sort);
            // A list holding "100" and "500" goes out as ["100","500"].
            params.put("price", new JSONArray(prices));
            if (offers) {
                params.put("discount", discount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, offers ? offerlisturl : salonlisturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("updateUPVolleyRes1", response);
                try {
                    // getJSONArray and each getString throw on a missing key; the catch below then
                    // drops the whole response and the previous adapter stays on screen.
                    JSONArray result = new JSONObject(response).getJSONArray("result");
                    if (offers) {
                        ArrayList<offermodel> list = new ArrayList<offermodel>();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject obj = result.getJSONObject(i);
                            offermodel o = new offermodel();
                            // The card id is the salon's id; the offer's own id goes to offerid.
                            o.setId(obj.getString("salon_id"));
                            o.setOfferid(obj.getString("offer_id"));
                            o.setTitle(obj.getString("name"));
                            o.setArea(obj.getString("locality"));
                            o.setType(obj.getString("type"));
                            o.setDiscount(obj.getString("discount"));
                            o.setActualamount(obj.getString("actual_amount"));
                            o.setServices(obj.getString("services"));
                            o.setCoupon(obj.getString("coupon_used"));
                            o.setLogo(obj.getString("logo"));
                            o.setFavouratite(obj.getString("favourite"));
                            list.add(o);
                        }
                        // A fresh adapter per response replaces the old one instead of updating
                        // it.
                        offercardviewadaptor adaptor = new offercardviewadaptor(list);
                        recyclerView.setAdapter(adaptor);
                        shown = adaptor;
                    } else {
                        ArrayList<salonmodel> list = new ArrayList<salonmodel>();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject obj = result.getJSONObject(i);
                            salonmodel s = new salonmodel();
                            s.setId(obj.getString("salon_id"));
                            s.setTitle(obj.getString("name"));
                            s.setArea(obj.getString("locality"));
                            // offer_text is stored as range and salon_level as costtype.
                            s.setRange(obj.getString("offer_text"));
                            s.setCosttype(obj.getString("salon_level"));
                            s.setCatid(obj.getString("category"));
                            s.setMobile(obj.getString("mobile"));
                            s.setLogo(obj.getString("logo"));
                            s.setLat(obj.getString("latitude"));
                            s.setLongitude(obj.getString("longitude"));
                            s.setFavourate(obj.getString("favourite"));
                            list.add(s);
                        }
                        saloncardviewadaptor adaptor = new saloncardviewadaptor(list);
                        recyclerView.setAdapter(adaptor);
                        shown = adaptor;
                    }
                    // The new adapter starts unfiltered, so text already in the search box is
                    // applied again here.
                    if (search.getText().length() > 0) {
                        shown.getFilter().filter(search.getText());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; whatever list was shown stays.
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
