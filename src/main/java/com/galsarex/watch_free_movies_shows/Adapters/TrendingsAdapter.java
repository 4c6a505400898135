/*
 * Shows trending movies as cards with poster, title, a fixed "Movie" label, release year and
 * overview. Tapping a card starts MoviesDetailActivity with the movie's fields as extras. The list
 * passed to the constructor is kept by reference and read on every bind and count.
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

public class TrendingsAdapter extends RecyclerView.Adapter<TrendingsAdapter.VH> {
    Context context;
    ArrayList<Movie.ResultsBean> arrayList;

    public TrendingsAdapter(Context context, ArrayList<Movie.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trending_movies, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String img = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPoster_path();
        // thumbnail(0.5f) shows a half-size version of the image first. DiskCacheStrategy.ALL
        // keeps both the original and the transformed image in the disk cache.
        Glide.with(context.getApplicationContext()).load(img).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.place_holder).into(holder.ivImg);
        holder.tvMovieName.setText(arrayList.get(position).getTitle());
        // Every entry in this list is a Movie.ResultsBean, so the type label is the same constant
        // for all rows.
        holder.tvType.setText("Movie");
        // The year is whatever comes before the first dash. For example "2021-03-05" shows "2021".
        // A movie with no date shows no year.
        if (arrayList.get(position).getRelease_date() != null) {
            holder.tvYear.setText(arrayList.get(position).getRelease_date().split("-")[0]);
        } else {
            holder.tvYear.setText("");
        }
        holder.tvOverView.setText(arrayList.get(position).getOverview());
        holder.itemView.setOnClickListener(view -> {
            // The keys are the same ones TVShowsMainAdapter sends to TVShowsActivity. Here
            // "tv_show_id" and "first_air_date" carry the movie's id and release date.
            context.startActivity(new Intent(context, MoviesDetailActivity.class)
                    .putExtra("tv_show_id", arrayList.get(position).getId())
                    .putExtra("title", arrayList.get(position).getTitle())
                    .putExtra("overView", arrayList.get(position).getOverview())
                    .putExtra("rating", arrayList.get(position).getVote_average())
                    .putExtra("en-US", arrayList.get(position).getOriginal_language())
                    .putExtra("first_air_date", arrayList.get(position).getRelease_date())
                    .putExtra("backdrop_path", arrayList.get(position).getBackdrop_path())
                    .putExtra("poster_path", arrayList.get(position).getPoster_path()));
        });

    }

    @Override
    public int getItemCount() {

        return arrayList.size();
    }

    /**
     * Caches the five views that each bind fills, found once per inflated card.
     */
    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvMovieName, tvYear, tvOverView, tvType;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvMovieName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvOverView = itemView.findViewById(R.id.tv_overview);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
