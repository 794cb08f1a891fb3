/*
 * Binds one child row of an expandable list: the constructor looks up the subtitle and price views
 * once, and the setters write text into them.
 */
package com.oblerix.app.customer_zalon.recyclerexpandable;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.oblerix.app.customer_zalon.R;

public class SubTitleViewHolder extends ChildViewHolder {

    private TextView subTitleTextView,pricetextview;

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        subTitleTextView = (TextView) itemView.findViewById(R.id.subtitle);

        pricetextview= (TextView) itemView.findViewById(R.id.price);
    }

    /**
     * Exposes the price view itself, while the setters below only change its text.
     */
    public TextView getPricetextview() {
        return pricetextview;
    }

    public void setprice(String price){
        pricetextview.setText(price);
    }

    public void setSubTitletName(String name) {
        subTitleTextView.setText(name);
    }


}
