/*
 * Decides on each call whether to show a rate-the-app dialog, using three values kept in the
 * "rateus" preferences. The dialog and its click handlers are built every time. It is shown only
 * when rateNever and rateAlready are both false and the call counter has reached five; otherwise
 * the counter is bumped.
 */
package com.galsarex.watch_free_movies_shows.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.galsarex.watch_free_movies_shows.R;

import java.util.Objects;

public class RateUsDialog {

    public static void showRateUsDialog(Context context){
        SharedPreferences rateSession = context.getSharedPreferences("rateus",
                Context.MODE_PRIVATE);
        boolean rateNever = rateSession.getBoolean("rateNever",false);
        int rateLater = rateSession.getInt("rateLater",0);
        boolean rateAlready = rateSession.getBoolean("rateAlready",false);

        Dialog rateUsDialog = new Dialog(context);

        // Both window calls run before setContentView because requestFeature must come before
        // content is added; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(rateUsDialog.getWindow()).setBackgroundDrawable(context.getResources().getDrawable(R.color.black_1_transarent));
        rateUsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rateUsDialog.setContentView(R.layout.rate_us_popup_layout);


        Button rateNowButton = rateUsDialog.findViewById(R.id.rateNowBtn);
        Button rateLaterButton = rateUsDialog.findViewById(R.id.rateLaterBtn);
        LottieAnimationView ratenowBar = rateUsDialog.findViewById(R.id.ratenowBar);

        // The animation and the rate-now button do the same thing: open the store page and set
        // rateAlready, which keeps the dialog from showing again.
        ratenowBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateUsDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Const.APP_LINK));
                context.startActivity(intent);

                 SharedPreferences.Editor prefsEditor = rateSession.edit();
                prefsEditor.putBoolean("rateAlready",true);
                prefsEditor.apply();
                prefsEditor.commit();


            }
        });


        rateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateUsDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Const.APP_LINK));
                context.startActivity(intent);

                SharedPreferences.Editor prefsEditor = rateSession.edit();
                prefsEditor.putBoolean("rateAlready",true);
                prefsEditor.apply();
                prefsEditor.commit();


            }
        });


        rateLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the counter to zero, so the dialog stays hidden for the next five calls
                // and appears again on the sixth.
                rateUsDialog.dismiss();
                SharedPreferences.Editor prefsEditor = rateSession.edit();
                prefsEditor.putInt("rateLater",0);
                prefsEditor.apply();
                prefsEditor.commit();
            }
        });

        if (!rateNever) {
            if (!rateAlready) {
                // Example: from a fresh counter of 0, calls one to five store 1 through 5 without
                // showing, and the sixth reads 5 and shows. Showing does not change the counter,
                // so every later call shows again until a button is tapped.
                if (rateLater >= 5) {
                    rateUsDialog.show();
                } else {
                    SharedPreferences.Editor prefsEditor = rateSession.edit();
                    prefsEditor.putInt("rateLater", rateLater+1);
                    prefsEditor.apply();
                    prefsEditor.commit();
                }
            }
        }


    }


}
