/*
 * Lets a user book a salon service by picking a day, one of four three-hour periods and one of
 * twelve quarter-hour start times. onCreate reads ids from the launching intent and default
 * preferences, derives the current period from the clock, and posts getTimeSlot; its reply fills
 * the day strip and colours the tiles as bookable or grey. Tapping a period refetches tile
 * colours, tapping a tile posts confirmAvailability, and only its success turns the confirm button
 * to the primary colour that confirmBooking requires. The fields slot, currentslot, formatted and
 * slottime carry the choice between these listeners, and a booking reply fills and shows a dialog.
 */
package com.oblerix.app.customer_zalon;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.oblerix.app.customer_zalon.model.booktime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole screen is wired inside onCreate through anonymous listeners, so these fields are the
 * only shared state. A tile's text colour doubles as its state: grey means not bookable, white
 * means picked, and any other colour means bookable. The confirm button's background colour
 * records whether the picked tile passed its availability check.
 */
public class appointmenttimings extends AppCompatActivity {

    /**
     * Request code passed with the CALL_PHONE permission request from the options menu, so a
     * permission result can be matched to that request.
     */
    private static final int REQUEST_PERMISSIONS=20;
    /**
     * Built in onCreate with the 24-hour HH:mm pattern and read only by parseDate, so it must
     * exist before the first parseDate call.
     */
    SimpleDateFormat inputParser;
    /**
     * Current period as the text "1" to "4". It keeps "0" only until onCreate derives it from the
     * hour. Every period listener overwrites it. It chooses the tile labels, the am or pm suffix,
     * and the "slot" field of each availability and booking payload.
     */
    private String slot="0";
    /**
     * Its background colour is the gate for booking. Every period or tile tap sets it to grayclr,
     * a successful availability reply sets it to colorPrimary, and its click listener posts only
     * while it is colorPrimary.
     */
    private Button confirmbooking;
    private TextView timedetail,salonname,servicename;
    /**
     * Today's hour and minute parsed through parseDate. It is only logged in onCreate.
     */
    private Date date;
    private TextView bookagain;
    String id;
    private TextView goback;
    /**
     * Created at the very end of onCreate, after the first getTimeSlot request is queued. The
     * reply that calls notifyDataSetChanged is delivered on the main thread, after onCreate has
     * returned, so the field is set by then.
     */
    private recyclertime mAdapter;
    /**
     * Same list instance that the adapter holds, so entries added here appear in the day strip
     * after notifyDataSetChanged. Only the first getTimeSlot reply adds to it.
     */
    private ArrayList<booktime> days;
    /**
     * These four hold the period start labels One to Four parsed by parseDate. A label that fails
     * to parse becomes the epoch Date(0).
     */
    private Date dateCompareOne;
    private Date dateCompareTwo;
    private Date dateComparethree;
    private Date dateComparefour;
    /**
     * Read from the preference key "salonid1", falling back to "DEFAULT" when absent. It is sent
     * as salon_id in every payload and handed to salon_details by the book-again link.
     */
    String salonid;
    /**
     * Earliest period the chosen day can still offer. The period 2, 3 and 4 listeners fetch when
     * currentslot is less than or equal to their number, and period 1 fetches only when it is 1.
     * For example, at 16:20 it is 3, so tapping period 2 greys all tiles without a request.
     * Picking any day other than Today resets it to 1.
     */
    private int currentslot;
    /**
     * Copy of the clock-derived period, kept so that picking the "Today" row again restores
     * currentslot after another day set it to 1.
     */
    private int todayslot;
    /**
     * Taken unchanged from the intent extra "duration" and sent as the duration field of every
     * payload.
     */
    String duration;
    /**
     * Starts as "0" for the case with no intent extras at all. If extras exist but lack
     * "stylistid", Bundle.getString replaces it with null.
     */
    private String stylistid="0";
    private RecyclerView recyclerView;
    /**
     * Start labels of the four periods, in the same text as the first tile label each period
     * shows. They are parsed only into the dateCompare fields.
     */
    private String One = "9:00";
    private String Two = "12:00";
    private String Three = "3:00";
    private String Four = "6:00";
    /**
     * Salon phone number from the preference "salonnumber", or an empty string when absent. It
     * forms the tel: URI of the call menu item and is passed on by the book-again link.
     */
    private String mobilenumber;
    /**
     * 24-hour hour:minute pattern. SimpleDateFormat reads "14:5" as 14:05, so the unpadded minute
     * built in onCreate still parses.
     */
    public static final String inputFormat = "HH:mm";
    /**
     * The booking date as yyyy-MM-dd. It starts as today and a day-strip tap replaces it with that
     * day's hidden value. It is sent as "date" to getTimeSlot and forms the date part of every
     * "start" value. onBindViewHolder highlights the row whose hidden value equals it.
     */
    private String formatted;
    /**
     * Label of the most recently picked tile, such as "10:15". It stays null until a tile is
     * picked. Confirm posts only after a tile's availability succeeded, so by then it holds that
     * tile's label.
     */
    private String slottime;
    private String salonidd;
    TextView  appointmentdate;
    /**
     * The four period selectors. Besides user taps, their listeners run through performClick when
     * a day row is picked, which refetches the shown period for the new date.
     */
    LinearLayout slot1,slot2,slot3,slot4;
    TextView arrowback,arrowforword;
    /**
     * Twelve quarter-hour tiles. Tile N shows the period start plus 15 times (N minus 1) minutes,
     * so tile 5 reads 10:00 in period 1 and 1:00 in period 2.
     */
    TextView time1,time2,time3,time4,time5,time6,time7,time8,time9,time10,time11,time12;
    /**
     * The keyN pair holds reply key "key(N-1)": key1time and key1available come from "key0", and
     * so on up to "key11". Each getTimeSlot reply overwrites them, so the last reply to arrive
     * wins.
     */
    String key1time,key1available,key2time,key2available,key3time,key3available,key4time,key4available;
    String key5time,key5available,key6time,key6available,key7time,key7available,key8time,key8available;
    String key9time,key9available,key10time,key10available,key11time,key11available,key12time,key12available;
    /**
     * Runs everything once in a fixed order: it builds the parser and clock-derived period first,
     * reads preferences and extras, binds views, attaches every listener, sets the initial tile
     * labels, and posts the first getTimeSlot. The adapter is attached last. Listeners capture the
     * token in the local variable value, so it is read from preferences once per creation of the
     * screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookappointment);
        // Must run before the parseDate calls below, because parseDate dereferences this parser.
        inputParser = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        confirmbooking=(Button)findViewById(R.id.confirmbooking);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_viewtime);
        days = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // A single dialog is built here and reused by every successful booking reply. Its two
        // links are looked up now, but its three text views are looked up only when a success
        // reply arrives.
        final Dialog myDialog= new Dialog(this);
        myDialog.setContentView(R.layout.bookingdialog);
        goback=(TextView)myDialog.findViewById(R.id.salongoback);
        bookagain=(TextView)myDialog.findViewById(R.id.salonbookagain);


        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today as yyyy-MM-dd becomes the initial booking date, so the first request and an
        // untouched booking both target today.
        formatted = dateFormat.format(cal.getTime());
        Log.v("checkhour",formatted);

        int currenthour = cal.get(Calendar.HOUR_OF_DAY);
        int currentminute = cal.get(Calendar.MINUTE);
        // The minute is not zero-padded, so 9:05 becomes "9:5". The HH:mm parser still reads that
        // as nine hours and five minutes.
        String time = currenthour+":"+currentminute;
        // parseDate returns the epoch instead of null on a bad string, so the log call on the next
        // line cannot meet a null.
        date = parseDate(time);
        Log.v("ccc",date.toString());

        //parse the slot start times


        dateCompareOne = parseDate(One);
        dateCompareTwo = parseDate(Two);
        dateComparethree = parseDate(Three);
        dateComparefour = parseDate(Four);

        //pick the slot from the current hour
        if( currenthour< 12 ){
            // Any hour from 0 to 11 lands here, including early hours such as 7, so before noon
            // the morning period and its 9:00 to 11:45 tiles come first.
            Log.v("checkslott","1");
            this.slot="1";
            currentslot=1;
        }
        // Hours 12, 13 and 14 give period 2. At 14:59 the hour is still 14, and at 15:00 the next
        // test takes over, because the four ranges do not overlap and together cover 0 to 23.
        if( currenthour>= 12 && currenthour< 15 ){
            Log.v("checkslott","2");
            this.slot="2";
            currentslot=2;
        }
        // Hours 15, 16 and 17 give period 3. For example, a 16:40 launch shows the 3:00 to 5:45
        // tiles and makes periods 1 and 2 grey when tapped.
        if( currenthour>= 15 && currenthour< 18 ){
            Log.v("checkslott","3");
            this.slot="3";
            currentslot=3;
        }
        // Hours 18 to 23 give period 4, the last one. Since no later period exists, every earlier
        // period greys out on tap for the rest of the day.
        if( currenthour>= 18 ){
            Log.v("checkslott","4");
            this.slot="4";
            currentslot=4;
        }
        // Keeps the clock result separate from currentslot, which day picks change. Re-selecting
        // Today copies this back.
        todayslot=currentslot;
        Date dt = new Date();
        System.out.println(dateFormat.format(dt));
        Log.v("testmsg", dateFormat.format(dt));
        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        // The title is set only when an action bar exists. The next call then shows the up arrow,
        // whose menu item falls through to super.onOptionsItemSelected.
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Appointment Booking");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Access token from default preferences under the literal key "AppConstant.AUTH_TOKEN", or
        // "DEFAULT" when absent. Every listener below captures this local and sends it as
        // access_token.
        final String value = mSharedPreference.getString("AppConstant.AUTH_TOKEN","DEFAULT");
        salonid = mSharedPreference.getString("salonid1","DEFAULT");
        mobilenumber = mSharedPreference.getString("salonnumber","");
        // Without extras, id and duration stay null and stylistid stays "0". Android's
        // JSONObject.put with a null value drops the key, so those fields are then left out of the
        // payloads.
        if(extras!=null){
            id=extras.getString("serviceid");
            duration=extras.getString("duration");
            stylistid=extras.getString("stylistid");
        }

        time1=(TextView)findViewById(R.id.id1);
        time2=(TextView)findViewById(R.id.id2);
        time3=(TextView)findViewById(R.id.id3);
        time4=(TextView)findViewById(R.id.id4);
        time5=(TextView)findViewById(R.id.id5);
        time6=(TextView)findViewById(R.id.id6);
        time7=(TextView)findViewById(R.id.id7);
        time8=(TextView)findViewById(R.id.id8);
        time9=(TextView)findViewById(R.id.id9);
        time10=(TextView)findViewById(R.id.id10);
        time11=(TextView)findViewById(R.id.id11);
        time12=(TextView)findViewById(R.id.id12);



        slot1=(LinearLayout)findViewById(R.id.lv9to12);
        slot2=(LinearLayout)findViewById(R.id.lv12to3);
        slot3=(LinearLayout)findViewById(R.id.lv3to6);
        slot4=(LinearLayout)findViewById(R.id.lv6to9);

        // Declares that item changes do not resize the RecyclerView itself, so only the day items
        // are laid out again on updates.
        recyclerView.setHasFixedSize(true);
        // This vertical manager is replaced a few statements later by the orientation-dependent
        // one, which is the one actually in use.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        // get current screen orientation, and set orientation of recycler view
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the days form a horizontal strip. In landscape they stack vertically.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        recyclerView.setLayoutManager(layoutManager);

        // add animation to recycler view
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Leaves the success dialog for the main navigation screen. This activity is not finished
        // here, so it stays below the new one.
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(appointmenttimings.this, mainbottomnavigation.class);
                startActivity(intent);
            }
        });
        // Returns to the salon details for another booking. The extras are read from preferences
        // at tap time, with defaults such as "1" for saloncat and "0" for salonfav, while the
        // number comes from the field loaded in onCreate.
        bookagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(appointmenttimings.this, salon_details.class);
                intent.putExtra("salonid",salonid);
                intent.putExtra("salonname",mSharedPreference.getString("salonname1",""));
                intent.putExtra("salontype",mSharedPreference.getString("salontype1",""));
                intent.putExtra("saloncat",mSharedPreference.getString("saloncat1","1"));
                intent.putExtra("salonnum",mobilenumber);
                intent.putExtra("salonfav",mSharedPreference.getString("salonfav1","0"));
                intent.putExtra("salonlat",mSharedPreference.getString("salonlat1",""));
                intent.putExtra("salonlong",mSharedPreference.getString("salonlong1",""));
                startActivity(intent);
            }
        });
        // Posts the booking for slot, slottime and formatted, but only after a tile passed its
        // availability check. The reply either shows a toast or fills and opens the shared dialog.
        confirmbooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only a time that the backend has just found free is booked
                if(((ColorDrawable)confirmbooking.getBackground()).getColor()!=ContextCompat.getColor(appointmenttimings.this,R.color.colorPrimary)){
                    // A grey button, as left by any period or tile tap, ends here silently. The
                    // cast works because every background set in this class comes from a color
                    // resource, which yields a ColorDrawable.
                    return;
                }

                String tag = "";

                // Only period 1 is a morning period. For example, period 2 tile "1:15" becomes
                // "1:15 pm", and period 1 tile "11:45" becomes "11:45 am".
                if(slot.equals("1"))
                {
                    tag=" am";
                }
                else
                {
                    tag=" pm";
                }

                // Same identity fields as the availability check, so the server books exactly what
                // it just reported free.
                JSONObject params=new JSONObject();
                try {
                    params.put("access_token",value);
                    params.put("service_id",id);
                    params.put("duration",duration);
                    params.put("staff_id",stylistid);
                    params.put("salon_id",salonid);
                    params.put("slot",slot);
                    // For example, with formatted in yyyy-MM-dd form and slot 3 tile 2 picked,
                    // this is the date, a space and "3:15 pm". The date part follows the selected
                    // day row, not necessarily today.
                    params.put("start",formatted+" "+slottime+tag);



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each tap builds its own request queue from the application context rather than
                // sharing one queue across the screen.
                RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                // The response listener runs on the main thread, so it can update views and show
                // the dialog directly.
                StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmBooking", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("updateUPVolleyRes1",response);

                        try {
                            // A reply without "status" is ignored with no message. A reply that is
                            // not JSON at all ends in the outer catch.
                            if(new JSONObject(response).has("status")){
                                try {
                                    // "fail" only shows a toast. Any status text other than "fail"
                                    // or "success" leads to no visible reaction.
                                    if(new JSONObject(response).getString("status").equals("fail")){

                                        Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                                    }
                                    else if(new JSONObject(response).getString("status").equals("success")){
                                        salonname=(TextView)myDialog.findViewById(R.id.salonnamebooking);
                                        timedetail=(TextView)myDialog.findViewById(R.id.salontime);
                                        servicename=(TextView)myDialog.findViewById(R.id.salonservice);
                                        Toast.makeText(appointmenttimings.this, "Booking is confirmed", Toast.LENGTH_SHORT).show();
                                        JSONObject strSuccess= new JSONObject(response).getJSONObject("result");
                                        Log.v("updateUPVolleyRes",strSuccess.toString());
                                        salonname.setText(strSuccess.getString("salon"));
                                        servicename.setText(strSuccess.getString("service"));
                                        // The time line joins the reply's date, day and time with
                                        // single spaces, in that order.
                                        timedetail.setText(strSuccess.getString("date")+" "+ strSuccess.getString("day")+" "+ strSuccess.getString("time"));
                                        // The dialog is shown on top of this screen, and its links
                                        // start other activities without dismissing it.
                                        myDialog.show();
                                    }
                                }  catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are only logged, so the user gets no message and
                        // the dialog stays closed.
                        Log.v("updateUPVolleyErr",error.toString());
                    }
                })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params1=new HashMap<>();
                        params1.put("payload",params.toString());
                        // Only the key set is logged, so the token inside the payload does not
                        // reach the log from here.
                        Log.v("updateUPVolleyParams6",params1.keySet().toString());
                        return params1;
                    }
                };
                requestQueue.add(stringRequest);

            }
        });
        // slot is exactly one of "1" to "4" by this point, so exactly one of the four label blocks
        // below runs. Period 1 uses 24-hour-looking morning times.
        if (slot.equals("1")){
            time1.setText("9:00");
            time2.setText("9:15");
            time3.setText("9:30");
            time4.setText("9:45");
            time5.setText("10:00");
            time6.setText("10:15");
            time7.setText("10:30");
            time8.setText("10:45");
            time9.setText("11:00");
            time10.setText("11:15");
            time11.setText("11:30");
            time12.setText("11:45");
        }
        // Afternoon labels switch to 12-hour numbers after noon, so tile 5 reads "1:00", and the "
        // pm" suffix carries the half of the day.
        if (slot.equals("2")){
            time1.setText("12:00");
            time2.setText("12:15");
            time3.setText("12:30");
            time4.setText("12:45");
            time5.setText("1:00");
            time6.setText("1:15");
            time7.setText("1:30");
            time8.setText("1:45");
            time9.setText("2:00");
            time10.setText("2:15");
            time11.setText("2:30");
            time12.setText("2:45");
        }
        // Period 3 runs from 3:00 to 5:45 in 15-minute steps, with tile 12 at 5:45.
        if (slot.equals("3")){
            time1.setText("3:00");
            time2.setText("3:15");
            time3.setText("3:30");
            time4.setText("3:45");
            time5.setText("4:00");
            time6.setText("4:15");
            time7.setText("4:30");
            time8.setText("4:45");
            time9.setText("5:00");
            time10.setText("5:15");
            time11.setText("5:30");
            time12.setText("5:45");
        }
        // Period 4 runs from 6:00 to 8:45. It also gets " pm", because only slot "1" produces "
        // am".
        if (slot.equals("4")){
            time1.setText("6:00");
            time2.setText("6:15");
            time3.setText("6:30");
            time4.setText("6:45");
            time5.setText("7:00");
            time6.setText("7:15");
            time7.setText("7:30");
            time8.setText("7:45");
            time9.setText("8:00");
            time10.setText("8:15");
            time11.setText("8:30");
            time12.setText("8:45");
        }


        // Switches to the morning period: it sets slot, greys confirm and writes the morning
        // labels first, then either fetches availability or greys every tile. Day picks also call
        // this through performClick.
        slot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slot="1";
                // Any earlier availability success belonged to a tile of the previous labels, so
                // confirm goes back to grey until a new tile passes its check.
                confirmbooking.setBackgroundResource(R.color.grayclr);
                    time1.setText("9:00");
                    time2.setText("9:15");
                    time3.setText("9:30");
                    time4.setText("9:45");
                    time5.setText("10:00");
                    time6.setText("10:15");
                    time7.setText("10:30");
                    time8.setText("10:45");
                    time9.setText("11:00");
                    time10.setText("11:15");
                    time11.setText("11:30");
                    time12.setText("11:45");

                    // currentslot is at least 1, so this equals currentslot being 1 or less.
                    // Mornings are fetched for future days and for today only before noon.
                    if(currentslot==1) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("access_token", value);
                            params.put("service_id", id);
                            params.put("duration", duration);
                            params.put("staff_id", stylistid);
                            params.put("salon_id", salonid);
                            // Literal "1", which matches the slot field set at the top of this
                            // listener.
                            params.put("slot", "1");
                            // Sends the selected day, so after picking another row the reply
                            // describes that date.
                            params.put("date", formatted);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                        // Availability for one period on one date. The reply must carry a "result"
                        // object with key0 to key11.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/getTimeSlot", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.v("updateUPVolleyRes1", response);

                                try {
                                    JSONObject jobject = new JSONObject(response);

                                    // Without "result", the JSONException skips all colouring, and
                                    // the tiles keep their previous colours under the new labels.
                                    JSONObject payload = jobject.getJSONObject("result");

                                    Log.e("payloaddata", String.valueOf(payload));


                                    // Reply keys are zero-based while tiles are one-based, so
                                    // "key0" colours time1 and "key11" colours time12.
                                    JSONObject key1 = payload.getJSONObject("key0");
                                    key1time = key1.getString("time");
                                    key1available = key1.getString("available");

                                    JSONObject key2 = payload.getJSONObject("key1");
                                    key2time = key2.getString("time");
                                    key2available = key2.getString("available");


                                    JSONObject key3 = payload.getJSONObject("key2");
                                    key3time = key3.getString("time");
                                    key3available = key3.getString("available");


                                    JSONObject key4 = payload.getJSONObject("key3");
                                    key4time = key4.getString("time");
                                    key4available = key4.getString("available");


                                    JSONObject key5 = payload.getJSONObject("key4");
                                    key5time = key5.getString("time");
                                    key5available = key5.getString("available");

                                    JSONObject key6 = payload.getJSONObject("key5");
                                    key6time = key6.getString("time");
                                    key6available = key6.getString("available");

                                    JSONObject key7 = payload.getJSONObject("key6");
                                    key7time = key7.getString("time");
                                    key7available = key7.getString("available");
                                    Log.v("keycheck",key7available);

                                    JSONObject key8 = payload.getJSONObject("key7");
                                    key8time = key8.getString("time");
                                    key8available = key8.getString("available");


                                    JSONObject key9 = payload.getJSONObject("key8");
                                    key9time = key9.getString("time");
                                    key9available = key9.getString("available");


                                    JSONObject key10 = payload.getJSONObject("key9");
                                    key10time = key10.getString("time");
                                    key10available = key10.getString("available");


                                    JSONObject key11 = payload.getJSONObject("key10");
                                    key11time = key11.getString("time");
                                    key11available = key11.getString("available");

                                    JSONObject key12 = payload.getJSONObject("key11");
                                    key12time = key12.getString("time");
                                    key12available = key12.getString("available");


                                    // Android's getString turns a JSON boolean into text, so both
                                    // true and "true" mark the tile bookable. Any other value,
                                    // such as "false" or "1", makes it grey.
                                    if (key1available.equals("true")) {
                                        time1.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key2available.equals("true")) {
                                        time2.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key3available.equals("true")) {
                                        time3.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key4available.equals("true")) {
                                        time4.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key5available.equals("true")) {
                                        time5.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key6available.equals("true")) {
                                        time6.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key7available.equals("true")) {
                                        time7.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key8available.equals("true")) {
                                        time8.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key9available.equals("true")) {
                                        time9.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key10available.equals("true")) {
                                        time10.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key11available.equals("true")) {
                                        time11.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key12available.equals("true")) {
                                        time12.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                                    }



                                } catch (JSONException e) {
                                    // A missing key partway, for example "key6", stops at that
                                    // point: tiles 1 to 6 get new colours and tiles 7 to 12 keep
                                    // the old ones.
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error nothing is recoloured, so the tiles keep the
                                // previous period's colours under the new labels.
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
                    }
                    else {
                        // Reached when today has moved past the morning. For example, at 13:00
                        // currentslot is 2 and all twelve morning tiles turn grey, so tapping any
                        // of them shows the not-available toast.
                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                    }


                    }

        });


        // Switches to the 12:00 to 2:45 period. Unlike the morning listener, it sets the labels
        // after queuing the request. The reply is delivered later on the main thread, so the
        // colours still land on the new labels.
        slot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slot="2";

                confirmbooking.setBackgroundResource(R.color.grayclr);
                    // True for currentslot 1 or 2, so the 12:00 to 2:45 tiles are fetched for any
                    // future day and for today before 15:00.
                    if (currentslot <= 2) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("access_token", value);
                            params.put("service_id", id);
                            params.put("duration", duration);
                            params.put("staff_id", stylistid);
                            params.put("salon_id", salonid);
                            // Literal "2", equal to the slot value set at the top of this
                            // listener.
                            params.put("slot", "2");
                            params.put("date", formatted);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                        // Same endpoint and payload shape as the morning fetch, with only the slot
                        // number differing.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/getTimeSlot", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.v("updateUPVolleyRes1", response);

                                try {
                                    JSONObject jobject = new JSONObject(response);

                                    // The reply must contain "result". Its "days" array, if
                                    // present, is ignored here, so the day strip is not refilled.
                                    JSONObject payload = jobject.getJSONObject("result");

                                    Log.e("payloaddata", String.valueOf(payload));


                                    // "key0" colours time1, which this listener labels "12:00".
                                    JSONObject key1 = payload.getJSONObject("key0");
                                    key1time = key1.getString("time");
                                    key1available = key1.getString("available");

                                    JSONObject key2 = payload.getJSONObject("key1");
                                    key2time = key2.getString("time");
                                    key2available = key2.getString("available");


                                    JSONObject key3 = payload.getJSONObject("key2");
                                    key3time = key3.getString("time");
                                    key3available = key3.getString("available");


                                    JSONObject key4 = payload.getJSONObject("key3");
                                    key4time = key4.getString("time");
                                    key4available = key4.getString("available");


                                    JSONObject key5 = payload.getJSONObject("key4");
                                    key5time = key5.getString("time");
                                    key5available = key5.getString("available");

                                    JSONObject key6 = payload.getJSONObject("key5");
                                    key6time = key6.getString("time");
                                    key6available = key6.getString("available");

                                    JSONObject key7 = payload.getJSONObject("key6");
                                    key7time = key7.getString("time");
                                    key7available = key7.getString("available");
                                    Log.v("keycheck",key7available);

                                    JSONObject key8 = payload.getJSONObject("key7");
                                    key8time = key8.getString("time");
                                    key8available = key8.getString("available");


                                    JSONObject key9 = payload.getJSONObject("key8");
                                    key9time = key9.getString("time");
                                    key9available = key9.getString("available");


                                    JSONObject key10 = payload.getJSONObject("key9");
                                    key10time = key10.getString("time");
                                    key10available = key10.getString("available");


                                    JSONObject key11 = payload.getJSONObject("key10");
                                    key11time = key11.getString("time");
                                    key11available = key11.getString("available");

                                    JSONObject key12 = payload.getJSONObject("key11");
                                    key12time = key12.getString("time");
                                    key12available = key12.getString("available");


                                    // For example, if key0 reports available, the 12:00 tile takes
                                    // the bookable colour. If key4 reports false, the 1:00 tile
                                    // turns grey and tapping it only shows a toast.
                                    if (key1available.equals("true")) {
                                        time1.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key2available.equals("true")) {
                                        time2.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key3available.equals("true")) {
                                        time3.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key4available.equals("true")) {
                                        time4.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key5available.equals("true")) {
                                        time5.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key6available.equals("true")) {
                                        time6.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key7available.equals("true")) {
                                        time7.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key8available.equals("true")) {
                                        time8.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key9available.equals("true")) {
                                        time9.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key10available.equals("true")) {
                                        time10.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key11available.equals("true")) {
                                        time11.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key12available.equals("true")) {
                                        time12.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                                    }


                                } catch (JSONException e) {
                                    // A malformed reply leaves the tiles coloured up to the first
                                    // missing field, and the rest keep their previous colours.
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On an error only the log records it, and tile colours stay as
                                // they were.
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
                    }
                    else {
                        // Reached from 15:00 onwards today. Every afternoon tile turns grey, so
                        // none of them can reach the availability check.
                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                    }

                    // Labels are written whether or not the fetch ran, so greyed tiles still show
                    // their times.
                    time1.setText("12:00");
                    time2.setText("12:15");
                    time3.setText("12:30");
                    time4.setText("12:45");
                    time5.setText("1:00");
                    time6.setText("1:15");
                    time7.setText("1:30");
                    time8.setText("1:45");
                    time9.setText("2:00");
                    time10.setText("2:15");
                    time11.setText("2:30");
                    time12.setText("2:45");

            }
        });

        // Switches to the 3:00 to 5:45 period in the same order as period 2: it sets slot, greys
        // confirm, decides whether to fetch, then writes labels.
        slot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slot="3";
                confirmbooking.setBackgroundResource(R.color.grayclr);
                    // True for currentslot 1, 2 or 3. For example, a launch at 19:10 gives 4, so
                    // this period is greyed today, but it is fetched again once another day is
                    // picked.
                    if (currentslot <= 3) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("access_token", value);
                            params.put("service_id", id);
                            params.put("duration", duration);
                            params.put("staff_id", stylistid);
                            params.put("salon_id", salonid);
                            // Literal "3", the value slot was just set to.
                            params.put("slot", "3");
                            params.put("date", formatted);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                        // Same availability endpoint, now for slot 3 on the selected date.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/getTimeSlot", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.v("updateUPVolleyRes1", response);

                                try {
                                    JSONObject jobject = new JSONObject(response);

                                    JSONObject payload = jobject.getJSONObject("result");

                                    Log.e("payloaddata", String.valueOf(payload));


                                    // "key0" maps to the 3:00 tile and "key11" to the 5:45 tile.
                                    JSONObject key1 = payload.getJSONObject("key0");
                                    key1time = key1.getString("time");
                                    key1available = key1.getString("available");

                                    JSONObject key2 = payload.getJSONObject("key1");
                                    key2time = key2.getString("time");
                                    key2available = key2.getString("available");


                                    JSONObject key3 = payload.getJSONObject("key2");
                                    key3time = key3.getString("time");
                                    key3available = key3.getString("available");


                                    JSONObject key4 = payload.getJSONObject("key3");
                                    key4time = key4.getString("time");
                                    key4available = key4.getString("available");


                                    JSONObject key5 = payload.getJSONObject("key4");
                                    key5time = key5.getString("time");
                                    key5available = key5.getString("available");

                                    JSONObject key6 = payload.getJSONObject("key5");
                                    key6time = key6.getString("time");
                                    key6available = key6.getString("available");

                                    JSONObject key7 = payload.getJSONObject("key6");
                                    key7time = key7.getString("time");
                                    key7available = key7.getString("available");
                                    Log.v("keycheck",key7available);

                                    JSONObject key8 = payload.getJSONObject("key7");
                                    key8time = key8.getString("time");
                                    key8available = key8.getString("available");


                                    JSONObject key9 = payload.getJSONObject("key8");
                                    key9time = key9.getString("time");
                                    key9available = key9.getString("available");


                                    JSONObject key10 = payload.getJSONObject("key9");
                                    key10time = key10.getString("time");
                                    key10available = key10.getString("available");


                                    JSONObject key11 = payload.getJSONObject("key10");
                                    key11time = key11.getString("time");
                                    key11available = key11.getString("available");

                                    JSONObject key12 = payload.getJSONObject("key11");
                                    key12time = key12.getString("time");
                                    key12available = key12.getString("available");


                                    // Any reply value other than "true", including an absent one
                                    // that throws before here, never gives a tile the bookable
                                    // colour.
                                    if (key1available.equals("true")) {
                                        time1.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key2available.equals("true")) {
                                        time2.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key3available.equals("true")) {
                                        time3.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key4available.equals("true")) {
                                        time4.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key5available.equals("true")) {
                                        time5.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key6available.equals("true")) {
                                        time6.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key7available.equals("true")) {
                                        time7.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key8available.equals("true")) {
                                        time8.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key9available.equals("true")) {
                                        time9.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key10available.equals("true")) {
                                        time10.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key11available.equals("true")) {
                                        time11.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key12available.equals("true")) {
                                        time12.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                                    }


                                } catch (JSONException e) {
                                    // Parsing stops at the first bad field, and the tiles after it
                                    // keep earlier colours.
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
                                Log.v("updateUPVolleyParams6", params1.keySet().toString());
                                return params1;
                            }
                        };
                        requestQueue.add(stringRequest);
                    }
                    else {
                        // All twelve tiles turn grey without a request, which keeps past afternoon
                        // times unbookable today.
                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                    }

                    // Labels for period 3. The am/pm suffix is chosen later from slot, so these
                    // read as afternoon times.
                    time1.setText("3:00");
                    time2.setText("3:15");
                    time3.setText("3:30");
                    time4.setText("3:45");
                    time5.setText("4:00");
                    time6.setText("4:15");
                    time7.setText("4:30");
                    time8.setText("4:45");
                    time9.setText("5:00");
                    time10.setText("5:15");
                    time11.setText("5:30");
                    time12.setText("5:45");

            }
        });

        // Switches to the 6:00 to 8:45 period, following the same sequence as the other afternoon
        // periods.
        slot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slot="4";
                confirmbooking.setBackgroundResource(R.color.grayclr);

                    // currentslot only ever takes the values 1 to 4, so this test holds and the
                    // evening times are fetched for any day at any hour.
                    if (currentslot <= 4) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("access_token", value);
                            params.put("service_id", id);
                            params.put("duration", duration);
                            params.put("staff_id", stylistid);
                            params.put("salon_id", salonid);
                            // Literal "4", matching the slot value set at the top of this
                            // listener.
                            params.put("slot", "4");
                            params.put("date", formatted);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                        // Availability for slot 4 on the selected date, with the same payload
                        // fields as the other periods.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/getTimeSlot", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.v("updateUPVolleyRes1", response);

                                try {
                                    JSONObject jobject = new JSONObject(response);

                                    JSONObject payload = jobject.getJSONObject("result");

                                    Log.e("payloaddata", String.valueOf(payload));


                                    // "key0" colours the 6:00 tile. For example, "key8" decides
                                    // the 8:00 tile, time9.
                                    JSONObject key1 = payload.getJSONObject("key0");
                                    key1time = key1.getString("time");
                                    key1available = key1.getString("available");

                                    JSONObject key2 = payload.getJSONObject("key1");
                                    key2time = key2.getString("time");
                                    key2available = key2.getString("available");


                                    JSONObject key3 = payload.getJSONObject("key2");
                                    key3time = key3.getString("time");
                                    key3available = key3.getString("available");


                                    JSONObject key4 = payload.getJSONObject("key3");
                                    key4time = key4.getString("time");
                                    key4available = key4.getString("available");


                                    JSONObject key5 = payload.getJSONObject("key4");
                                    key5time = key5.getString("time");
                                    key5available = key5.getString("available");

                                    JSONObject key6 = payload.getJSONObject("key5");
                                    key6time = key6.getString("time");
                                    key6available = key6.getString("available");

                                    JSONObject key7 = payload.getJSONObject("key6");
                                    key7time = key7.getString("time");
                                    key7available = key7.getString("available");
                                    Log.v("keycheck",key7available);

                                    JSONObject key8 = payload.getJSONObject("key7");
                                    key8time = key8.getString("time");
                                    key8available = key8.getString("available");


                                    JSONObject key9 = payload.getJSONObject("key8");
                                    key9time = key9.getString("time");
                                    key9available = key9.getString("available");


                                    JSONObject key10 = payload.getJSONObject("key9");
                                    key10time = key10.getString("time");
                                    key10available = key10.getString("available");


                                    JSONObject key11 = payload.getJSONObject("key10");
                                    key11time = key11.getString("time");
                                    key11available = key11.getString("available");

                                    JSONObject key12 = payload.getJSONObject("key11");
                                    key12time = key12.getString("time");
                                    key12available = key12.getString("available");


                                    // The bookable colour is a fixed hex literal, while the grey
                                    // literal is the exact colour the tile listeners and
                                    // freecolour test against. Changing one literal without the
                                    // others breaks the tap check.
                                    if (key1available.equals("true")) {
                                        time1.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key2available.equals("true")) {
                                        time2.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key3available.equals("true")) {
                                        time3.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key4available.equals("true")) {
                                        time4.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key5available.equals("true")) {
                                        time5.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key6available.equals("true")) {
                                        time6.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key7available.equals("true")) {
                                        time7.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key8available.equals("true")) {
                                        time8.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key9available.equals("true")) {
                                        time9.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key10available.equals("true")) {
                                        time10.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key11available.equals("true")) {
                                        time11.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                                    }
                                    if (key12available.equals("true")) {
                                        time12.setTextColor(Color.parseColor("#D80027"));
                                    } else {
                                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                                    }


                                } catch (JSONException e) {
                                    // Failure is only printed, and partially applied colours
                                    // remain.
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
                                Log.v("updateUPVolleyParams6", params1.keySet().toString());
                                return params1;
                            }
                        };
                        requestQueue.add(stringRequest);
                    }

                    else {
                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                    }

                    // Evening labels. With the " pm" suffix, tile 12 books as "8:45 pm".
                    time1.setText("6:00");
                    time2.setText("6:15");
                    time3.setText("6:30");
                    time4.setText("6:45");
                    time5.setText("7:00");
                    time6.setText("7:15");
                    time7.setText("7:30");
                    time8.setText("7:45");
                    time9.setText("8:00");
                    time10.setText("8:15");
                    time11.setText("8:30");
                    time12.setText("8:45");

            }
        });


        // Picks the first tile of the shown period. The API 23 requirement comes from freecolour,
        // which uses Context.getColor(int).
        time1.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {


                // setTextColor(int) builds a single-colour list, so its default colour is exactly
                // the last colour set. A tile coloured grey by a fetch or by a past period stops
                // here.
                if(time1.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The suffix is decided per tap from the current slot. For example, tile 1 in
                    // period 1 gives " am" and "9:00", while in period 4 it gives " pm" and
                    // "6:00".
                    String tag = "";

                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                        {
                            tag=" pm";
                        }


                    // The picked tile gets the oval background and white text. White is not grey,
                    // so tapping it again re-runs the check.
                    time1.setBackgroundResource(R.drawable.ovelshape);
                    time1.setTextColor(Color.WHITE);
                    // Every other tile is reset through freecolour. Grey stays grey, and any other
                    // colour, including the white of a previously picked tile or the fetched
                    // bookable colour, becomes the appointment colour.
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);

                    // Confirm goes grey until this tile's own check succeeds, so a grey button
                    // means no approved pick is pending.
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // Stores the label itself, so the booked start follows whatever text the tile
                    // shows, for example "9:00" in period 1 or "12:00" in period 2.
                    slottime = time1.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        // For example, in period 1 this is the selected date followed by " 9:00
                        // am". The same string is later sent by the confirm button, because
                        // slottime and tag are rebuilt the same way.
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Checks this single start time. Only its reply can enable the confirm button.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Only the exact status "success" enables confirm. Any other
                                // status leaves it grey, and a reply without "status" throws into
                                // the catch.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors leave confirm grey, so the user cannot book the unchecked
                            // time.
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Same single "payload" form field as every other request in this
                            // class.
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);

                }

            }
        });







        // Same flow as the first tile for the second tile, which reads 9:15, 12:15, 3:15 or 6:15
        // depending on the period.
        time2.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                // Grey means the last fetch reported "key1" unavailable, or the period had already
                // passed today.
                if(time2.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tag = "";

                    // For example, period 3 gives " pm", so the start becomes "3:15 pm" after the
                    // date.
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }


                    // Highlighting happens before the network check, so a tile looks picked even
                    // while confirm stays grey.
                    time2.setBackgroundResource(R.drawable.ovelshape);
                    time2.setTextColor(Color.WHITE);
                    // Tile 1 is reset through freecolour too. It keeps grey if unbookable, and
                    // otherwise takes the appointment colour.
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);

                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // Set before the request so that a later confirm tap books this label, for
                    // example "12:15".
                    slottime = time2.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // The availability check posts formatted, slottime and the suffix under
                    // "start", exactly as confirmBooking will.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Success turns the button to colorPrimary, which is the exact
                                // colour its click listener compares against.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);

                }


            }
        });


        // Third tile, reading 9:30, 12:30, 3:30 or 6:30 depending on the period.
        time3.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                // Colour from "key2" of the last fetch, or grey for a passed period.
                if(time3.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tag = "";

                    // For example, period 2 gives "12:30 pm", and period 1 gives "9:30 am".
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }

                    // The oval background marks the pick. The other tiles get the white_color
                    // background back, so at most one oval shows among these twelve.
                    time3.setBackgroundResource(R.drawable.ovelshape);
                    time3.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);
                    // Reset to grey before the request, so the button reflects only this pick's
                    // check.
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "3:30" when period 3 is shown.
                    slottime = time3.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Only this reply can move the button to the primary colour.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);

                }
            }
        });

        // Fourth tile: 9:45, 12:45, 3:45 or 6:45.
        time4.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {


                // Driven by "key3" of the last availability reply.
                if(time4.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {

                    String tag = "";

                    // Period 2 tile 4 yields "12:45 pm". Noon is sent as a pm time.
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }
                    // Highlights this tile, then the following calls restore the other eleven.
                    time4.setBackgroundResource(R.drawable.ovelshape);
                    time4.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "6:45" when the evening period is shown.
                    slottime = time4.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Checks the quarter hour chosen here, for the day held in formatted.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // A reply that is JSON but lacks "status" throws, and confirm
                                // stays grey.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        // Fifth tile: 10:00, 1:00, 4:00 or 7:00. From the afternoon onwards the labels restart
        // below 12.
        time5.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                // Colour comes from "key4".
                if(time5.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tag = "";

                    // For example, period 2 gives "1:00 pm", which places the hour after noon.
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }

                    // Picked tile gets white text on the oval, and the others are recoloured
                    // through freecolour.
                    time5.setBackgroundResource(R.drawable.ovelshape);
                    time5.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "4:00" in period 3.
                    slottime = time5.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Same availability endpoint, with the payload built just above.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Success enables confirm for this tile until the next period or
                                // tile tap greys it again.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        // Sixth tile: 10:15, 1:15, 4:15 or 7:15.
        time6.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {


                // Colour comes from "key5". For example, a false there makes this tile grey, and
                // the tap ends with the toast.
                if(time6.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tag = "";

                    // For example, period 4 gives "7:15 pm".
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }

                    // The highlight does not change slot or formatted; only the period and day
                    // listeners do.
                    time6.setBackgroundResource(R.drawable.ovelshape);
                    time6.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);

                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "10:15" in the morning period.
                    slottime = time6.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Posts the availability check for this tile.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Only "success" enables the button.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        // Seventh tile: 10:30, 1:30, 4:30 or 7:30.
        time7.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                // Colour comes from "key6", whose value the fetch listeners also log under
                // "keycheck".
                if(time7.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }

                else
                {
                    String tag = "";

                    // For example, period 1 gives "10:30 am".
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }

                    // Picks tile 7 and returns the others to their bookable or grey colour.
                    time7.setBackgroundResource(R.drawable.ovelshape);
                    time7.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "1:30" in period 2.
                    slottime = time7.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Availability check for the seventh quarter hour.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // A "fail" or any other status keeps confirm grey.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        // Eighth tile: 10:45, 1:45, 4:45 or 7:45.
        time8.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {


                // Colour comes from "key7".
                if(time8.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tag = "";

                    // For example, period 3 gives "4:45 pm".
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }
                    // Picks tile 8, and the next calls reset the other eleven tiles.
                    time8.setBackgroundResource(R.drawable.ovelshape);
                    time8.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "7:45" in period 4.
                    slottime = time8.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Availability check for this quarter hour.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Success colours confirm with the primary colour that its click
                                // listener compares against.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        // Ninth tile: 11:00, 2:00, 5:00 or 8:00.
        time9.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {


                // Colour comes from "key8".
                if(time9.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {String tag = "";

                    // For example, period 2 gives "2:00 pm".
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }

                    // Marks tile 9 as the single pick.
                    time9.setBackgroundResource(R.drawable.ovelshape);
                    time9.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "11:00" in the morning.
                    slottime = time9.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Availability check for this quarter hour.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Enables confirm only on "success".
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        // Tenth tile: 11:15, 2:15, 5:15 or 8:15.
        time10.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                // Colour comes from "key9".
                if(time10.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tag = "";

                    // For example, period 4 gives "8:15 pm".
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }

                    // Marks tile 10 and resets the rest.
                    time10.setBackgroundResource(R.drawable.ovelshape);
                    time10.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "5:15" in period 3.
                    slottime = time10.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Availability check for this quarter hour.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Only this success path can make the confirm tap proceed.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });
        // Eleventh tile: 11:30, 2:30, 5:30 or 8:30.
        time11.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {


                // Colour comes from "key10".
                if(time11.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String tag = "";

                    // For example, period 1 gives "11:30 am".
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }

                    // Marks tile 11 as picked.
                    time11.setBackgroundResource(R.drawable.ovelshape);
                    time11.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    time12.setTextColor(freecolour(time12));
                    time12.setBackgroundResource(R.color.white_color);
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "2:30" in period 2.
                    slottime = time11.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Availability check for this quarter hour.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Enables confirm on "success".
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });
        // Last tile: 11:45, 2:45, 5:45 or 8:45, the final quarter hour of each period.
        time12.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {


                // Colour comes from "key11", the last key each fetch reads.
                if(time12.getTextColors().getDefaultColor()==Color.parseColor("#d3d3d3"))
                {
                    Toast.makeText(getApplicationContext(),"Booking Not Available",Toast.LENGTH_SHORT).show();
                }
                else
                { String tag = "";

                    // For example, period 3 gives "5:45 pm", and period 4 gives "8:45 pm".
                    if(slot.equals("1"))
                    {
                        tag=" am";
                    }
                    else
                    {
                        tag=" pm";
                    }

                    // Marks tile 12, and tile 1 is reset last in this listener.
                    time12.setBackgroundResource(R.drawable.ovelshape);
                    time12.setTextColor(Color.WHITE);
                    time2.setTextColor(freecolour(time2));
                    time2.setBackgroundResource(R.color.white_color);
                    time3.setTextColor(freecolour(time3));
                    time3.setBackgroundResource(R.color.white_color);
                    time4.setTextColor(freecolour(time4));
                    time4.setBackgroundResource(R.color.white_color);
                    time5.setTextColor(freecolour(time5));
                    time5.setBackgroundResource(R.color.white_color);
                    time6.setTextColor(freecolour(time6));
                    time6.setBackgroundResource(R.color.white_color);
                    time7.setTextColor(freecolour(time7));
                    time7.setBackgroundResource(R.color.white_color);
                    time8.setTextColor(freecolour(time8));
                    time8.setBackgroundResource(R.color.white_color);
                    time9.setTextColor(freecolour(time9));
                    time9.setBackgroundResource(R.color.white_color);
                    time10.setTextColor(freecolour(time10));
                    time10.setBackgroundResource(R.color.white_color);
                    time11.setTextColor(freecolour(time11));
                    time11.setBackgroundResource(R.color.white_color);
                    time1.setTextColor(freecolour(time1));
                    time1.setBackgroundResource(R.color.white_color);
                    confirmbooking.setBackgroundResource(R.color.grayclr);
                    // For example, "11:45" in period 1.
                    slottime = time12.getText().toString();

                    JSONObject params=new JSONObject();
                    try {
                        params.put("access_token",value);
                        params.put("service_id",id);
                        params.put("duration",duration);
                        params.put("staff_id",stylistid);
                        params.put("salon_id",salonid);
                        params.put("slot",slot);
                        params.put("start",formatted+" "+slottime+tag);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                    // Availability check for the last quarter hour of the period.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/confirmAvailability", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("updateUPVolleyRes1",response);

                            try {
                                // Success enables the confirm button.
                                if(new JSONObject(response).getString("status").equals("success")){
                                    confirmbooking.setBackgroundResource(R.color.colorPrimary);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("updateUPVolleyErr",error.toString());
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params1=new HashMap<>();
                            params1.put("payload",params.toString());
                            Log.v("updateUPVolleyParams6",params1.keySet().toString());
                            return params1;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });







        // First fetch of the screen: today's date and the clock-derived period. Its reply is the
        // only one whose "days" array is read.
        JSONObject params=new JSONObject();
        try {
            params.put("access_token",value);
            params.put("service_id",id);
            params.put("duration",duration);
            params.put("staff_id",stylistid);
            params.put("salon_id",salonid);
            // Sends the field slot, which by now holds the period chosen from the hour.
            params.put("slot",slot);
            params.put("date",formatted);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
        // The reply must hold a "days" array for the strip and a "result" object with key0 to
        // key11 for the tiles shown by default.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://booking.example:8090/booking/getTimeSlot", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("updateUPVolleyRes1",response);

                try {
                    JSONObject jobject = new JSONObject(response);

                    // Read before "result". If "days" is absent, the JSONException skips the tile
                    // colouring too, and the default tiles keep their layout colours.
                    JSONArray payload1 = jobject.getJSONArray("days");
                    // Each entry is parsed on its own, so an entry lacking "value" or "name" is
                    // skipped and the rest still load.
                    for (int j = 0; j < payload1.length(); j++) {
                        try {
                            JSONObject obj = payload1
                                    .getJSONObject(j);

                            booktime day = new booktime();


                            // "value" becomes the hidden date that onBindViewHolder compares with
                            // formatted and that a tap copies into formatted.
                            day.setHidetime(obj
                                    .getString("value"));

                            // "name" is the shown label. The day listener compares it with "Today"
                            // to decide whether past periods stay closed.
                            day.setShowtime(obj
                                    .getString("name"));


                            // Entries are appended in reply order, and no other code in this class
                            // adds to the list.
                            days.add(day);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Refreshes the strip. The adapter exists here because this callback runs on
                    // the main thread only after onCreate, which creates the adapter, has
                    // returned.
                    mAdapter.notifyDataSetChanged();




                    // Same key0 to key11 layout as the period listeners read, for the period
                    // derived from the clock.
                    JSONObject payload = jobject.getJSONObject("result");

                    Log.e("payloaddata", String.valueOf(payload));


                    JSONObject key1 = payload.getJSONObject("key0");
                    key1time = key1.getString("time");
                    key1available = key1.getString("available");

                    JSONObject key2 = payload.getJSONObject("key1");
                    key2time = key2.getString("time");
                    key2available = key2.getString("available");


                    JSONObject key3 = payload.getJSONObject("key2");
                    key3time = key3.getString("time");
                    key3available = key3.getString("available");


                    JSONObject key4 = payload.getJSONObject("key3");
                    key4time = key4.getString("time");
                    key4available = key4.getString("available");


                    JSONObject key5 = payload.getJSONObject("key4");
                    key5time = key5.getString("time");
                    key5available = key5.getString("available");

                    JSONObject key6 = payload.getJSONObject("key5");
                    key6time = key6.getString("time");
                    key6available = key6.getString("available");

                    JSONObject key7 = payload.getJSONObject("key6");
                    key7time = key7.getString("time");
                    key7available = key7.getString("available");
                    Log.v("keycheck",key7available);

                    JSONObject key8 = payload.getJSONObject("key7");
                    key8time = key8.getString("time");
                    key8available = key8.getString("available");


                    JSONObject key9 = payload.getJSONObject("key8");
                    key9time = key9.getString("time");
                    key9available = key9.getString("available");


                    JSONObject key10 = payload.getJSONObject("key9");
                    key10time = key10.getString("time");
                    key10available = key10.getString("available");


                    JSONObject key11 = payload.getJSONObject("key10");
                    key11time = key11.getString("time");
                    key11available = key11.getString("available");

                    JSONObject key12 = payload.getJSONObject("key11");
                    key12time = key12.getString("time");
                    key12available = key12.getString("available");


                    // For example, with a launch at 10:20 the fetched slot is "1", so key0 colours
                    // the 9:00 tile.
                    if (key1available.equals("true")) {
                        time1.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time1.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key2available.equals("true")) {
                        time2.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time2.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key3available.equals("true")) {
                        time3.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time3.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key4available.equals("true")) {
                        time4.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time4.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key5available.equals("true")) {
                        time5.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time5.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key6available.equals("true")) {
                        time6.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time6.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key7available.equals("true")) {
                        time7.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time7.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key8available.equals("true")) {
                        time8.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time8.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key9available.equals("true")) {
                        time9.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time9.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key10available.equals("true")) {
                        time10.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time10.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key11available.equals("true")) {
                        time11.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time11.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                    if (key12available.equals("true")) {
                        time12.setTextColor(Color.parseColor("#D80027"));
                    } else {
                        time12.setTextColor(Color.parseColor("#d3d3d3"));
                    }


                } catch (JSONException e) {
                    // A reply that is not JSON or lacks a required key is printed, and the screen
                    // keeps the layout colours and an empty strip.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the strip stays empty, so no other day can be picked in this session.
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
        // Queued before the adapter exists. The adapter is still set before the reply arrives, as
        // noted above.
        requestQueue.add(stringRequest);

        // The adapter keeps the same list object that the reply fills, so nothing has to be handed
        // over later.
        mAdapter = new recyclertime(days);
        recyclerView.setAdapter(mAdapter);

    }


    /**
     * Adds the booking menu, whose call item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookingmenu,menu);
        return true;
    }



    /**
     * The action_search item places a phone call to the salon. Every other item, including the up
     * arrow, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean status=true;
        int id=item.getItemId();

        if(id==R.id.action_search){

            // ACTION_CALL starts the call directly instead of opening the dialer, which is why
            // CALL_PHONE is checked first.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // An empty number from preferences yields the bare URI "tel:".
            callIntent.setData(Uri.parse("tel:" + mobilenumber));


            // Without the permission this tap only asks for it with request code 20. A later tap
            // after the grant places the call.
            if (ContextCompat.checkSelfPermission(appointmenttimings.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(appointmenttimings.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSIONS);
            } else {
                startActivity(callIntent);
            }
        }
        else{
            // The result of the superclass call is returned as-is for items not handled here.
            status = super.onOptionsItemSelected(item);
        }

        return status;
    }

    /**
     * Day-strip adapter. It is an inner class, so its click listener reads and writes the
     * activity's formatted, currentslot and slot fields directly.
     */
    public class recyclertime extends RecyclerView.Adapter<recyclertime.ViewHolder> {
        private ArrayList<booktime> dataSet;
        private View mSelectedView;


