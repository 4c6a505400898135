/*
 * Binds movie results to poster cards showing title and release year, and opens the movie detail
 * screen when a card is tapped. onCreateViewHolder inflates the shared item layout and VH caches
 * its views. onBindViewHolder then loads the poster, writes the text and sets a click listener for
 * the entry at that position. Unlike the TV list, a missing release date is handled here rather
 * than split.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galsarex.watch_free_movies_shows.Activities.MoviesDetailActivity;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.VH> {
    Context context;
    ArrayList<Movie.ResultsBean> arrayList;

    public MoviesAdapter(Context context, ArrayList<Movie.ResultsBean> arrayList) {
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
        // thumbnail(0.5f) first shows a copy at half the target size while the full image loads.
        // DiskCacheStrategy.ALL keeps both the fetched data and the resized result on disk for
        // later scrolls.
        String img = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPoster_path();
        Glide.with(context.getApplicationContext())
                .load(img)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);
        holder.tvName.setText(arrayList.get(position).getTitle());
        String date = arrayList.get(position).getRelease_date();
        // A null date gives a null array, and the next line then shows "Unknown". "2021-03-04"
        // gives "2021", while an empty string splits to one empty part and leaves the year blank.
        String[] dateParts = date!=null?date.split("-"):null;
        holder.tvYear.setText(dateParts!=null?dateParts[0]:"Unknown");

        // Extras use the keys the detail screen reads, with the movie's release date passed under
        // "first_air_date" and its id under "tv_show_id".
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, MoviesDetailActivity.class)
                .putExtra("tv_show_id",arrayList.get(position).getId())
                .putExtra("title",arrayList.get(position).getTitle())
                .putExtra("overView",arrayList.get(position).getOverview())
                .putExtra("rating",arrayList.get(position).getVote_average())
                .putExtra("en-US",arrayList.get(position).getOriginal_language())
                .putExtra("first_air_date",arrayList.get(position).getRelease_date())
                .putExtra("backdrop_path",arrayList.get(position).getBackdrop_path())
                .putExtra("poster_path",arrayList.get(position).getPoster_path())));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the poster and two text views, found once per inflated row.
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
