/*
 * Filter screen for nearby listings that offers price or popularity sorting and three toggleable
 * price tiers, and opens mainbottomnavigation with the chosen values instead of returning a
 * result. Sort handlers write the sort field and set both sort icons, while each tier's row and
 * icon flip a shared "0"/"1" string flag. Apply and reset both start mainbottomnavigation with
 * offer "2", fil_sort and valuesArray extras; cancel only finishes.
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

public class Nearbyfilter extends AppCompatActivity {
    ImageView imageView1,imageView2,imageView3,location,popularity,price;
    private RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3;
    private TextView reset,cancel;
    private Button button;
    /**
     * Tier flags: "1" means the tier labelled "2", "3" or "4" is selected on apply, "0" means it
     * is not.
     */
    private String btn="0";
    private String btn1="0";
    private String btn2="0";
    /**
     * No handler on this screen sets "location", so it is sent only when no sort option was
     * tapped.
     */
    private String sort="location";
    LinearLayout linearLayout1,linearLayout2,linearLayout3;
    /**
     * Emptied by reset and at each apply, which then adds the selected tiers.
     */
    ArrayList<String> namesArray = new ArrayList<String>();
    CardView cardView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout first is required so the findViewById calls below can resolve their
        // views.
        setContentView(R.layout.nearbyfilter);
        imageView1=(ImageView)findViewById(R.id.img_rupee1_near);
        imageView2=(ImageView)findViewById(R.id.img_rupee3_near);
        imageView3=(ImageView)findViewById(R.id.img_rupee4_near);

        popularity=(ImageView)findViewById(R.id.img_popularity_near);
        price=(ImageView)findViewById(R.id.img_cost_near);

        reset=(TextView) findViewById(R.id.resetbtn_near);
        button=(Button) findViewById(R.id.buttonapply_near);
        cancel=(TextView) findViewById(R.id.cancelbtn_near);

        relativeLayout1=(RelativeLayout)findViewById(R.id.rel_filter_second_price_index);
        relativeLayout2=(RelativeLayout)findViewById(R.id.rel_filter_third_price_index);
        relativeLayout3=(RelativeLayout)findViewById(R.id.rel_filter_fourth_price_index);
        linearLayout1=(LinearLayout) findViewById(R.id.filter_ll_offer_popularity);
        linearLayout3=(LinearLayout) findViewById(R.id.filter_ll_discount);

        // Cancel finishes without starting mainbottomnavigation, so no filter values are passed
        // on.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reset sends the default filter, sort location with an empty tier list, to a new
        // mainbottomnavigation; it leaves the flags and icons on this screen as they are and does
        // not finish.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                namesArray.clear();

                Intent intent=new Intent(Nearbyfilter.this,mainbottomnavigation.class);

                intent.putExtra("offer","2");
                intent.putExtra("fil_sort","location");
                intent.putStringArrayListExtra("valuesArray", namesArray);
               startActivity(intent);

            }
        });
        // Only price and popularity are offered here; each handler sets both icons so that just
        // one looks selected.
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                price.setBackgroundResource(R.drawable.select_state_descending_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="price";
            }
        });
        popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.staryellow);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="popularity";
            }
        });
        // The popularity row repeats the popularity icon's handler, so the whole row can be
        // tapped.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price.setBackgroundResource(R.drawable.default_state_cost);
                popularity.setBackgroundResource(R.drawable.staryellow);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="popularity";
            }
        });
        // The discount row selects price sorting, the same as tapping the price icon.
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price.setBackgroundResource(R.drawable.select_state_descending_cost);
                popularity.setBackgroundResource(R.drawable.starblack);
                button.setBackgroundResource(R.color.colorPrimary);
                sort="price";
            }
        });

        // The row and the icon of a tier toggle the same flag and drawable, so mixed taps stay in
        // step: tier 3 row then tier 3 icon returns btn1 to "0".
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setBackgroundResource(R.color.colorPrimary);
                // Only "0" and "1" are ever assigned, so exactly one branch runs.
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
        // The icon duplicates the row toggle, so tier logic has to be changed in both places.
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

        // Apply rebuilds the tier list from the flags and opens mainbottomnavigation with the
        // current filter.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                namesArray.clear();
                // The flags are read in fixed tier order: with only tiers 3 and 4 on, the list is
                // ["3","4"].
                if(btn.equals("1")) {
                    namesArray.add("2");

                }
                if(btn1.equals("1")) {
                    namesArray.add("3");
                }
                if(btn2.equals("1")) {
                    namesArray.add("4");
                }
                // Verbose logs of the three raw flag strings.
                Log.v("checkval2201", btn);
                Log.v("checkval2202", btn1);
                Log.v("checkval2203", btn2);
                Intent intent=new Intent(Nearbyfilter.this,mainbottomnavigation.class);
                intent.putExtra("offer","2");
                intent.putExtra("fil_sort",sort);
                intent.putStringArrayListExtra("valuesArray", namesArray);
                // Also passes an int resource id under fill_disc; apply sends this extra and reset
                // does not.
                intent.putExtra("fill_disc",R.id.discountamt);

                // A new mainbottomnavigation is started rather than calling setResult, so the
                // values arrive in that activity's launch intent.
                startActivity(intent);

            }
        });
    }
}
