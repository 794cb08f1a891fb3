/*
 * Shows one salon's header and its services grouped by category in an expandable list.
 * onCreateView reads the salon id and auth token from default shared preferences and posts them
 * with categoryId() to the service-list endpoint. When the reply arrives, the listener fills the
 * name, locality, price-level badge and background image. It then turns each category in "result"
 * into a Category holding ItemDetail services. catList is shared state: ExpandableAdapter is built
 * on it at the end of onCreateView, and the listener appends to it and calls notifyDataSetChanged.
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

public class bodyfragment extends Fragment {

    View view;
    private ExpandableAdapter exAdpt;
    private LinearLayout linearLayout;
    int position;
    private TextView salon_name,salon_area;
    private ImageView salon_level,imageView;
    private List<Category> catList;
    int color;
    private String id,salonid,salonname,type,logo,stylistbased;
    private String saloncost;
    /**
     * Stores a color and position in fields. The ValidFragment lint check is suppressed because
     * Android recreates fragments through the no-argument constructor, which leaves both at 0.
     */
    @SuppressLint("ValidFragment")
    public bodyfragment(int color,int position){
       this.color=color;
       this.position=position;
    }
    @SuppressLint("ValidFragment")
    public bodyfragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
         view=inflater.inflate(R.layout.bodyfragment,null);
         FrameLayout frameLayout=view.findViewById(R.id.dummyfragbody);
        final ExpandableListView exList = (ExpandableListView)view.findViewById(R.id.expandableListViewbody);

        Handler h = new Handler();
        // Posted instead of run inline because during onCreateView the list has not been laid out
        // yet, so getRight and getWidth would both be 0. They are used as the left and right
        // bounds of the group indicator.
        h.post(new Runnable() {

            public void run() {
                exList.setIndicatorBounds(exList.getRight(), exList.getWidth());

            }
        });
        salon_name=view.findViewById(R.id.salon_name1);
        salon_area=view.findViewById(R.id.salon_area1);
        salon_level=view.findViewById(R.id.rupeetype1);
        linearLayout=view.findViewById(R.id.lvbodyfrag);

        catList = new ArrayList<>();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
          String  id = bundle.getString("salonid");
          String  name = bundle.getString("salonname");
          String type=bundle.getString("salontype");
          String saloncat=bundle.getString("saloncat");
            Log.v("idddd",id);

        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        SharedPreferences mSharedPreference= PreferenceManager.getDefaultSharedPreferences(getContext());
        // Missing preference entries fall back to "DEFAULT", or to "service" for the type.
        final String token=mSharedPreference.getString("AppConstant.AUTH_TOKEN","DEFAULT");
         salonid=mSharedPreference.getString("salonid1","DEFAULT");
        salonname=mSharedPreference.getString("salonname1","DEFAULT");
        type=mSharedPreference.getString("salontype1","service");
        id=mSharedPreference.getString("saloncat1","DEFAULT");

        final JSONObject params = new JSONObject();
        try {
            params.put("access_token",token);
            params.put("salon_id",salonid);
            // The category comes from categoryId() and the type is the literal "service".
            params.put("id",categoryId());
            params.put("type","service");

        } catch (JSONException e) {
            e.printStackTrace();
        }
       String SERVICELIST = "https://api.salon.example:8090/service/serviceListByCategory";
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICELIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("fragmetresponse", response);
                try {
                    JSONObject obj = new JSONObject(response);

                    // The "info" object is read first. If it or any of its five fields is missing,
                    // parsing stops at the outer catch and no categories are added.
                    JSONObject object=obj.getJSONObject("info");
                    logo=object.getString("salon_image");
                    salon_area.setText(object.getString("locality"));
                    salon_name.setText(object.getString("name"));
                    stylistbased=object.getString("staff_based_booking");
                    saloncost=object.getString("salon_level");

                    // Levels "1" to "4" each pick a matching price-index drawable; any other value
                    // leaves the badge's background unchanged.
                    if (saloncost.equals("1")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_1);
                    }
                    if (saloncost.equals("2")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_2);
                    }
                    if (saloncost.equals("3")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_3);
                    }
                    if (saloncost.equals("4")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_4);
                    }

                    // The loaded bitmap becomes the layout's background. A failed load and the
                    // prepare phase do nothing, so the layout keeps its current background.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            BitmapDrawable mBitmapDrawable = new BitmapDrawable(linearLayout.getResources(), bitmap);
                            linearLayout.setBackground(mBitmapDrawable);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    // The image address is the fixed uploads prefix with the salon_image value
                    // appended directly, with no separator added.
                    Picasso.with(linearLayout.getContext()).load("http://api.salon.example/api/uploads/" + logo).into(target);
                    // keeps a strong reference so Picasso does not drop the target
                    linearLayout.setTag(target);
                    // Each "result" entry is one category with its services. An entry missing
                    // category_id, category_name or services, or holding any service without all
                    // five fields, is skipped whole by the inner catch, while the other categories
                    // are still added.
                    JSONArray payload= obj.getJSONArray("result");
                    Log.e("payloaddata",String.valueOf(payload));

                    for (int i = 0; i <payload.length() ; i++) {
                        try {
                            JSONObject object1 = payload.getJSONObject(i);
                            Category c=new Category();
                            c.setId(object1.getString("category_id"));
                            c.setName(object1.getString("category_name"));
                            // Each category gets a fixed two-space description instead of one
                            // taken from the reply.
                            c.setDescr("  ");
                            Log.d("testarray2100",object1.getString("category_name"));
                            List<ItemDetail> itemDetails=new ArrayList<ItemDetail>();

                            JSONArray jsonArray = object1.getJSONArray("services");
                            Log.d("testarray",jsonArray.toString()+i);
                            if (jsonArray!=null)
                            {
                                Log.v("lenghtharray", String.valueOf(jsonArray.length()));
                                for (int j = 0; j <jsonArray.length() ; j++) {

                                    ItemDetail item= new ItemDetail();
                                    JSONObject ob=jsonArray.getJSONObject(j);
                                    item.setTitle(ob.getString("service_name"));
                                    item.setId(ob.getString("service_id"));
                                    item.setDuration(ob.getString("duration"));
                                    item.setPrice(ob.getString("price"));
                                    item.setDetail(ob.getString("description"));
                                    // Every service in every category gets the same
                                    // staff_based_booking value read from "info".
                                    item.setSalonbased(stylistbased);
                                    itemDetails.add(item);
                                }
                            }
                            c.setItemList(itemDetails);
                            Log.d("testarray2",c.getItemList().toString());
                            catList.add(c);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success and after a parse failure alike, redrawing with whatever
                // categories reached catList.
                exAdpt.notifyDataSetChanged();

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

        // Created after the request is queued; the listener only runs once onCreateView has
        // returned, by which point exAdpt is assigned.
        exAdpt = new ExpandableAdapter(catList,getContext());
        exList.setAdapter(exAdpt);
        exList.setFocusable(false);
        return view;
    }

    // the category whose services this tab lists
    String categoryId() {
        return "1";
    }

}
