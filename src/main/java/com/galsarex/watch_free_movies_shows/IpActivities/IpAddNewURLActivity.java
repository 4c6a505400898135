/*
 * Reads a name and three stream links from text fields. Once all four are non-blank, it puts a new
 * IpURLs, stamped with the current time, at the front of the list kept by IpSharedPref, saves the
 * list and closes the screen. The list is read, changed and written back whole, so each save
 * replaces the stored JSON.
 */
package com.galsarex.watch_free_movies_shows.IpActivities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarex.watch_free_movies_shows.IpModel.IpURLs;
import com.galsarex.watch_free_movies_shows.IpUtills.IpSharedPref;
import com.galsarex.watch_free_movies_shows.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Adds a stream: a name and its HD, SD and Low links, all required. The new entry is stored first with the
 * time it was added; IpMainActivity sorts the list by that date when it resumes.
 */
public class IpAddNewURLActivity extends AppCompatActivity {
    EditText etName, etLinkHd, etLinkSd, etLinkLow;
    Button btnSave;
    IpSharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_add_new_url);
        sharedPref = new IpSharedPref(this);
        etName = findViewById(R.id.et_name);
        etLinkHd = findViewById(R.id.et_link_hd);
        etLinkSd = findViewById(R.id.et_link_sd);
        etLinkLow = findViewById(R.id.et_link_low);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(view -> save());
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String linkHd = etLinkHd.getText().toString().trim();
        String linkSd = etLinkSd.getText().toString().trim();
        String linkLow = etLinkLow.getText().toString().trim();
        // The values are trimmed first, so a field holding only spaces counts as empty. In that
        // case only a toast is shown and nothing is stored.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(linkHd) || TextUtils.isEmpty(linkSd) || TextUtils.isEmpty(linkLow)) {
            Toast.makeText(this, R.string.ip_fill_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<IpURLs> urlList = sharedPref.getUrlList();
        // getUrlList returns null before anything has ever been saved, so the first entry starts a
        // new list.
        if (urlList == null) {
            urlList = new ArrayList<>();
        }
        // Locale.US and zero-padded fields running from year down to milliseconds make these
        // strings sort in time order when compared as text.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Index 0 puts the newest entry at the top of the stored list.
        urlList.add(0, new IpURLs(name, linkHd, linkSd, linkLow, date));
        sharedPref.saveUrlList(urlList);
        finish();
    }
}
