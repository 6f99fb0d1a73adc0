/*
 * Shows a full-screen countdown screen for pockets.showPreloaded and showDirect. It puts the
 * "readily" text centered in white, waits the "swift" milliseconds, then finishes with RESULT_OK
 * so that pockets.onAdResult shows the ad. It also copies "farmer" into "inspection" and adds an
 * empty extra to the result, keyed by the "minimal" value.
 */
package com.camera.wallpaper.camerabestwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class privacy extends Activity {


    long countdownMillis;
    CountDownTimer timer;
    String message;

    String resultKey;

    Bundle extras;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without extras the delay is 0 and no timer starts, so the screen stays until the user
        // leaves it and no OK result is sent.
        extras = getIntent().getExtras();
        if (extras == null) {
            countdownMillis = 0;
            message = "";
        } else {
            countdownMillis = extras.getLong("swift");
            // A missing "readily" extra leaves message null.
            message = extras.getString("readily");
        }

        prefs = getSharedPreferences("points", 0);

        // The value stored under "minimal" becomes the key of the extra in the result Intent.
        resultKey = prefs.getString("minimal","");

        prefs.edit().putString("inspection",prefs.getString("farmer","")).apply();


        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        RelativeLayout relativeLayout = new RelativeLayout(this);

       TextView tv = new TextView(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        relativeLayout.setLayoutParams(params);

        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Centers the text both ways inside the full-screen layout.
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        relativeLayout.addView(tv, params2);

        setContentView(relativeLayout);


        // after the delay, return OK so the caller shows the ad
        if (countdownMillis > 0)
        {

            // The tick interval equals the whole duration, so only onFinish does any work.
            timer = new CountDownTimer(countdownMillis, countdownMillis) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {

                    Intent data = new Intent();

                    data.putExtra(resultKey, "");

                    // RESULT_OK is what onAdResult checks before calling showLoadedAd.
                    setResult(Activity.RESULT_OK, data);

                    finish();
                }
            }.start();

        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from setting a result on an activity that was
        // already destroyed.
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }


}
