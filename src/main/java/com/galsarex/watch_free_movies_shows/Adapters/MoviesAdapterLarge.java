/*
 * Binds movie results to wide cards in a second layout that also shows a rating. Each card prefers
 * the backdrop image and falls back to the poster, and the title, rating and year are blank
 * when their values are missing. VH caches four views per row. onBindViewHolder fills them and
 * attaches a listener that opens the movie detail screen with the entry's fields. The item count
 * is the size of the list passed in, which is kept by reference.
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

public class MoviesAdapterLarge extends RecyclerView.Adapter<MoviesAdapterLarge.VH> {
    Context context;
    ArrayList<Movie.ResultsBean> arrayList;

    public MoviesAdapterLarge(Context context, ArrayList<Movie.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_main_videos_2, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String backDropPath = arrayList.get(position).getBackdrop_path();
        // Uses the backdrop when it is non-null and the poster otherwise; both share the same w500
        // base.
        String img = "https://image.tmdb.org/t/p/w500" + (backDropPath==null?arrayList.get(position).getPoster_path():backDropPath);
        // Loads a half-size thumbnail first and caches fully on disk, with a black placeholder to
        // suit this layout.
        Glide.with(context.getApplicationContext())
                .load(img)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder_black)
                .into(holder.ivImg);
        if (arrayList.get(position).getTitle()!=null)
            holder.tvName.setText(arrayList.get(position).getTitle());
        else
            holder.tvName.setText("");
        // A zero average is treated as no rating and shows none. A rating of 7.5 would show as
        // "7.5" through string concatenation.
        if (arrayList.get(position).getVote_average()!=0f)
            holder.tvRating.setText(""+arrayList.get(position).getVote_average());
        else
            holder.tvRating.setText("");
        // A missing or empty date shows no year. "2020-10-02" shows "2020".
        if (arrayList.get(position).getRelease_date()!=null && !arrayList.get(position).getRelease_date().isEmpty()){
        holder.tvYear.setText(arrayList.get(position).getRelease_date().split("-")[0]);
        } else {
            holder.tvYear.setText("");
        }

        // Uses the same extra keys as the smaller movie list, so both lists open the detail screen
        // the same way.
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
     * Adds tvRating, which the other item layout does not supply.
     */
    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName,tvYear;
        TextView tvRating;
        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvRating = itemView.findViewById(R.id.tv_rating);
        }
    }
}
