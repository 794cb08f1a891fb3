/*
 * Shows one salon's service catalogue as swipeable category tabs, with toolbar actions to call,
 * share, get directions and toggle favourite. onCreate reads the salon fields from intent extras;
 * setupViewPager then builds six category fragments ordered so the chosen category comes first.
 * The fav flag selects which menu resource is inflated. Selecting the favourite item posts the
 * token and salon id and, on a "success" status, swaps the icon at menu index 3, flips fav between
 * "1" and "0" and stores it under "salonfav1". The favourite handlers use the menu field, so
 * onCreateOptionsMenu must have run first.
 */
package com.oblerix.app.customer_zalon;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class salon_details extends AppCompatActivity {

    private static final String TAG = salon_details.class.getSimpleName();
    ViewPagerAdapter adapter;
    FragmentManager fragmentManager;
    /**
     * Request code passed with the CALL_PHONE permission prompt.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Stays "1" only when the intent has no extras; with extras it is replaced by "saloncat",
     * which must then be present because it is compared with equals below.
     */
    private String id="1";
    private String type;
    private String salonid;
    private String salonname;
    private String mobileno;
    /**
     * Either "1" or "0"; chooses the menu resource and the direction of the favourite toggle.
     */
    private String fav;
    private Menu menu;
    private String longitude;
    private String lat;
    /**
     * Same endpoint for both favourite directions; only the response handling differs.
     */
    public static String favourateurl = "https://beauty-app.example:8090/salon/addFavouriteSalon";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salondetailnew);
        Bundle bundle = getIntent().getExtras();
        // Extras are read as strings; a key the caller leaves out becomes null.
        fragmentManager=getSupportFragmentManager();
        if(bundle!=null) {
            id = bundle.getString("saloncat");
            type = bundle.getString("salontype");
            salonid = bundle.getString("salonid");
            Log.v("checkkid",salonid);
            salonname = bundle.getString("salonname");
            mobileno = bundle.getString("salonnum");
            fav = bundle.getString("salonfav");
            lat = bundle.getString("salonlat");
            longitude = bundle.getString("salonlong");


        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        // Must run before setupWithViewPager so the tabs are built from the adapter's page titles.
        setupViewPager(viewPager);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.htab_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Every branch clears the title, and the trailing else pairs only with the "6" test, so
        // for any id the title ends up empty.
        if(id.equals("1")) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("");

        }
        if(id.equals("2")) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("");

        }
        if(id.equals("3")) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("");
        }
        if(id.equals("4")) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("");
        }
        if(id.equals("5")) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("");
        }
        if(id.equals("6")) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("");
        }
        else{
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("");
        }

        // Moves the pager to the tapped tab's index.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Each fragment gets a colour and a fixed number for its category, not its tab index. For
     * example, id "4" gives Face, Nail, Body, Hair, Hair Removal, Massage, with Face numbered 4 at
     * tab 0. An id outside "1" to "6" adds nothing and sets no adapter.
     */
    private void setupViewPager(final ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if(id.equals("1")) {
            adapter.addFrag(new bodyfragment(ContextCompat.getColor(this, R.color.agendacolor),1), "Body");
            adapter.addFrag(new hairfragment(ContextCompat.getColor(this, R.color.pale_gold_color),2), "Hair");
            adapter.addFrag(new nailfragment(ContextCompat.getColor(this, R.color.appointment),3), "Nail");
            adapter.addFrag(new facefragment(ContextCompat.getColor(this, R.color.agendacolor),4), "Face");
            adapter.addFrag(new hairremovalfrag(ContextCompat.getColor(this, R.color.pale_gold_color),5), "Hair Removal");
            adapter.addFrag(new massagefragment(ContextCompat.getColor(this, R.color.appointment),6), "Massage");
            viewPager.setAdapter(adapter);
        }
        if(id.equals("2")) {
            adapter.addFrag(new hairfragment(ContextCompat.getColor(this, R.color.pale_gold_color),2), "Hair");
            adapter.addFrag(new bodyfragment(ContextCompat.getColor(this, R.color.agendacolor),1), "Body");
            adapter.addFrag(new nailfragment(ContextCompat.getColor(this, R.color.appointment),3), "Nail");
            adapter.addFrag(new facefragment(ContextCompat.getColor(this, R.color.agendacolor),4), "Face");
            adapter.addFrag(new hairremovalfrag(ContextCompat.getColor(this, R.color.pale_gold_color),5), "Hair Removal");
            adapter.addFrag(new massagefragment(ContextCompat.getColor(this, R.color.appointment),6), "Massage");
            viewPager.setAdapter(adapter);
        }
        if(id.equals("3")) {
            adapter.addFrag(new nailfragment(ContextCompat.getColor(this, R.color.appointment),3), "Nail");
            adapter.addFrag(new bodyfragment(ContextCompat.getColor(this, R.color.agendacolor),1), "Body");
            adapter.addFrag(new hairfragment(ContextCompat.getColor(this, R.color.pale_gold_color),2), "Hair");
            adapter.addFrag(new facefragment(ContextCompat.getColor(this, R.color.agendacolor),4), "Face");
            adapter.addFrag(new hairremovalfrag(ContextCompat.getColor(this, R.color.pale_gold_color),5), "Hair Removal");
            adapter.addFrag(new massagefragment(ContextCompat.getColor(this, R.color.appointment),6), "Massage");
            viewPager.setAdapter(adapter);
        }
        if(id.equals("4")) {
            adapter.addFrag(new facefragment(ContextCompat.getColor(this, R.color.agendacolor),4), "Face");
            adapter.addFrag(new nailfragment(ContextCompat.getColor(this, R.color.appointment),3), "Nail");
            adapter.addFrag(new bodyfragment(ContextCompat.getColor(this, R.color.agendacolor),1), "Body");
            adapter.addFrag(new hairfragment(ContextCompat.getColor(this, R.color.pale_gold_color),2), "Hair");
            adapter.addFrag(new hairremovalfrag(ContextCompat.getColor(this, R.color.pale_gold_color),5), "Hair Removal");
            adapter.addFrag(new massagefragment(ContextCompat.getColor(this, R.color.appointment),6), "Massage");
            viewPager.setAdapter(adapter);
        }
        if(id.equals("5")) {
            adapter.addFrag(new hairremovalfrag(ContextCompat.getColor(this, R.color.pale_gold_color),5), "Hair Removal");
            adapter.addFrag(new facefragment(ContextCompat.getColor(this, R.color.agendacolor),4), "Face");
            adapter.addFrag(new nailfragment(ContextCompat.getColor(this, R.color.appointment),3), "Nail");
            adapter.addFrag(new bodyfragment(ContextCompat.getColor(this, R.color.agendacolor),1), "Body");
            adapter.addFrag(new hairfragment(ContextCompat.getColor(this, R.color.pale_gold_color),2), "Hair");
            adapter.addFrag(new massagefragment(ContextCompat.getColor(this, R.color.appointment),6), "Massage");
            viewPager.setAdapter(adapter);
        }
        if(id.equals("6")) {
            adapter.addFrag(new massagefragment(ContextCompat.getColor(this, R.color.appointment),6), "Massage");
            adapter.addFrag(new hairremovalfrag(ContextCompat.getColor(this, R.color.pale_gold_color),5), "Hair Removal");
            adapter.addFrag(new facefragment(ContextCompat.getColor(this, R.color.agendacolor),4), "Face");
            adapter.addFrag(new nailfragment(ContextCompat.getColor(this, R.color.appointment),3), "Nail");
            adapter.addFrag(new bodyfragment(ContextCompat.getColor(this, R.color.agendacolor),1), "Body");
            adapter.addFrag(new hairfragment(ContextCompat.getColor(this, R.color.pale_gold_color),2), "Hair");
            viewPager.setAdapter(adapter);
        }

    }


    /**
     * Keeps fragments and titles in two parallel lists, so index i gives both the page and its tab
     * label.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so their positions stay aligned; call it before the
         * adapter is set on the pager.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      // The "salonfav" extra must be present. "1" inflates salon_detail1 and any other value
      // inflates salon_detail; both keep the menu for later icon swaps.
      if(fav.equals("1")) {
             // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.salon_detail1, menu);
          this.menu=menu;
        }
        else{
          getMenuInflater().inflate(R.menu.salon_detail, menu);
          this.menu=menu;
      }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local item id shadows the category id field.
        int id = item.getItemId();

        // Places a direct call to the salon number. If permission is missing it only prompts, so
        // the user must tap again after granting.
        if (id == R.id.action_search) {
            Intent in = new Intent(Intent.ACTION_CALL);
            in.setData(Uri.parse("tel:" + mobileno));

            if( ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {

                //If the app doesn't have permission than ask the user for permission
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSIONS);
            }else {

                //this is the main code that is executed after permission is granted by the user
                startActivity(in);
            }
            return true;
        }
        // No return here, so execution falls through the remaining checks to the super call.
        if (id == R.id.share1) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi check out amzaing offers at" + salonname);
            startActivity(Intent.createChooser(sharingIntent, "Share Text Using"));
        }
            if (id == android.R.id.home) {
                onBackPressed();
            }

            // Directions run from the device position stored in preferences to the salon
            // coordinates from the extras; missing stored values become empty strings.
            if (id == R.id.location_action) {
                SharedPreferences mSharedPreference =
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String lati = mSharedPreference.getString("latitude", "");
                 String longi = mSharedPreference.getString("longitude", "");
                try {
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=" + lati + "," + longi + "&daddr=" + lat + ","
                                    + longitude));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Shown when no activity can handle the view intent.
                    Toast.makeText(this, "Please Install Google Maps ", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Any other failure is discarded without feedback.
                    e.getMessage();
                }
            }
        // Both directions post the same token and salon id; they differ only in the icon and flag
        // applied on success.
        if(id==R.id.menufav){
            if(fav.equals("1")) {

                SharedPreferences mSharedPreference =
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final String token = mSharedPreference.getString("AppConstant.AUTH_TOKEN", "DEFAULT");
                final JSONObject params = new JSONObject();
                try {
                    params.put("access_token", token);
                    params.put("salon_id", salonid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new queue is created for each tap.
                RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                StringRequest stringRequest1 = new StringRequest(Request.Method.POST, favourateurl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("updateUPVolleyRes1", response);
                        JSONObject jobject = null;
                        try {
                            jobject = new JSONObject(response);
                            String statuss = jobject.getString("status");
                            // Any status other than "success" leaves the icon and fav unchanged.
                            if(statuss.equals("success")) {
                                // Assumes the favourite item is the fourth entry in both menu
                                // resources.
                                menu.getItem(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_heart));
                                fav="0";
                                // commit writes synchronously, so the new flag is stored before
                                // the listener returns.
                                mSharedPreference.edit().putString("salonfav1",fav).commit();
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
                        Map<String, String> params1 = new HashMap<String, String>();
                        params1.put("payload", String.valueOf(params));
                        return params1;
                    }

                };
                requestQueue.add(stringRequest1);

            }
            else if(fav.equals("0")) {

                SharedPreferences mSharedPreference =
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final String token = mSharedPreference.getString("AppConstant.AUTH_TOKEN", "DEFAULT");
                final JSONObject params = new JSONObject();
                try {
                    params.put("access_token", token);
                    params.put("salon_id", salonid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                StringRequest stringRequest1 = new StringRequest(Request.Method.POST, favourateurl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("updateUPVolleyRes1", response);
                        JSONObject jobject = null;
                        try {
                            jobject = new JSONObject(response);
                            String statuss = jobject.getString("status");
                            // On success the filled icon is shown and the salon is marked as
                            // favourite.
                            if(statuss.equals("success")) {
                                menu.getItem(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite));
                                fav="1";
                                mSharedPreference.edit().putString("salonfav1",fav).commit();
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
                        Map<String, String> params1 = new HashMap<String, String>();
                        params1.put("payload", String.valueOf(params));
                        return params1;
                    }

                };
                requestQueue.add(stringRequest1);
            }

        }

        // Every handled item except the call action still reaches here and returns the framework's
        // result.
        return super.onOptionsItemSelected(item);


    }





}
