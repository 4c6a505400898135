/*
 * Lists the stream URLs stored by IpSharedPref, oldest date first, in a RecyclerView, and lets the
 * user add or delete entries. The list is reloaded in onResume, so an entry added in
 * IpAddNewURLActivity shows up on return. delete(int), passed to the adapter as the IpDeleteURL
 * callback, opens a confirmation dialog. Confirming removes that index, writes the list back and
 * reloads it. The overflow menu only opens the privacy policy screen.
 */
package com.galsarex.watch_free_movies_shows.IpActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.IpAdapter.IpPlayerAdapter;
import com.galsarex.watch_free_movies_shows.IpInterface.IpDeleteURL;
import com.galsarex.watch_free_movies_shows.IpModel.IpURLs;
import com.galsarex.watch_free_movies_shows.IpUtills.IpSharedPref;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;
import java.util.Collections;

public class IpMainActivity extends AppCompatActivity implements IpDeleteURL {
    Toolbar toolbar;
    IpSharedPref sharedPref;
    IpPlayerAdapter ipPlayerAdapter;
    RecyclerView recyclerView;
    ImageView ivAdd, ivMore;
    TextView tvNoData;
    Context context;
    /**
     * getData replaces this list each time it runs. Positions passed to delete index into this
     * same sorted list, which is also the list the adapter holds.
     */
    ArrayList<IpURLs> urlArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_main);
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        urlArrayList = sharedPref.getUrlList();
        if (urlArrayList != null && urlArrayList.size() > 0) {
            // Sorts by getDate() in ascending natural order, earliest first. The sort runs before
            // the adapter is built, so adapter positions and list indices match.
            Collections.sort(urlArrayList, (ipURLs, t1) -> ipURLs.getDate().compareTo(t1.getDate()));
            tvNoData.setVisibility(View.GONE);
            ipPlayerAdapter = new IpPlayerAdapter(context, urlArrayList, this);
            recyclerView.setAdapter(ipPlayerAdapter);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initialize() {

        dataBinding();

        ivAdd.setOnClickListener(view -> {
            startActivity(new Intent(context, IpAddNewURLActivity.class));
        });

        ivMore.setOnClickListener(view -> {
            showPopup(context, ivMore);
        });
    }

    private void showPopup(Context context, ImageView view) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(R.menu.create_menu);
        // Every item click is consumed by returning true, but only the privacy policy item starts
        // an activity.
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();

            if (id == R.id.privacypolicy) {
                startActivity(new Intent(context, IpPrivacyPolicyActivity.class));
            }

            return true;
        });
        popup.show();
    }

    private void dataBinding() {
        context = this;
        ivAdd = findViewById(R.id.img_add);
        ivMore = findViewById(R.id.img_more);
        toolbar = findViewById(R.id.tollbar_home);
        recyclerView = findViewById(R.id.recyview);
        sharedPref = new IpSharedPref(context);
        tvNoData = findViewById(R.id.tv_not_found);
    }

    /**
     * Asks for confirmation before removing the entry at the given list index.
     */
    private void showDeleteDialog(int position) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.ip_delete_dialog);
        // The window background is made transparent so only the dialog layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        Button btnNo = dialog.findViewById(R.id.btn_no);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(view -> {
            // The list must be saved before getData runs, because getData reloads from
            // IpSharedPref; without the save the removed entry would reappear.
            urlArrayList.remove(position);
            sharedPref.saveUrlList(urlArrayList);
            ipPlayerAdapter.notifyDataSetChanged();
            dialog.dismiss();
            getData();
        });
        btnNo.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
        // Width is applied after show() so it takes effect on the displayed window, making the
        // dialog full width and only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void delete(int position) {
        showDeleteDialog(position);
    }
}
