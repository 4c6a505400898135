/*
 * Shows the privacy policy screen by inflating a fixed layout; it holds no other logic or state.
 */
package com.galsarex.watch_free_movies_shows.IpActivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarex.watch_free_movies_shows.R;

public class IpPrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_privacy_policy);
    }
}
