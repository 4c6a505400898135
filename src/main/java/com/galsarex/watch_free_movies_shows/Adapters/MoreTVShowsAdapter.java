/*
 * Shows a list of TV show results as poster cards with the show name and first-air year, and opens
 * the show screen on tap. RecyclerView calls onCreateViewHolder to inflate a row and cache its
 * views in VH, then onBindViewHolder to fill those views from the list entry at the given
 * position. The list is kept by reference, so getItemCount and binding reflect whatever the caller
 * later puts in it.
 */
package com.galsarex.watch_free_movies_shows.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsarex.watch_free_movies_shows.Activities.TVShowsActivity;
import com.galsarex.watch_free_movies_shows.Models.ModelTV;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

public class MoreTVShowsAdapter extends RecyclerView.Adapter<MoreTVShowsAdapter.VH> {
    /**
     * Used both to inflate rows and to start the detail activity, so it must be a context that can
     * launch activities.
     */
    Context context;
    ArrayList<ModelTV.ResultsBean> arrayList;

    public MoreTVShowsAdapter(Context context, ArrayList<ModelTV.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_main_videos, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The poster path is appended to a fixed w500 base URL, and Glide shows the placeholder
        // until the image arrives.
        String img = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPoster_path();
        Glide.with(context.getApplicationContext())
                .load(img)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);
        holder.tvName.setText(arrayList.get(position).getName());
        // Only the part before the first dash is kept, so "2019-05-14" gives "2019". A show with no
        // date shows no year.
        if (arrayList.get(position).getFirst_air_date()!=null) {
            holder.tvYear.setText(arrayList.get(position).getFirst_air_date().split("-")[0]);
        } else {
            holder.tvYear.setText("");
        }

        // The listener captures this bind's position and reads the entry again when tapped. The
        // extra keys are the names the show screen reads.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, TVShowsActivity.class)
                .putExtra("tv_show_id",arrayList.get(position).getId())
                .putExtra("title",arrayList.get(position).getName())
                .putExtra("overView",arrayList.get(position).getOverview())
                .putExtra("rating",arrayList.get(position).getVote_average())
                .putExtra("en-US",arrayList.get(position).getOriginal_language())
                .putExtra("first_air_date",arrayList.get(position).getFirst_air_date())
                .putExtra("backdrop_path",arrayList.get(position).getBackdrop_path())
                .putExtra("poster_path",arrayList.get(position).getPoster_path())));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds the three child views once per inflated row, so binding does not search the layout
     * each time.
     */
    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName,tvYear;
        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
        }
    }
}
