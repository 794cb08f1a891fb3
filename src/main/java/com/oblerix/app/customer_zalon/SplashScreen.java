/*
 * Shows an animated loader while deciding which screen comes next. onCreate hands the loader the
 * path string, starts it, and schedules opener for 7000 ms later. Opener reads the saved "status"
 * preference through SessionManager and opens mainbottomnavigation when it equals "1", otherwise
 * firstactivity. onDestroy cancels opener, so leaving early opens nothing, and reset restarts the
 * animation after a short pause. onStateChange opens firstactivity when it receives state value 3.
 */
package com.oblerix.app.customer_zalon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.github.jorgecastillo.FillableLoader;
import com.github.jorgecastillo.listener.OnStateChangeListener;
import com.oblerix.app.customer_zalon.utils.ResettableView;
import com.oblerix.app.customer_zalon.utils.SessionManager;

public class SplashScreen extends AppCompatActivity implements OnStateChangeListener,ResettableView {
private FillableLoader fillableLoader;
    // opens the next screen after the splash, unless the splash is left first
    private Runnable opener;
SessionManager manager;
    int count=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        fillableLoader = (FillableLoader) findViewById(R.id.fillableLoader);
        // The path is set before start so the animation has a shape to trace.
        fillableLoader.setSvgPath(svg);
        fillableLoader.start();
        // The runnable is stored in opener at the moment it is posted, so onDestroy can remove
        // this same instance from the loader's queue.
        fillableLoader.postDelayed(opener = new Runnable() {
            @Override
            public void run() {
                manager=new SessionManager();
                // Any stored status other than "1" sends the user to firstactivity.
                String status=manager.getPreferences(SplashScreen.this,"status");
                Log.d("status11112",status);


                if(status.equals("1")) {
                    Intent i = new Intent(SplashScreen.this, mainbottomnavigation.class);
                    startActivity(i);
                }else {
                    Intent intent = new Intent(SplashScreen.this, firstactivity.class);
                    startActivity(intent);
                }
            }
        },7000);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that, if the activity goes away within the 7 seconds,
        // the runnable cannot start another screen from it.
        fillableLoader.removeCallbacks(opener);
        super.onDestroy();
    }

    @Override
    public void onStateChange(int state) {
        switch (state) {
            case 3:
              Toast.makeText(this, "check", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SplashScreen.this, firstactivity.class);
                startActivity(intent);
        }
    }

    @Override
    public void reset() {
        fillableLoader.reset();

        fillableLoader.postDelayed(new Runnable() {
            @Override public void run() {
                fillableLoader.start();
            }
        }, 250);
    }

    /**
     * Path data in SVG path syntax, made of move, cubic-curve and close commands, that the loader
     * traces; editing it changes the drawn shape.
     */
    private String svg =
            "M 124.00,29.00\n" +
            "           C 124.00,29.00 114.86,46.00 114.86,46.00\n" +
            "             114.86,46.00 97.00,75.00 97.00,75.00\n" +
            "             97.00,75.00 70.00,29.00 70.00,29.00\n" +
            "             70.00,29.00 124.00,29.00 124.00,29.00 Z\n" +
            "           M 194.00,29.00\n" +
            "           C 194.00,29.00 177.20,58.00 177.20,58.00\n" +
            "             177.20,58.00 166.00,75.00 166.00,75.00\n" +
            "             166.00,75.00 140.00,29.00 140.00,29.00\n" +
            "             140.00,29.00 194.00,29.00 194.00,29.00 Z\n" +
            "           M 64.00,38.00\n" +
            "           C 64.00,38.00 80.01,65.00 80.01,65.00\n" +
            "             80.01,65.00 90.00,84.00 90.00,84.00\n" +
            "             90.00,84.00 37.00,84.00 37.00,84.00\n" +
            "             38.19,78.13 44.15,69.31 47.47,64.00\n" +
            "             47.47,64.00 62.00,38.00 62.00,38.00\n" +
            "             62.00,38.00 64.00,38.00 64.00,38.00 Z\n" +
            "           M 134.00,38.00\n" +
            "           C 134.00,38.00 160.00,84.00 160.00,84.00\n" +
            "             160.00,84.00 106.00,84.00 106.00,84.00\n" +
            "             106.00,84.00 132.00,38.00 132.00,38.00\n" +
            "             132.00,38.00 134.00,38.00 134.00,38.00 Z\n" +
            "           M 105.37,105.00\n" +
            "           C 112.05,95.97 112.34,91.03 124.00,91.00\n" +
            "             124.00,91.00 138.00,90.02 138.00,90.02\n" +
            "             138.00,90.02 154.00,90.02 154.00,90.02\n" +
            "             154.00,90.02 143.42,106.00 143.42,106.00\n" +
            "             143.42,106.00 126.13,130.00 126.13,130.00\n" +
            "             126.13,130.00 114.91,143.57 114.91,143.57\n" +
            "             114.91,143.57 105.00,145.00 105.00,145.00\n" +
            "             105.00,145.00 77.00,145.00 77.00,145.00\n" +
            "             77.00,145.00 105.37,105.00 105.37,105.00 Z\n" +
            "           M 124.00,152.00\n" +
            "           C 124.00,152.00 98.00,197.00 98.00,197.00\n" +
            "             98.00,197.00 96.00,197.00 96.00,197.00\n" +
            "             96.00,197.00 71.00,152.00 71.00,152.00\n" +
            "             71.00,152.00 124.00,152.00 124.00,152.00 Z\n" +
            "           M 193.00,152.00\n" +
            "           C 193.00,152.00 186.31,165.00 186.31,165.00\n" +
            "             186.31,165.00 167.00,198.00 167.00,198.00\n" +
            "             167.00,198.00 154.60,178.00 154.60,178.00\n" +
            "             154.60,178.00 140.00,152.00 140.00,152.00\n" +
            "             140.00,152.00 193.00,152.00 193.00,152.00 Z\n" +
            "           M 64.00,158.00\n" +
            "           C 64.00,158.00 90.00,204.00 90.00,204.00\n" +
            "             90.00,204.00 36.00,204.00 36.00,204.00\n" +
            "             36.00,204.00 62.00,158.00 62.00,158.00\n" +
            "             62.00,158.00 64.00,158.00 64.00,158.00 Z\n" +
            "           M 142.60,174.00\n" +
            "           C 142.60,174.00 160.00,204.00 160.00,204.00\n" +
            "             160.00,204.00 106.00,204.00 106.00,204.00\n" +
            "             106.00,204.00 114.58,188.00 114.58,188.00\n" +
            "             114.58,188.00 132.00,158.00 132.00,158.00\n" +
            "             132.00,158.00 142.60,174.00 142.60,174.00 Z";
}
