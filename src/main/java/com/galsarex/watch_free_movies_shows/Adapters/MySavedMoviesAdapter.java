/*
 * Shows the user's saved movies, stored as SavedMovies records, as poster cards with title and
 * year, and opens the movie detail screen on tap. onCreateViewHolder inflates a movie item layout
 * and caches its views in VH. onBindViewHolder reads the record at the position and fills the
 * card. The record's getters have different names from the API result beans, but the click sends
 * the same extra keys, so the detail screen treats a saved movie like a fetched one.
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
import com.galsarex.watch_free_movies_shows.Models.SavedMovies;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

public class MySavedMoviesAdapter extends RecyclerView.Adapter<MySavedMoviesAdapter.VH> {
    Context context;
    ArrayList<SavedMovies> arrayList;


    public MySavedMoviesAdapter(Context context, ArrayList<SavedMovies> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_main_movies, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Builds the poster URL from the stored path on the w500 base, with a half-size thumbnail
        // and full disk caching.
        String img = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPosterPath();
        Glide.with(context.getApplicationContext())
                .load(img)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);
        // Empty stored values show no title or year.
        if (arrayList.get(position).getTitle()!=null && !arrayList.get(position).getTitle().isEmpty())
        holder.tvName.setText(arrayList.get(position).getTitle());
        else
        holder.tvName.setText("");
        // "2018-07-20" splits to "2018".
        if (arrayList.get(position).getReleaseDate()!=null && !arrayList.get(position).getReleaseDate().isEmpty()){
            holder.tvYear.setText(arrayList.get(position).getReleaseDate().split("-")[0]);
        } else {
            holder.tvYear.setText("");
        }

        // The listener captures this bind's position. Rating, language and the other fields come
        // from the saved record and go under the detail screen's keys.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, MoviesDetailActivity.class)
                .putExtra("tv_show_id",arrayList.get(position).getId())
                .putExtra("title",arrayList.get(position).getTitle())
                .putExtra("overView",arrayList.get(position).getOverView())
                .putExtra("rating",arrayList.get(position).getRating())
                .putExtra("en-US",arrayList.get(position).getLanguage())
                .putExtra("first_air_date",arrayList.get(position).getReleaseDate())
                .putExtra("backdrop_path",arrayList.get(position).getBackDropPath())
                .putExtra("poster_path",arrayList.get(position).getPosterPath())));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds the image and two text views once per inflated row.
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