        /**
         * Holds one row's label and container. day is reassigned on every bind, so the click
         * listener acts on whichever day the row currently shows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public TextView tvDayName;
            public LinearLayout linearLayout;
            public booktime day;
            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                tvDayName = (TextView) itemLayoutView.findViewById(R.id.tvbooktime);
                linearLayout = (LinearLayout)itemLayoutView.findViewById(R.id.lvrecyclertime);
                itemLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picked day's hidden date becomes the booking date for every request
                        // that follows.
                        formatted= day.getHidetime();
                        // The rest runs only when the tapped row view is not already selected.
                        if( ! v.isSelected()){
                            linearLayout.setSelected(true);
                            // periods already past are closed today only
                            currentslot= day.getShowtime().equals("Today") ? todayslot : 1;
                            // Rebinding marks the row whose value equals the new formatted as
                            // selected and clears the others, so the earlier assignment must come
                            // first.
                            notifyDataSetChanged();
                            // the shown period's times again, for this day
                            (slot.equals("1") ? slot1 : slot.equals("2") ? slot2 : slot.equals("3") ? slot3 : slot4).performClick();
                        }


                    }
                });



            }
        }




        /**
         * Stores the caller's list reference, so additions made after construction show up on the
         * next notify.
         */
        public recyclertime(ArrayList<booktime> days) {
            this.dataSet = days;


        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the root layout parameters from the item XML are not
            // applied, and RecyclerView supplies its own.
            View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custombookingtimings, null);

