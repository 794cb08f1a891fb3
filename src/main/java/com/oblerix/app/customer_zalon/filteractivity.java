/*
 * Screen for choosing salon list filters, which keeps the user's picks in string fields until
 * Apply. Three independent toggles mark price levels 2, 3 and 4. One sort mode is chosen from
 * popularity, location or price, and one discount threshold from 10, 25 or 50. Most options have
 * two listeners, one on the row layout and one on its icon or label, and both update the same
 * field. Apply collects the toggles into a list and starts mainbottomnavigation with the sort,
 * price levels and discount as extras. Reset starts it with fixed default extras, and Cancel just
 * finishes.
 */
package com.oblerix.app.customer_zalon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class filteractivity extends AppCompatActivity {
    ImageView location;
    ImageView imageView1;
    CardView cardView;
    ImageView imageView2;
    ImageView imageView3;
    ImageView popularity;
    ImageView price;
    LinearLayout linearLayout1,linearLayout2;
    private RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4,relativeLayout5,relativeLayout6;
    LinearLayout linearLayout3;
    FragmentTransaction fragmentTransaction;
    /**
     * Rebuilt on every Apply from the three price toggles; it holds only the level strings "2",
     * "3" and "4".
     */
    ArrayList<String> namesArray = new ArrayList<String>();
    /**
     * Stays "0" until a discount option is tapped; afterwards it is "10", "25" or "50", and only
     * the most recent tap counts.
     */
    String discountamt="0";
    private TextView textView10;
    private TextView textView25;
    /**
     * Toggle flags for price levels 2, 3 and 4 in that order; each is always "0" or "1", and every
     * tap on the row or its icon flips it.
     */
    private String btn="0";
    private String btn1="0";
    private String btn2="0";
    /**
     * Stays "none" until one of the sort options is tapped; the last tap wins.
     */
    private String sort="none";
    private TextView textView50;
    private Button button;
    private TextView reset,cancel;
    private String locationchk="0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filteractivity);
        location=(ImageView)findViewById(R.id.img_location);

        imageView1=(ImageView)findViewById(R.id.img_rupee1);
        imageView2=(ImageView)findViewById(R.id.img_rupee3);
        imageView3=(ImageView)findViewById(R.id.img_rupee4);
        popularity=(ImageView)findViewById(R.id.img_popularity);
        price=(ImageView)findViewById(R.id.img_cost);
        relativeLayout1=(RelativeLayout)findViewById(R.id.rel_filter_second_price_index);
        relativeLayout2=(RelativeLayout)findViewById(R.id.rel_filter_third_price_index);
        relativeLayout3=(RelativeLayout)findViewById(R.id.rel_filter_fourth_price_index);
        linearLayout1=(LinearLayout)findViewById(R.id.filter_ll_offer_popularity);
        linearLayout2=(LinearLayout)findViewById(R.id.filter_ll_offer_location);
        linearLayout3=(LinearLayout)findViewById(R.id.filter_ll_discount);
        relativeLayout4=(RelativeLayout)findViewById(R.id.disc10);
        relativeLayout5=(RelativeLayout)findViewById(R.id.disc25);
        relativeLayout6=(RelativeLayout)findViewById(R.id.disc50);
        button=(Button)findViewById(R.id.buttonapply);
        textView10=(TextView)findViewById(R.id.more10);
        textView25=(TextView)findViewById(R.id.more30);
        textView50=(TextView)findViewById(R.id.more50);
        reset=(TextView)findViewById(R.id.resetbtn);
        cancel=(TextView)findViewById(R.id.cancelbtn);
        // Closes the screen without sending any filter values back.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptied so that the price-level list sent with the reset intent always carries
                // no entries.
                namesArray.clear();
                // The extras sent here are fixed: sort "none", an empty level list and discount
                // "0". The current toggle and discount fields are neither read nor cleared.
                Intent intent = new Intent(filteractivity.this, mainbottomnavigation.class);
                intent.putExtra("offer","1");
                intent.putExtra("fil_sort", "none");
                intent.putStringArrayListExtra("valuesArray", namesArray);
                intent.putExtra("fill_disc", "0");

                startActivity(intent);

            }
        });
        // Selects the popularity sort; it highlights the star icon and resets the cost and
        // location icons, the same as the popularity icon listener further down.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.staryellow);
                location.setBackgroundResource(R.drawable.placeholder);
                button.setBackgroundResource(R.color.colorPrimary);
               sort="popularity";

            }
        });
        // Row counterpart of the location icon listener; it marks location as the sort and resets
        // the other two icons.
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                location.setBackgroundResource(R.drawable.placeholderyellow);
                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                button.setBackgroundResource(R.color.colorPrimary);
                 sort="location";
            }
        });
        // Selects the price sort and shows the descending-cost icon, the same as the price icon
        // listener below.
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price.setBackgroundResource(R.drawable.select_state_descending_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                location.setBackgroundResource(R.drawable.placeholder);
                button.setBackgroundResource(R.color.colorPrimary);
            sort="price";
            }
        });
        // Flips the level-2 toggle and swaps its icon between the selected and default drawables.
        // For example, btn "0" becomes "1" with the selected icon, and a second tap restores "0".
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn.equals("0")){
                    imageView1.setBackgroundResource(R.drawable.select_state_price_index_2);
                    btn="1";

                }else if(btn.equals("1")){
                    imageView1.setBackgroundResource(R.drawable.default_state_price_index_2);
                    btn="0";

                }

            }
        });
        // Same toggle as above but for level 3, stored in btn1.
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn1.equals("0")){
                    imageView2.setBackgroundResource(R.drawable.select_state_price_index_3);
                    btn1="1";

                }else if(btn1.equals("1")){
                    imageView2.setBackgroundResource(R.drawable.default_state_price_index_3);
                    btn1="0";

                }
            }
        });
        // Same toggle for level 4, stored in btn2.
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn2.equals("0")){
                    imageView3.setBackgroundResource(R.drawable.select_state_price_index_4);
                    btn2="1";

                }else if(btn2.equals("1")){
                    imageView3.setBackgroundResource(R.drawable.default_state_price_index_4);
                    btn2="0";

                }
            }
        });
        // The discount choices are mutually exclusive: the tapped option gets one text color and
        // the other two are reset to a second color, so only one is ever shown as chosen.
        relativeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                discountamt="10";
                textView10.setTextColor(Color.parseColor("#fff5a623"));
                textView25.setTextColor(Color.parseColor("#ff808080"));
                textView50.setTextColor(Color.parseColor("#ff808080"));
            }
        });
        // Picks the 25 threshold; besides the field, only the text colors differ from the 10
        // handler.
        relativeLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountamt="25";
                button.setBackgroundResource(R.color.colorPrimary);
                textView25.setTextColor(Color.parseColor("#fff5a623"));
                textView10.setTextColor(Color.parseColor("#ff808080"));
                textView50.setTextColor(Color.parseColor("#ff808080"));
            }
        });
        // Picks the 50 threshold, following the same pattern as the two handlers above.
        relativeLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountamt="50";
                button.setBackgroundResource(R.color.colorPrimary);
                textView50.setTextColor(Color.parseColor("#fff5a623"));
                textView25.setTextColor(Color.parseColor("#ff808080"));
                textView10.setTextColor(Color.parseColor("#ff808080"));
            }
        });
        // Tapping the location icon has the same effect as tapping its row, so both paths leave
        // sort as "location".
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                location.setBackgroundResource(R.drawable.placeholderyellow);
                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="location";
            }
        });
        // Icon counterpart of the price row; both set sort to "price".
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price.setBackgroundResource(R.drawable.select_state_descending_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                location.setBackgroundResource(R.drawable.placeholder);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="price";
            }
        });
        // Icon counterpart of the popularity row; both set sort to "popularity".
        popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.staryellow);
                location.setBackgroundResource(R.drawable.placeholder);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="popularity";
            }
        });

        // Shares btn with the level-2 row listener, so tapping the row and then the icon returns
        // the toggle to "0" and the default icon.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn.equals("0")){
                    imageView1.setBackgroundResource(R.drawable.select_state_price_index_2);
                    btn="1";

                }else if(btn.equals("1")){
                    imageView1.setBackgroundResource(R.drawable.default_state_price_index_2);
                    btn="0";

                }

            }
        });
        // Shares btn1 with the level-3 row, so row and icon taps flip the same state.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn1.equals("0")){
                    imageView2.setBackgroundResource(R.drawable.select_state_price_index_3);
                    btn1="1";

                }else if(btn1.equals("1")){
                    imageView2.setBackgroundResource(R.drawable.default_state_price_index_3);
                    btn1="0";

                }
            }
        });
        // Shares btn2 with the level-4 row, so row and icon taps flip the same state.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn2.equals("0")){
                    imageView3.setBackgroundResource(R.drawable.select_state_price_index_4);
                    btn2="1";

                }else if(btn2.equals("1")){
                    imageView3.setBackgroundResource(R.drawable.default_state_price_index_4);
                    btn2="0";

                }
            }
        });

        // The labels repeat their row listeners so that tapping the text itself also registers the
        // choice; both write the same discountamt field.
        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                discountamt="10";
                textView10.setTextColor(Color.parseColor("#fff5a623"));
                textView25.setTextColor(Color.parseColor("#ff808080"));
                textView50.setTextColor(Color.parseColor("#ff808080"));
            }
        });
        textView25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountamt="25";
                button.setBackgroundResource(R.color.colorPrimary);
                textView25.setTextColor(Color.parseColor("#fff5a623"));
                textView10.setTextColor(Color.parseColor("#ff808080"));
                textView50.setTextColor(Color.parseColor("#ff808080"));
            }
        });
        textView50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountamt="50";
                button.setBackgroundResource(R.color.colorPrimary);
                textView50.setTextColor(Color.parseColor("#fff5a623"));
                textView25.setTextColor(Color.parseColor("#ff808080"));
                textView10.setTextColor(Color.parseColor("#ff808080"));
            }
        });
        // Every option handler above sets this button's background to colorPrimary, so it changes
        // look as soon as any filter is touched.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so that pressing Apply twice does not send duplicate levels.
                namesArray.clear();
                // Levels are added in ascending order. For example, btn "1", btn1 "0" and btn2 "1"
                // produce ["2", "4"], and no selections produce an empty list.
                if(btn.equals("1"))
                {
                    namesArray.add("2");
                }
                if(btn1.equals("1"))
                {
                    namesArray.add("3");
                }
                if(btn2.equals("1"))
                {
                    namesArray.add("4");
                }
                Log.v("checkval2201",btn);
                Log.v("checkval2202",btn1);
                Log.v("checkval2203",btn2);

               // The extra keys are spelled differently from one another ("fil_sort",
               // "fill_disc"), and the receiving screen must read these exact spellings. The offer
               // extra is always "1" from this screen.
               Intent intent = new Intent(filteractivity.this, mainbottomnavigation.class);
                intent.putExtra("offer","1");
              intent.putExtra("fil_sort", sort);
                intent.putStringArrayListExtra("valuesArray", namesArray);
               intent.putExtra("fill_disc", discountamt);

                // No finish call follows, so this filter screen stays on the back stack beneath
                // the new activity.
                startActivity(intent);
            }
        });
    }
}
