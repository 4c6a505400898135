/*
 * Lists app entries, each with an icon, a title and call-to-action text. Tapping any of the three
 * opens the entry's uri through openAppLink, which falls back to a toast when no app can handle
 * the link.
 */
package com.galsarex.watch_free_movies_shows.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsarex.watch_free_movies_shows.Models.AppsModel;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

public class MainRVadapter extends RecyclerView.Adapter<MainRVadapter.ViewHolder> {

    Context context;
    ArrayList<AppsModel> listOfAppsData;


    public MainRVadapter(Context context, ArrayList<AppsModel> listOfAppsData) {
        this.context = context;
        this.listOfAppsData = listOfAppsData;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_main, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {



        Glide.with(context)
                .load(listOfAppsData.get(position).icon)
                .into(holder.icon);
        // The title is selected on every bind, as the holder also does, because TextView marquee
        // scrolling runs only while the view is selected.
        holder.title.setText(listOfAppsData.get(position).title);
        holder.title.setSelected(true);
        holder.cta.setText(listOfAppsData.get(position).ctaText);

        // One listener is shared by icon, title and button, so all three open the same link. It
        // reads the list at the position captured at bind time.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLink(listOfAppsData.get(position).uri);
            }
        };

        holder.cta.setOnClickListener(clickListener);
        holder.title.setOnClickListener(clickListener);
        holder.icon.setOnClickListener(clickListener);

    }

    @Override
    public int getItemCount() {
        return listOfAppsData.size();
    }

    /**
     * Opens the link with ACTION_VIEW in whichever app handles its scheme, or says so when no app
     * does. Uri.parse does not validate the text.
     */
    public void openAppLink(String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Finds the three views once and selects the title at creation, so its marquee can run before
     * the first bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView cta;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            title.setSelected(true);
            cta = itemView.findViewById(R.id.cta);


        }
    }
}
