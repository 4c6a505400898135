/*
 * Shows movie results as rows of poster, title and release year, and opens MoviesDetailActivity
 * with the movie's fields when a row is tapped. Posters come from a fixed w500 image prefix plus
 * each result's poster path, loaded with a half-size thumbnail, a full disk cache and a
 * placeholder. The list is held by reference from the constructor, and its size sets the row
 * count.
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

public class MainMoviesAdapter extends RecyclerView.Adapter<MainMoviesAdapter.VH> {

    Context context;
    /**
     * Each bind reads one result by position, and the click lambda reads the same index again when
     * tapped.
     */
    ArrayList<Movie.ResultsBean> arrayList;

    public MainMoviesAdapter(Context context, ArrayList<Movie.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so RecyclerView adds the row and
        // supplies its layout params.
        View view=LayoutInflater.from(context).inflate(R.layout.item_main_movies,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // The poster path is appended to a fixed w500 prefix, and the placeholder shows until the
        // image arrives.
        String url="https://image.tmdb.org/t/p/w500"+arrayList.get(position).getPoster_path();
        Glide.with(context.getApplicationContext())
                .load(url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);

        // A missing title or year shows none, so a recycled row keeps no previous text.
        if (arrayList.get(position).getTitle()!=null&&!arrayList.get(position).getTitle().isEmpty()) {
            holder.tvName.setText(arrayList.get(position).getTitle());
        } else {
            holder.tvName.setText("");
        }

        // The year is the text before the first "-", so "2019-07-26" shows "2019". A date with no
        // dash shows whole.
        if (arrayList.get(position).getRelease_date()!=null&&!arrayList.get(position).getRelease_date().isEmpty()) {
            holder.tvYear.setText(arrayList.get(position).getRelease_date().split("-")[0]);
        } else {
            holder.tvYear.setText("");
        }
        // Passes the release date under "first_air_date", the vote average under "rating" and the
        // original language under "en-US", matching the slider's keys.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, MoviesDetailActivity.class)
                .putExtra("tv_show_id",arrayList.get(position).getId())
                .putExtra("title",arrayList.get(position).getTitle())
                .putExtra("overView",arrayList.get(position).getOverview())
                .putExtra("rating",arrayList.get(position).getVote_average())
                .putExtra("en-US",arrayList.get(position).getOriginal_language())
                .putExtra("first_air_date",arrayList.get(position).getRelease_date())
                .putExtra("backdrop_path",arrayList.get(position).getBackdrop_path())
                .putExtra("poster_path",arrayList.get(position).getPoster_path())
        ));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the poster, title and year views once per holder.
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
