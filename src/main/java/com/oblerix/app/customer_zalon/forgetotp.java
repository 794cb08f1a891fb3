/*
 * Activity that only inflates the forgot_otp layout in onCreate; it adds no listeners and keeps no
 * state of its own.
 */
package com.oblerix.app.customer_zalon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class forgetotp extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_otp);
    }
}
