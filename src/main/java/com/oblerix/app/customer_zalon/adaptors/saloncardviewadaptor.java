/*
 * Shows salons as cards in a searchable RecyclerView list, with a price-level icon and a favourite
 * toggle on each card. The full list from the constructor stays fixed, while the Filter replaces
 * the filtered list that binding and the item count read. Tapping a card saves the salon's details
 * into default SharedPreferences and also passes them as Intent extras to the salon detail screen.
 * The favourite toggle updates the model and icon at once, then posts the token and salon id with
 * Volley. The Context comes from the first ViewHolder created.
 */
package com.oblerix.app.customer_zalon.adaptors;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.oblerix.app.customer_zalon.R;
import com.oblerix.app.customer_zalon.model.salonmodel;
import com.oblerix.app.customer_zalon.salon_details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class saloncardviewadaptor extends RecyclerView.Adapter<saloncardviewadaptor.ViewHolder> implements Filterable,View.OnClickListener {

    /**
     * Full, unfiltered list that every search scans and that an empty query restores.
     */
    private ArrayList<salonmodel> salons;
    private ArrayList<salonmodel> mFilteredList;

    private Context context;
    /**
     * Shared across all rows; each bind and each favourite click overwrites these two fields, so
     * they only hold the most recently touched salon's values.
     */
    private String favourate;
    private String id;
public static String favourateurl= "https://backend.example:8090/salon/addFavouriteSalon";
    public saloncardviewadaptor(ArrayList<salonmodel> salonList) {
        salons = salonList;
        // No copy is made, so both fields start as the caller's own list.
        mFilteredList = salonList;
    }

    @Override
    public saloncardviewadaptor.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View myView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customsalonlayout, viewGroup, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(final saloncardviewadaptor.ViewHolder viewHolder, int i) {

        final salonmodel fp = mFilteredList.get(i);

        viewHolder.tv_name.setText(fp.getTitle());
        viewHolder.tv_area.setText(fp.getArea());
        viewHolder.tv_offer.setText(fp.getRange());
        // Cost types "1" to "4" each pick a price-level drawable; any other value sets nothing, so
        // a recycled row keeps its previous icon.
        if(fp.getCosttype().equals("1")){
            viewHolder.imageView.setBackgroundResource(R.drawable.select_state_price_index_1);
        }
        if(fp.getCosttype().equals("2")){
            viewHolder.imageView.setBackgroundResource(R.drawable.select_state_price_index_2);
        }
        if(fp.getCosttype().equals("3")){
            viewHolder.imageView.setBackgroundResource(R.drawable.select_state_price_index_3);
        }
        if(fp.getCosttype().equals("4")){
            viewHolder.imageView.setBackgroundResource(R.drawable.select_state_price_index_4);
        }


        favourate = fp.getFavourate();
        id = fp.getId();

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit writes synchronously before the activity starts, so the detail screen can
                // read these keys at once; the logo is stored here but is not sent as an extra.
                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("salonid1", fp.getId());
                editor.putString("salonname1", fp.getTitle());
                editor.putString("salontype1", fp.getCosttype());
                editor.putString("saloncat1", fp.getCatid());
                editor.putString("salonnumber", fp.getMobile());
                editor.putString("salonlogo", fp.getLogo());
                editor.putString("salonfav1", fp.getFavourate());
                editor.putString("salonlat1", fp.getLat());
                editor.putString("salonlong1", fp.getLongitude());
                editor.commit();

                // The same details go into the Intent under different key names, so the detail
                // screen has two sources for them.
                Intent detailpage = new Intent(context, salon_details.class);
                detailpage.putExtra("salonid",fp.getId());
                detailpage.putExtra("salonname",fp.getTitle());
                detailpage.putExtra("salontype",fp.getCosttype());
                detailpage.putExtra("saloncat",fp.getCatid());
                detailpage.putExtra("salonnum",fp.getMobile());
                detailpage.putExtra("salonfav",fp.getFavourate());
                detailpage.putExtra("salonlat",fp.getLat());
                detailpage.putExtra("salonlong",fp.getLongitude());
                context.startActivity(detailpage);

            }
        });



        // Only the exact string "1" shows the favourite icon.
        if(favourate.equals("1")){
            viewHolder.makefav.setBackgroundResource(R.drawable.favorite);
        }else{
            viewHolder.makefav.setBackgroundResource(R.drawable.unfavorite);
        }

        viewHolder.makefav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is re-read from the model because the shared field may belong to
                // another row by click time.
                favourate = fp.getFavourate();
                if(favourate.equals("1")){
                    viewHolder.makefav.setBackgroundResource(R.drawable.unfavorite);
                    favourate = "0";
                }else{
                    viewHolder.makefav.setBackgroundResource(R.drawable.favorite);
                    favourate = "1";
                }
                // The model is updated before the request, so a rebind shows the new state even if
                // the server call fails.
                fp.setFavourate(favourate);

                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
                // Unlike the offer adapter, the token is read at click time, so a token saved
                // after binding is still picked up; "DEFAULT" is sent if none is stored.
                String shared_value = shared.getString("AppConstant.AUTH_TOKEN", "DEFAULT");

                final JSONObject jsonBody1 = new JSONObject();
                try {
                    jsonBody1.put("access_token", shared_value);
                    // Only the token and salon id are sent; the new favourite state is not
                    // included.
                    jsonBody1.put("salon_id", fp.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                RequestQueue MyRequestQueue1 = Volley.newRequestQueue(context);
                StringRequest MyStringRequest1 = new StringRequest(Request.Method.POST, favourateurl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {


                        Log.v("updateUPVolleyRes1", response1);

                        JSONObject jsonResponse1;
                        try {
                            jsonResponse1 = new JSONObject(response1);
                            String check = jsonResponse1.getString("status");
                            // A successful reply changes nothing further, and failures are only
                            // logged.
                            if (check.equals("success")) {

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
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("payload", jsonBody1.toString());
                        return params;
                    }
                };
                MyRequestQueue1.add(MyStringRequest1);

            }
        });


    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString().toLowerCase();
                // worked out apart from mFilteredList, which the list reads until publishResults
                ArrayList<salonmodel> result;

                // An empty query returns the original list instance, showing all salons again.
                if (charString.isEmpty()) {

                    result = salons;
                } else {

                    ArrayList<salonmodel> filteredList = new ArrayList<>();

                    for (salonmodel salon : salons) {

                        // Case-insensitive substring match on title or area; a hit on either field
                        // keeps the salon.
                        if (salon.getTitle().toLowerCase().contains(charString) || salon.getArea().toLowerCase().contains(charString)) {

                            filteredList.add(salon);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after filtering, then rebinds all visible rows.
                mFilteredList = (ArrayList<salonmodel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onClick(View v) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_offer;
        private TextView tv_area;
        private CardView cardView;
        private TextView Booknow;
        private TextView makefav;
        private ImageView imageView;

        public ViewHolder(View v) {
            super(v);

            cardView = (CardView) v.findViewById(R.id.cv);
            tv_name = (TextView)v.findViewById(R.id.salon_name) ;
            tv_area = (TextView)v.findViewById(R.id.salon_area);
            tv_offer= (TextView)v.findViewById(R.id.offers);
            makefav= (TextView)v.findViewById(R.id.makefavouirite1);
            imageView= (ImageView) v.findViewById(R.id.rupeetype);

            // Each new holder overwrites the adapter-wide context, which the click handlers use
            // for SharedPreferences, Volley and starting the activity.
            context = itemView.getContext();
        }
    }

    /**
     * Adds the strike-through flag to the TextView's existing paint flags, leaving the others
     * unchanged.
     */
    private void strikeThroughText(TextView price){

        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

}
