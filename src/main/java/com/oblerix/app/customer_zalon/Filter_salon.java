/*
 * Lets the user pick how salon results are sorted and which of three price tiers to include, then
 * returns those choices to the activity that opened this screen. Sort choices (location,
 * popularity, price) are stored in the sort field, and each sort view's handler also sets all
 * three sort icons. Each price tier has a "0"/"1" string flag that both its row and its icon flip.
 * Apply and reset pack offer, fil_sort and valuesArray into an Intent, call setResult(RESULT_OK)
 * and finish; cancel finishes with no result, so the caller gets RESULT_CANCELED.
 */
package com.oblerix.app.customer_zalon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class Filter_salon extends AppCompatActivity {
    ImageView imageView1,imageView2,imageView3,location,popularity,price;
    private RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3;
    private TextView reset,cancel;
    private Button button;
    /**
     * Flag for the second price tier: "1" when selected, "0" otherwise; apply turns "1" into the
     * label "2".
     */
    private String btn="0";
    /**
     * Flag for the third price tier, read by apply as label "3".
     */
    private String btn1="0";
    /**
     * Flag for the fourth price tier, read by apply as label "4".
     */
    private String btn2="0";
    LinearLayout linearLayout1,linearLayout2,linearLayout3;
    /**
     * Sort key returned as fil_sort; it starts as "location", so applying without tapping a sort
     * option still sends location.
     */
    private String sort="location";
    /**
     * Receives the selected tier labels when apply is pressed; reset clears it so that the
     * returned list is empty.
     */
    ArrayList<String> namesArray = new ArrayList<String>();
    CardView cardView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, otherwise they find no
        // views.
        setContentView(R.layout.filter_salon);
        location=(ImageView)findViewById(R.id.img_location);
        imageView1=(ImageView)findViewById(R.id.img_rupee1_salon);
        imageView2=(ImageView)findViewById(R.id.img_rupee3_salon);
        imageView3=(ImageView)findViewById(R.id.img_rupee4_salon);

        popularity=(ImageView)findViewById(R.id.img_popularity_salon);
        price=(ImageView)findViewById(R.id.img_cost_salon);

        reset=(TextView) findViewById(R.id.resetbtn_near);
        button=(Button) findViewById(R.id.buttonapply_salon);
        cancel=(TextView) findViewById(R.id.cancelbtn_near);

        relativeLayout1=(RelativeLayout)findViewById(R.id.rel_filter_second_price_index);
        relativeLayout2=(RelativeLayout)findViewById(R.id.rel_filter_third_price_index);
        relativeLayout3=(RelativeLayout)findViewById(R.id.rel_filter_fourth_price_index);

        linearLayout1=(LinearLayout) findViewById(R.id.filter_ll_offer_popularity);
        linearLayout2=(LinearLayout) findViewById(R.id.filter_ll_offer_location);
        linearLayout3=(LinearLayout)findViewById(R.id.filter_ll_discount);

        // Finishing without setResult gives the caller RESULT_CANCELED and no data, so choices
        // made here are dropped.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The popularity row and the popularity icon run the same update, so a sort option can be
        // picked from either view; because every sort handler sets all three icons, only the
        // chosen option shows its highlighted drawable.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.staryellow);
                location.setBackgroundResource(R.drawable.placeholder);
                // Recolouring the apply button shows that a choice has changed; every sort and
                // tier handler does the same.
                button.setBackgroundResource(R.color.colorPrimary);
                sort="popularity";
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location.setBackgroundResource(R.drawable.placeholderyellow);
                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="location";
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price.setBackgroundResource(R.drawable.select_state_descending_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                location.setBackgroundResource(R.drawable.placeholder);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="price";
            }
        });
        // The tier row and its icon toggle the same flag and the same icon, so taps on either stay
        // in step: row then icon for tier 2 goes "0" to "1" to "0" and leaves the default
        // drawable.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                // Only "0" and "1" are ever assigned, so exactly one branch runs on each tap.
                if(btn.equals("0")){

                    imageView1.setBackgroundResource(R.drawable.select_state_price_index_2);
                    btn="1";
                }
                else if(btn.equals("1")){

                    imageView1.setBackgroundResource(R.drawable.default_state_price_index_2);

                    btn="0";
                }
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn1.equals("0")){

                    imageView2.setBackgroundResource(R.drawable.select_state_price_index_3);
                    btn1="1";
                }
                else if(btn1.equals("1")){

                    imageView2.setBackgroundResource(R.drawable.default_state_price_index_3);

                    btn1="0";
                }
            }
        });
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn2.equals("0")){

                    imageView3.setBackgroundResource(R.drawable.select_state_price_index_4);
                    btn2="1";
                }
                else if(btn2.equals("1")){

                    imageView3.setBackgroundResource(R.drawable.default_state_price_index_4);
                    btn2="0";
                }
            }
        });
        // Reset returns a full default result rather than only clearing the screen: offer "2",
        // sort "location" and an empty tier list, then it closes.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                namesArray.clear();



                Intent intent=new Intent();
                intent.putExtra("offer","2");
                intent.putExtra("fil_sort","location");
                intent.putStringArrayListExtra("valuesArray", namesArray);
                setResult(RESULT_OK, intent);

                finish();

            }
        });

        // The location icon repeats the location row's handler, so tapping the icon alone also
        // selects location sorting.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                location.setBackgroundResource(R.drawable.placeholderyellow);
                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="location";
            }
        });
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                price.setBackgroundResource(R.drawable.select_state_descending_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                button.setBackgroundResource(R.color.colorPrimary);
                location.setBackgroundResource(R.drawable.placeholder);
                sort="price";
            }
        });
        popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.staryellow);
                button.setBackgroundResource(R.color.colorPrimary);
                location.setBackgroundResource(R.drawable.placeholder);
                sort="popularity";
            }
        });
        // The icon repeats the row's toggle logic for the same flag, so any change to tier
        // handling has to be made in both places.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn.equals("0")){

                    imageView1.setBackgroundResource(R.drawable.select_state_price_index_2);
                    btn="1";
                }
                else if(btn.equals("1")){

                    imageView1.setBackgroundResource(R.drawable.default_state_price_index_2);

                    btn="0";
                }

            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn1.equals("0")){

                    imageView2.setBackgroundResource(R.drawable.select_state_price_index_3);
                    btn1="1";
                }
                else if(btn1.equals("1")){

                    imageView2.setBackgroundResource(R.drawable.default_state_price_index_3);
                    btn1="0";
                }
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setBackgroundResource(R.color.colorPrimary);
                if(btn2.equals("0")){

                    imageView3.setBackgroundResource(R.drawable.select_state_price_index_4);
                    btn2="1";
                }
                else if(btn2.equals("1")){

                    imageView3.setBackgroundResource(R.drawable.default_state_price_index_4);
                    btn2="0";
                }
            }
        });

        // Apply builds the result from the current sort and the three flags; offer is always "2",
        // as in reset.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {





                // The flags are checked in a fixed order, so with tiers 2 and 4 selected the list
                // is ["2","4"].
                if(btn.equals("1")) {
                    namesArray.add("2");

                }
                if(btn1.equals("1")) {
                    namesArray.add("3");
                }
                if(btn2.equals("1")) {
                    namesArray.add("4");
                }
                // Logs the raw flag strings at verbose level, one tag per tier.
                Log.v("checkval2201", btn);
                Log.v("checkval2202", btn1);
                Log.v("checkval2203", btn2);

                Intent intent=new Intent();

                intent.putExtra("offer","2");

                intent.putExtra("fil_sort",sort);
                intent.putStringArrayListExtra("valuesArray", namesArray);
                // setResult must run before finish so that the caller receives RESULT_OK together
                // with these extras.
                setResult(RESULT_OK, intent);

                finish();
            }
        });

    }
}
