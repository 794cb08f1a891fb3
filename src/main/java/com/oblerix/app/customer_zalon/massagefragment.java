/*
 * A bodyfragment whose categoryId() is "6"; the two-argument constructor hands color and position
 * to bodyfragment unchanged.
 */
package com.oblerix.app.customer_zalon;

import android.annotation.SuppressLint;

public class massagefragment extends bodyfragment {

    @SuppressLint("ValidFragment")
    public massagefragment(int color, int position) {
        super(color, position);
    }

    @SuppressLint("ValidFragment")
    public massagefragment() {
    }

    @Override
    String categoryId() {
        return "6";
    }
}