            // create ViewHolder

            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            // - get data from your itemsData at this position
            // - replace the contents of the view with that itemsData

            final booktime fp = dataSet.get(i);
            // Shows the day name. For example, at start formatted holds today's yyyy-MM-dd, so the
            // row whose value equals it is drawn selected.
            viewHolder.tvDayName.setText(fp.getShowtime());
            if(fp.getHidetime().equals(formatted)){
                    viewHolder.linearLayout.setSelected(true);
               }
               else {

                viewHolder.linearLayout.setSelected(false);
               }
            // Must be set on each bind, because the holder's click listener reads this field and
            // holders are reused for other positions.
            viewHolder.day = fp;
        }


        @Override
        public int getItemCount() {
            // Zero until the first reply fills the list, so the strip starts empty.
            return dataSet.size();
        }
    }

    // the colour of a time that is not picked: a time that is not available stays grey
    @RequiresApi(api = Build.VERSION_CODES.M)
    private int freecolour(TextView time) {
        // Context.getColor(int) needs API 23, hence the annotation. For example, a grey tile
        // returns grey unchanged, while a white previously picked tile or one in the fetched
        // bookable colour returns the appointment colour.
        return time.getCurrentTextColor()==Color.parseColor("#d3d3d3") ? time.getCurrentTextColor() : getColor(R.color.appointment);
    }

    /**
     * Parses an hour:minute string with the shared HH:mm parser and never returns null.
     */
    private Date parseDate(String date) {

        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            // An unparseable string yields the epoch, Date(0), instead of an exception, so the
            // onCreate callers always get a usable Date.
            return new Date(0);
        }
    }

}
