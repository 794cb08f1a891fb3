/*
 * Parcels a name and a price, both fixed at construction.
 */
package com.oblerix.app.customer_zalon.recyclerexpandable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a Title group: a name and its price.
 */
public class SubTitle implements Parcelable {

    private final String name;
    private final String price;

    public SubTitle(String name, String price) {
        this.name = name;
        this.price = price;
    }

    @Override
    public int describeContents() {
        // Nothing in it is a file descriptor, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written name first, then price; anything reading the parcel back has to read in this
        // same order.
        dest.writeString(name);
        dest.writeString(price);
    }
}
