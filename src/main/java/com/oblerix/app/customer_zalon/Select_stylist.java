/*
 * Lets the user either accept any stylist or pick one for a service, then opens appointmenttimings
 * with that choice. onCreate reads serviceid and duration from the launching intent, posts them
 * with the stored auth token to the staff-list endpoint, and fills a list of stylistmodel rows
 * from the reply. Two radio buttons switch between "any" (list hidden) and a specific stylist
 * (list shown). Tapping a row records its id in stylistid, which the next button forwards. Volley
 * delivers the reply on the main thread after onCreate returns, so the adapter created at the end
 * of onCreate already exists when rows are added.
 */
package com.oblerix.app.customer_zalon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.oblerix.app.customer_zalon.model.stylistmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Select_stylist extends AppCompatActivity {

    private Button next;
    private ListView listView;
    stylistArrayAdapter adapter;
    /**
     * Backing list shared with the adapter; the response listener appends to it and then asks the
     * adapter to redraw.
     */
    private ArrayList<stylistmodel> model;
    private String serviceid;
    /**
     * Id sent onward when no row has been tapped; "0" is also what the next button sends whenever
     * the any-stylist radio is checked.
     */
    private String stylistid="0";
    private String duration;
    private String URL = "https://api.salon.example:8090/booking/getStaffListByService";
    private RadioButton radioButton,radioButton1;
    int adappos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectstylist);
        next=findViewById(R.id.btnstylistnxt);
        listView=findViewById(R.id.listviewstylist);
        model = new ArrayList<stylistmodel>();
        radioButton=(RadioButton)findViewById(R.id.radioButtonanystylist);
        radioButton1=(RadioButton)findViewById(R.id.radioButtonstylist);

        Bundle extras = getIntent().getExtras();
        SharedPreferences mSharedPreference= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The token is read under the literal key "AppConstant.AUTH_TOKEN"; if nothing is stored,
        // the string "DEFAULT" is sent instead.
        final String token=mSharedPreference.getString("AppConstant.AUTH_TOKEN","DEFAULT");
        if (extras!=null){
            serviceid=extras.getString("serviceid");
            duration=extras.getString("duration");
            Log.v("duration",duration);
        }
        // Matches the list's visibility to whichever radio the layout starts checked; if neither
        // is checked, the layout's own visibility stands.
        if (radioButton.isChecked()){
            listView.setVisibility(View.GONE);
            radioButton1.setChecked(false);
        }else if (radioButton1.isChecked()){
            listView.setVisibility(View.VISIBLE);
            radioButton.setChecked(false);
        }
        // The two radios act as a pair by hand: each click clears the other one and shows or hides
        // the list.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButton1.setChecked(false);
                listView.setVisibility(View.GONE);
            }
        });
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButton.setChecked(false);
                listView.setVisibility(View.VISIBLE);
            }
        });
        // The request body is a single form field, "payload", carrying this JSON as a string (see
        // getParams).
        final JSONObject params = new JSONObject();
        try {
            params.put("access_token",token);
            params.put("service_id",serviceid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("updateUPVolleyRes1", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without a "staff" array drops to the outer catch and adds no rows. A
                    // single entry missing "staff_name" or "id" is skipped by the inner catch, and
                    // the remaining entries are still added.
                    JSONArray payload= object.getJSONArray("staff");
                    Log.e("payloaddata",String.valueOf(payload));
                    for (int i = 0; i <payload.length() ; i++) {
                        try {
                            JSONObject object1 = payload.getJSONObject(i);
                            stylistmodel c=new stylistmodel();
                            c.setStylist(object1.getString("staff_name"));
                            c.setId(object1.getString("id"));
                            model.add(c);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so the list shows whatever rows were added
                // before it.
                adapter.notifyDataSetChanged();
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
                Log.v("updateUPVolleyParams6", params1.toString());
                return params1;
            }
        };
        requestQueue.add(stringRequest);

        // Built after the request is queued; the response listener cannot run until onCreate has
        // finished, so adapter is set by then.
        adapter = new stylistArrayAdapter(Select_stylist.this,R.layout.customstylist, model);
        listView.setAdapter(adapter);

       next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("empid12",stylistid);
                Intent intent=new Intent(Select_stylist.this,appointmenttimings.class);
                intent.putExtra("serviceid",serviceid);
                intent.putExtra("duration",duration);
                // Any-stylist wins over an earlier row tap: with the first radio checked, "0" is
                // sent even if stylistid holds a tapped id.
                intent.putExtra("stylistid",radioButton.isChecked() ? "0" : stylistid);
                startActivity(intent);
            }
        });
    }


    /**
     * Renders each stylist name with a check image that is visible on at most one row, the one at
     * selectedPosition.
     */
    private class stylistArrayAdapter extends ArrayAdapter<stylistmodel> {
        private List<stylistmodel> stylistlist;
        private Context context;
        /**
         * -1 means no row is chosen, so no check image shows until the first tap.
         */
        public int selectedPosition = -1;
        private LayoutInflater inflater;
        public stylistArrayAdapter( Context context, int resourceId, List<stylistmodel> objects) {
            super(context,R.layout.customstylist, objects);
            inflater=LayoutInflater.from(context);
            stylistlist = objects;
            this.context=context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final stylistmodel stylist = getItem(position);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TextView textView;
            final ImageView checkImage;
            // New rows are inflated and their two views cached in a ViewHolder tag; recycled rows
            // reuse the cached views instead of searching again.
            if (convertView==null){
                convertView = inflater.inflate(R.layout.customstylist,null);
                textView=convertView.findViewById(R.id.stylistname);
                checkImage=convertView.findViewById(R.id.checkimage);

                convertView.setTag(new ViewHolder(textView,checkImage));
                Log.v("chexkpos", String.valueOf(selectedPosition));
            }else {
                ViewHolder holder=(ViewHolder)convertView.getTag();
                textView=holder.getTextView();
                checkImage=holder.getImageView();
            }
            // bound on every call so recycled rows select their current stylist
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   stylistid= stylist.getId();
                   Log.v("empid",stylistid);
                    // Example: tapping the third row sets selectedPosition to 2.
                    // notifyDataSetChanged then redraws the visible rows, showing the check only
                    // where position equals 2.
                    selectedPosition=position;
                    notifyDataSetChanged();
                }
            });
            textView.setText(stylist.getStylist());
            checkImage.setVisibility(position==selectedPosition ? View.VISIBLE : View.GONE);
            return  convertView;
        }
    }
    /**
     * Holds one row's name text and check image so getView can rebind a recycled row without
     * findViewById.
     */
    static class ViewHolder {
        private ImageView imageView;
        public ImageView getImageView() {
            return imageView;
        }
        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }
        public ViewHolder(TextView v, ImageView imageView) {
            this.textView=v;
            this.imageView=imageView;
        }
        public TextView getTextView() {
            return textView;
        }
        public void setTextView(TextView textView) {
            this.textView = textView;
        }
        private TextView textView;


    }
}
