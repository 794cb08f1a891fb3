/*
 * Shows one salon's services for a single fixed category as an expandable list, under a header
 * with the salon name, locality, price-level badge and a background image. onCreateView binds the
 * views, builds a JSON payload from values in default shared preferences and queues a Volley POST,
 * then attaches an adapter over the still-empty catList and returns. When the response arrives,
 * onResponse fills the header, turns each "result" entry into a Category holding ItemDetail rows,
 * and calls notifyDataSetChanged. The adapter exists by then because Volley delivers responses on
 * the main thread, which cannot happen until onCreateView has returned.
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

@SuppressLint("ValidFragment")
public class hairfragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    /**
     * color and position are set only by the two-argument constructor; when the framework
     * re-creates the fragment through the no-argument constructor, both stay 0.
     */
    int color;
    int position;
    /**
     * Shared by the adapter and the response handler: created empty in onCreateView, handed to the
     * adapter, then appended to in onResponse.
     */
    private List<Category> catList;
    private ExpandableAdapter exAdpt;
    private TextView salon_name,salon_area;
    private ImageView imageView,salon_level;
    private LinearLayout linearLayout;
    /**
     * Filled from shared preferences in onCreateView; of these, only salonid goes into the request
     * payload.
     */
    private String salonid,salonname,type,id;
    private String logo;
    /**
     * staff_based_booking value from the latest response, copied onto every ItemDetail parsed from
     * that same response.
     */
    private String stylistbased;
    /**
     * salon_level text from the response, used only to choose the badge drawable.
     */
    private String saloncost;

    @SuppressLint("ValidFragment")
    public hairfragment(int color, int postion) {
        this.color = color;
        this.position = postion;
    }
    /**
     * Public no-argument constructor, the one the fragment framework calls when it re-creates this
     * fragment.
     */
    @SuppressLint("ValidFragment")
    public hairfragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bodyfragment, null);
        FrameLayout f = (FrameLayout) view.findViewById(R.id.dummyfragbody);
        final ExpandableListView exList = (ExpandableListView) view.findViewById(R.id.expandableListViewbody);
        // Posted rather than called directly: before layout, getRight() and getWidth() return 0,
        // and the posted runnable cannot run until onCreateView has returned.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                exList.setIndicatorBounds(exList.getRight(), exList.getWidth());
            }
        });
        salon_name = (TextView) view.findViewById(R.id.salon_name1);
        salon_area = (TextView) view.findViewById(R.id.salon_area1);
        salon_level=(ImageView)view.findViewById(R.id.rupeetype1);
        linearLayout =(LinearLayout)view.findViewById(R.id.lvbodyfrag);
        catList = new ArrayList<>();

        // Values read here stay local to this block; the request below takes its salon id from the
        // shared preferences key salonid1 instead.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String salonid = bundle.getString("salonid");
            String salonname = bundle.getString("salonname");
            String salontype = bundle.getString("salontype");
            String saloncat = bundle.getString("saloncat");
            Log.v("idddd",salonid);
        }

        //access display of mobile in terms of pixel//
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int width = metrics.widthPixels;

        // Each missing key falls back to its given default, so the token sent is the literal
        // "DEFAULT" when none has been stored.
        SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String auth_token = mSharedPreference.getString("AppConstant.AUTH_TOKEN", "DEFAULT");
        salonid=mSharedPreference.getString("salonid1","DEFAULT");
        salonname=mSharedPreference.getString("salonname1","DEFAULT");
        type=mSharedPreference.getString("salontype1","service");
        id=mSharedPreference.getString("saloncat1","DEFAULT");

        // Sent as a single form field by getParams; the category id and type are fixed literals
        // ("2" and "service"), not the id and type fields read above.
        final JSONObject params = new JSONObject();
        try {
            params.put("access_token", auth_token);
            params.put("salon_id", salonid);
            params.put("id", "2");
            params.put("type", "service");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://salon-api.example:8090/service/serviceListByCategory"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Runs on the main thread, so it can update views and exAdpt directly.
                Log.v("fragmetresponse",response);
                try {
                    JSONObject jobject = new JSONObject(response);

                    // A missing "info" or "result" key, or a body that is not JSON, jumps to the
                    // outer catch; since info is read first, a bad header means no categories are
                    // parsed at all.
                    JSONObject infoobj = jobject.getJSONObject("info");
                    logo=infoobj.getString("salon_image");
                    salon_area.setText(infoobj.getString("locality"));
                    salon_name.setText(infoobj.getString("name"));
                    stylistbased=infoobj.getString("staff_based_booking");
                    Log.v("staffbased",stylistbased);
                    saloncost=infoobj.getString("salon_level");
                    // Separate checks, but the values are distinct, so at most one matches: "3"
                    // sets price index 3, while any other value, such as "5", leaves the badge as
                    // the layout defines it.
                    if(saloncost.equals("1")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_1);
                    }if(saloncost.equals("2")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_2);
                    }if(saloncost.equals("3")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_3);
                    }if(saloncost.equals("4")){
                        salon_level.setBackgroundResource(R.drawable.select_state_price_index_4);
                    }
                    // Picasso calls onBitmapLoaded with the decoded image, which becomes the
                    // background of linearLayout; the failure and placeholder callbacks do
                    // nothing, so a failed load keeps the existing background.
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
                    // The salon_image value is appended to the uploads path as-is.
                    Picasso.with(linearLayout.getContext()).load("http://salon-api.example/api/uploads/"+logo).into(target);
                    // keep a strong reference so the target is not garbage collected
                    linearLayout.setTag(target);
                    JSONArray payload = jobject.getJSONArray("result");
                    Log.e("payloaddata", String.valueOf(payload));
                    for(int i =0;i<payload.length();i++){

                        // Each category gets its own try, so a malformed entry is skipped and the
                        // loop goes on: if the second of three entries lacks "services", catList
                        // gains two categories. A bad service drops its whole category, because
                        // the service loop shares this try.
                        try{

                            JSONObject obj = payload.getJSONObject(i);
                            Category dao = new Category();
                            dao.setId(obj.getString("category_id"));
                            dao.setName(obj.getString("category_name"));
                            dao.setDescr("  ");
                            Log.d("testarray2100", obj.getString("category_name"));

                            List<ItemDetail> iList = new ArrayList<>();

                            JSONArray jsonArray = obj.getJSONArray("services");
                            Log.d("testarray", jsonArray.toString() + i);

                            if (jsonArray != null) {
                                Log.v("lenghtharray", String.valueOf(jsonArray.length()));
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    ItemDetail idao = new ItemDetail();
                                    JSONObject obj1 = jsonArray.getJSONObject(j);
                                    idao.setTitle(obj1.getString("service_name"));
                                    idao.setId(obj1.getString("service_id"));
                                    idao.setDuration(obj1.getString("duration"));
                                    idao.setPrice(obj1.getString("price"));
                                    idao.setDetail(obj1.getString("description"));
                                    // Every row in this response gets the same salon-wide
                                    // staff_based_booking value.
                                    idao.setSalonbased(stylistbased);
                                    iList.add(idao);

                                }
                            }
                            dao.setItemList(iList);
                            Log.d("testarray2", dao.getItemList().toString());
                            catList.add(dao);



                        } catch(JSONException e){

                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Runs even after a parse failure, so the list shows whatever categories were
                // added before it.
                exAdpt.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged; the header keeps its layout values
                // and the list stays empty.
                Log.v("updateUPVolleyErr", error.toString());


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<>();
                params1.put("payload", params.toString());
                Log.v("updateUPVolleyParams6", params1.keySet().toString());
                return params1;
            }
        };
        requestQueue.add(stringRequest);
        // Created after the request is queued but before any response can be delivered, and given
        // the same catList object that onResponse later fills.
        exAdpt = new ExpandableAdapter(catList,getContext());
        exList.setAdapter(exAdpt);

        exList.setFocusable(false);


        return view;
    }
}
