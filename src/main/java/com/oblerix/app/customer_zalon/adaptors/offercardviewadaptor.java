/*
 * Shows salon offers as cards in a RecyclerView and lets the user search them, mark them as
 * favourite and redeem coupons. The adapter keeps two lists: the full list supplied at
 * construction and the filtered list the RecyclerView actually draws, which the Filter swaps on
 * each search. Each bind fills a card from one offermodel and wires click handlers that post JSON
 * payloads with Volley. The coupon flow checks the user's PIN first, and only on success opens a
 * second dialog that posts the invoice details. The Context used throughout is taken from the
 * first ViewHolder created.
 */
package com.oblerix.app.customer_zalon.adaptors;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.oblerix.app.customer_zalon.R;
import com.oblerix.app.customer_zalon.model.offermodel;
import com.oblerix.app.customer_zalon.salonofferdetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import online.devliving.passcodeview.PasscodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class offercardviewadaptor extends RecyclerView.Adapter<offercardviewadaptor.ViewHolder> implements Filterable{

    /**
     * Full, unfiltered list; the Filter always searches this list and returns it unchanged for an
     * empty query.
     */
    private ArrayList<offermodel> offers;
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read positions from it, and
     * publishResults replaces it.
     */
    private ArrayList<offermodel> mFilteredList;
    /**
     * One field shared by every row, overwritten on each bind and each favourite click, so it only
     * holds the value of the most recent row touched.
     */
    private String favourate;

    public static String favourateurl= "https://backend.example:8090/offer/addFavouriteOffer";
    /**
     * Assigned in the ViewHolder constructor rather than here, so it is null until the first
     * holder is created; binding always follows holder creation, so the click handlers and Picasso
     * get a usable Context.
     */
    private Context context;
    /**
     * Both fields point at the caller's list instance, not a copy, so until a non-empty search
     * runs, the adapter shows exactly what is in that list.
     */
    public offercardviewadaptor(ArrayList<offermodel> offerList) {
        offers = offerList;
        mFilteredList = offerList;
    }



    @Override
    public offercardviewadaptor.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to itself.
        View myView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customofferlist, viewGroup, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(final offercardviewadaptor.ViewHolder viewHolder, final int i) {

        // Positions refer to the filtered list, so after a search, index 0 is the first match
        // rather than the first offer.
        final offermodel fp = mFilteredList.get(i);
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        // The token is read once per bind and captured by every click handler below; if nothing
        // was stored under this key, the requests carry the literal "DEFAULT".
        final String value = shared.getString("AppConstant.AUTH_TOKEN", "DEFAULT");
        viewHolder.tv_name.setText(fp.getTitle());
        viewHolder.tv_area.setText(fp.getArea());

        final int discountedamt;

        // Integer.parseInt throws NumberFormatException for a blank or decimal amount such as
        // "99.5", which aborts the bind; for example, actual "500" and discount "100" give
        // discountedamt 400.
        int actualamt= Integer.parseInt(fp.getActualamount());
        int offeramt= Integer.parseInt(fp.getDiscount());

        discountedamt= actualamt-offeramt;

        int coupon= Integer.parseInt(fp.getCoupon());
        // For example, coupon "1" gives couponnow 2 and the text "REDEEM -2 Coupon Available"; a
        // coupon count above 3 makes the number negative.
        int couponnow = 3-coupon;
        viewHolder.coupon.setText("REDEEM -"+couponnow+" Coupon Available");
        String ss=String.valueOf(discountedamt);

        // Tapping the coupon text starts a two-step flow: a PIN dialog posts the PIN for
        // verification, and only a "success" reply swaps it for the invoice dialog, whose submit
        // posts the redemption.
        viewHolder.coupon. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both dialogs are created on every tap, so each tap starts with empty fields; the
                // invoice dialog stays hidden until the PIN check succeeds.
                final Dialog myDialog = new Dialog(context);
                myDialog.setContentView(R.layout.dialogpassword);

                final Dialog invoicedetail= new Dialog(context);
                invoicedetail.setContentView(R.layout.invoicedetailoffers);

                final PasscodeView passcodeView = (PasscodeView) myDialog.findViewById(R.id.passcode_view);
                final Button cancel= (Button) myDialog.findViewById(R.id.idcancel);
                final Button Submit= (Button) myDialog.findViewById(R.id.idsubmit);
                TextView namesalon= (TextView) myDialog.findViewById(R.id.dialognamesalon);

                final EditText invoice= (EditText) invoicedetail.findViewById(R.id.detailinvoiceno);
                final EditText totalBill= (EditText) invoicedetail.findViewById(R.id.bill_amount);
                final EditText DiscAmt= (EditText) invoicedetail.findViewById(R.id.discountamt);
                Button submitinvoice= (Button) invoicedetail.findViewById(R.id.btn_submit);
                namesalon.setText(fp.getTitle());

                myDialog.setTitle("Enter Your Password");
                myDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                myDialog.setCancelable(false);
                // The later call overrides the earlier one, so the PIN dialog ends up cancelable
                // by back press or outside touch.
                myDialog.setCancelable(true);
                myDialog.show();

                submitinvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // If any put throws, the remaining fields are skipped, but the request
                        // below is still sent with whatever was added.
                        final JSONObject jsonBody1 = new JSONObject();

                        try {
                            jsonBody1.put("access_token", value);
                            jsonBody1.put("salon_id", fp.getId());
                            jsonBody1.put("offer_id", fp.getOfferid());
                            jsonBody1.put("invoice", invoice.getText());
                            jsonBody1.put("total_amount", totalBill.getText());
                            jsonBody1.put("total_discount", DiscAmt.getText());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A new request queue is created for every submit instead of sharing one.
                        RequestQueue MyRequestQueue1 = Volley.newRequestQueue(context);
                        StringRequest MyStringRequest1 = new StringRequest(Request.Method.POST, salonofferdetail.redeemapi, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response1) {


                                Log.v("updateUPVolleyRes1", response1);

                                JSONObject jsonResponse1;
                                try {
                                    jsonResponse1 = new JSONObject(response1);
                                    String check = jsonResponse1.getString("status");
                                    // A reply without a "status" key throws JSONException, which
                                    // is caught below; any status other than "success" shows
                                    // nothing and leaves the invoice dialog open for another try.
                                    if (check.equals("success")) {

                                        Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
                                        invoicedetail.dismiss();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network and server errors are only logged, so the user sees no
                                // feedback and the dialog stays open.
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

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                Submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Body for the PIN check: the token, the salon id and the digits typed
                        // into the passcode view.
                        final JSONObject jsonBody1 = new JSONObject();

                        try {
                            jsonBody1.put("access_token", value);
                            jsonBody1.put("salon_id", fp.getId());
                            jsonBody1.put("mpin", passcodeView.getText());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        RequestQueue MyRequestQueue1 = Volley.newRequestQueue(context);
                        StringRequest MyStringRequest1 = new StringRequest(Request.Method.POST, salonofferdetail.pinverify, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response1) {


                                Log.v("updateUPVolleyRes1", response1);

                                JSONObject jsonResponse1;
                                try {
                                    jsonResponse1 = new JSONObject(response1);
                                    String check = jsonResponse1.getString("status");
                                    // On success, the PIN dialog is closed before the invoice
                                    // dialog opens, so the two are never shown together.
                                    if (check.equals("success")) {

                                        Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
                                        myDialog.dismiss();
                                        invoicedetail.show();
                                    }
                                    else {
                                        Toast.makeText(context, "Pin Is Invalid", Toast.LENGTH_SHORT).show();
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
        });

        // The offer type chooses the layout; for example, a "Percent" offer with discount "20"
        // reads "Get 20%" followed by "off on total bill", and its struck price is hidden;
        // setWidth takes pixels.
        if (fp.getType().equals("Percent")){
            viewHolder.descprice.setText("Get "+fp.getDiscount()+"%");
            viewHolder.descprice.setWidth(150);
            viewHolder.offerprice.setVisibility(View.GONE);
            viewHolder.services.setText("off on total bill");
        }
        else if (fp.getType().equals("Service"))
        {
            viewHolder.offerprice.setText(fp.getActualamount());
            viewHolder.descprice.setText(fp.getDiscount());
            viewHolder.services.setText(" on "+fp.getServices());
        }
        String back = fp.getLogo();
        String salonid = fp.getId();

        favourate = fp.getFavouratite();
        // Only the exact string "1" counts as favourite; any other value shows the unfavourite
        // icon.
        if(favourate.equals("1")){
            viewHolder.makefav.setBackgroundResource(R.drawable.favorite);
        }else{
            viewHolder.makefav.setBackgroundResource(R.drawable.unfavorite);
        }
        // The strike-through is applied on every bind, including Percent offers whose price view
        // is hidden.
        strikeThroughText(viewHolder.offerprice);
        Log.v("testlogo",back);

        viewHolder.makefav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is re-read from the model because the shared field may hold another
                // row's value by the time of the click.
                favourate = fp.getFavouratite();
                if(favourate.equals("1")){
                    viewHolder.makefav.setBackgroundResource(R.drawable.unfavorite);
                    favourate = "0";
                }else{
                    viewHolder.makefav.setBackgroundResource(R.drawable.favorite);
                    favourate = "1";
                }
                // The model and icon change before the request is sent, so they show the new state
                // even if the request later fails.
                fp.setFavouratite(favourate);
                // The body carries only the token, salon id and offer id, not the new favourite
                // state.
                final JSONObject jsonBody1 = new JSONObject();
                try {
                    jsonBody1.put("access_token", value);
                    jsonBody1.put("salon_id", fp.getId());
                    jsonBody1.put("offer_id", fp.getOfferid());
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
                            // A successful reply changes nothing further; the UI was already
                            // updated before sending.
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


        // Picasso delivers the logo to this Target, which paints it as the background of the
        // card's layout instead of an ImageView.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from){
                // Wrapping the bitmap with the app's resources lets the drawable scale it for the
                // screen density.
                final BitmapDrawable mBitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                viewHolder.lv.setBackground(mBitmapDrawable);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable){

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable){

            }
        };


        // The logo value is appended directly to the upload path, and loading runs asynchronously
        // after bind returns.
        Picasso.with(context)
                .load("http://backend.example/app_api/uploads/app/salon/"+back)
                .into(target);


        // Keep a strong reference so the target is not garbage collected before loading
        viewHolder.lv.setTag(target);


        // Tapping the card opens the offer detail screen, passing the salon id and the offer id as
        // extras.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent detailpage = new Intent(context, salonofferdetail.class);
                detailpage.putExtra("id",fp.getId());
                detailpage.putExtra("offer_id",fp.getOfferid());
                context.startActivity(detailpage);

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

                // Lowercasing both the query and the fields makes matching case-insensitive.
                String charString = charSequence.toString().toLowerCase();
                // worked out apart from mFilteredList, which the list reads until publishResults
                ArrayList<offermodel> result;

                if (charString.isEmpty()) {

                    // An empty query returns the original list instance itself, so the adapter
                    // shows every offer again.
                    result = offers;
                } else {

                    ArrayList<offermodel> filteredList = new ArrayList<>();

                    for (offermodel offer : offers) {

                        // A match on either field is enough; for example, "hair" matches a title
                        // "Hair Studio" or an area containing "hair".
                        if (offer.getTitle().toLowerCase().contains(charString) || offer.getArea().toLowerCase().contains(charString)) {

                            filteredList.add(offer);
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
                // The cast is unchecked, but performFiltering only ever stores an ArrayList of
                // offermodel; notifyDataSetChanged then rebinds all visible rows.
                mFilteredList = (ArrayList<offermodel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }




    /**
     * Holds the row's views, looked up once per inflated layout so that binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_offer;
        private TextView tv_area;
        private ImageView fav;
        private LinearLayout lv;
        private CardView cardView;
        private TextView offerprice;
        private TextView descprice;
        private TextView makefav;
        private TextView coupon;
        private TextView services;
        private ImageButton favourate;

        public ViewHolder(View v) {
            super(v);


            fav = (ImageView) v.findViewById(R.id.lvoffer1);
            lv =  (LinearLayout)v.findViewById(R.id.lvoffer);
            offerprice =  (TextView)v.findViewById(R.id.offerprice);
            cardView = (CardView)v.findViewById(R.id.offercv);

            tv_name = (TextView)v.findViewById(R.id.offersalon_name) ;
            tv_area = (TextView)v.findViewById(R.id.offersalon_area);
            descprice= (TextView)v.findViewById(R.id.offerdiscprice);
            makefav= (TextView)v.findViewById(R.id.makefavouirite);
            coupon= (TextView)v.findViewById(R.id.coupon);
            services= (TextView)v.findViewById(R.id.offerservices);



            // Each new holder overwrites the adapter-wide context with its row's Context, which
            // all later binds and click handlers use.
            context = itemView.getContext();
        }
    }

    /**
     * OR-ing the flag keeps the TextView's existing paint flags and adds the strike-through, so
     * calling it repeatedly has the same effect as calling it once.
     */
    private void strikeThroughText(TextView price){

        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

}
