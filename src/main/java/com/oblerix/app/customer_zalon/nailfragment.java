/*
 * Shows one salon's header (name, locality, price level and a background image) above its
 * services, grouped by category in an expandable list. onCreateView inflates the layout and reads
 * the auth token and salon fields from default shared preferences. It then queues a form POST
 * whose single "payload" field carries a JSON object. The response listener fills the catList that
 * the adapter was already given, then calls notifyDataSetChanged. So the adapter and the listener
 * share one list, and the adapter must be attached before any response is handled.
 */
package com.oblerix.app.customer_zalon;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.oblerix.app.customer_zalon.adaptors.ExpandableAdapter;
import com.oblerix.app.customer_zalon.model.Category;
import com.oblerix.app.customer_zalon.model.ItemDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class nailfragment extends Fragment {


    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves both at zero.
     */
    int position;
    int color;
    private String id;
    private String salonid;
    private String salonname;
    private String saloncost;
    private TextView salon_name , salon_area;
    private ImageView salon_level,imageView;
    private String logo;
    private String stylistbased;
    private String type;
    private LinearLayout linearLayout;
    private ExpandableAdapter exAdpt;
    /**
     * Group rows shared with exAdpt; recreated empty on every onCreateView, then appended to by
     * the response listener.
     */
    private List<Category> catList;
    View view;
    /**
     * Fragments recreated by the framework go through the no-argument constructor, so color and
     * position survive only for instances built here directly.
     */
    @SuppressLint("ValidFragment")
    public nailfragment(int color, int position) {
        this.color = color;
        this.position = position;
    }
    @SuppressLint("ValidFragment")
    public nailfragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and returned as the fragment's view.
        view = inflater.inflate(R.layout.bodyfragment, null);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.dummyfragbody);
        final ExpandableListView exList = (ExpandableListView) view.findViewById(R.id.expandableListViewbody);
        // Posted so it runs after layout, when the list's right edge and width are known; before
        // layout both read as zero.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                exList.setIndicatorBounds(exList.getRight(),exList.getWidth());
            }
        });
        salon_name = (TextView) view.findViewById(R.id.salon_name1);
        salon_area=(TextView) view.findViewById(R.id.salon_area1);
        salon_level=(ImageView) view.findViewById(R.id.rupeetype1) ;
        linearLayout=(LinearLayout) view.findViewById(R.id.lvbodyfrag);
        catList = new ArrayList<Category>();
        // These locals shadow the fields and end with the block; the fields are filled from shared
        // preferences further down.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String salonid = bundle.getString("salonid");
            String salonname = bundle.getString("salonname");
            String salontype = bundle.getString("salontype");
            String saloncat = bundle.getString("saloncat");
            Log.v("idddd",salonid);


        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // Missing keys fall back to "DEFAULT", or to "service" for the type.
        SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
        String token=mSharedPreference.getString("AppConstant.AUTH_TOKEN","DEFAULT");
        salonid = mSharedPreference.getString("salonid1","DEFAULT");

        salonname=mSharedPreference.getString("salonname1","DEFAULT");
        type=mSharedPreference.getString("salontype1","service");

        id = mSharedPreference.getString("saloncat1","DEFAULT");


        // Serialized as JSON text into the single "payload" form field by getParams.
        final JSONObject params=new JSONObject();
        try {
            params.put("access_token",token);
            params.put("salon_id",salonid);
            // The category id is sent as the literal "3" whatever saloncat1 holds, and the type as
            // the literal "service".
            params.put("id","3");
            params.put("type","service");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new request queue is created on each view creation.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        final String urlRequest = "https://beauty-app.example:8090/service/serviceListByCategory";
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, urlRequest,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("fragmetresponse", response);

                JSONObject jobject = null;
                try {
                    jobject = new JSONObject(response);
                    // Any missing key in "info" throws to the outer catch, which skips the whole
                    // category parse; notifyDataSetChanged still runs.
                    JSONObject infoobj=jobject.getJSONObject("info");
                    logo=infoobj.getString("salon_image");
                    salon_area.setText(infoobj.getString("locality"));
                    salon_name.setText(infoobj.getString("name"));
                    stylistbased=infoobj.getString("staff_based_booking");
                    Log.v("staffbased",stylistbased);
                    saloncost=infoobj.getString("salon_level");
                    // Levels "1" to "4" each pick a price-index drawable; any other value leaves
                    // the icon's background unchanged.
                    if(saloncost.equals("1")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_1);
                    }
                    if(saloncost.equals("2")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_2);
                    }
                    if(saloncost.equals("3")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_3);
                    }
                    if(saloncost.equals("4")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_4);
                    }

                    // Sets the decoded image as the header layout's background; failures and
                    // placeholders are ignored.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            BitmapDrawable mBitmapDrawable= new BitmapDrawable(linearLayout.getResources(),bitmap);
                            linearLayout.setBackground(mBitmapDrawable);
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    // Image location is a fixed upload path followed by the logo file name from
                    // "info".
                    Picasso.with(linearLayout.getContext())
                            .load("http://beauty-app.example/app_api/uploads/"+logo)
                            .into(target);
                    // Picasso keeps only a weak reference to a Target, so the tag holds it until
                    // the bitmap arrives.
                    linearLayout.setTag(target);
                    // Each element is one category holding a "services" array.
                    JSONArray payload = jobject.getJSONArray("result");
                    Log.e("payloaddata", String.valueOf(payload));
                    for (int i = 0; i < payload.length(); i++) {
                        // A malformed category is logged and skipped; categories added before it
                        // remain and the loop continues.
                        try {
                            JSONObject obj = payload.getJSONObject(i);
                            Category cat = new Category();

                            cat.setId(obj.getString("category_id"));
                            cat.setName(obj.getString("category_name"));
                            cat.setDescr("  ");
                            Log.d("testarray2100", obj.getString("category_name"));

                            List<ItemDetail> itemList = new ArrayList<>();
                            JSONArray service_array = obj.getJSONArray("services");

                            Log.d("testarray", service_array.toString() + i);


                            if (service_array != null) {

                                Log.v("lenghtharray", String.valueOf(service_array.length()));
                                for (int j = 0; j < service_array.length(); j++) {
                                    ItemDetail item = new ItemDetail();
                                    JSONObject obj1 = service_array.getJSONObject(j);
                                    item.setTitle(obj1.getString("service_name"));
                                    item.setId(obj1.getString("service_id"));
                                    item.setDuration(obj1.getString("duration"));
                                    item.setPrice(obj1.getString("price"));
                                    item.setDetail(obj1.getString("description"));
                                    // Every service in the response carries the same salon-wide
                                    // staff_based_booking flag.
                                    item.setSalonbased(stylistbased);
                                    itemList.add(item);

                                }
                            }

                            cat.setItemList(itemList);
                            Log.d("testarray2", cat.getItemList().toString());
                            // For example, two categories with 3 and 0 services give two groups,
                            // the second with no children.
                            catList.add(cat);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on success and after a parse failure alike, showing whatever categories
                // were added.
                exAdpt.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("updateUPVolleyErr", error.toString());
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("payload", String.valueOf(params));
                return params1;
            }

        };
        requestQueue.add(stringRequest1);
        // Volley delivers responses on the main thread after this method returns, so exAdpt is set
        // before onResponse uses it.
        exAdpt = new ExpandableAdapter(catList, getContext());
        exList.setAdapter(exAdpt);
        exList.setFocusable(false);


        return view;
    }

}
