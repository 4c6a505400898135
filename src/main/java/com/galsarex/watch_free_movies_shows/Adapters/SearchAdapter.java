/*
 * Shows mixed search results from one list, where each result's media_type decides which image,
 * name, type label and date appear and which screen a tap opens. onCreateViewHolder inflates the
 * trending-card layout, and VH finds its five views once per row. onBindViewHolder reads the entry
 * at the bound position and works out the type flags, then uses them both to fill the card and
 * inside the click listener. A result whose type is none of the three known ones still shows its
 * card, with an empty type label and a tap that does nothing.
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
import com.galsarex.watch_free_movies_shows.Activities.CastDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.SearchMoviesDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.SearchTVShowsActivity;
import com.galsarex.watch_free_movies_shows.Models.Search;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

/**
 * Search results (movies, TV shows and people) as cards like the trending ones. A tap opens the
 * screen for the result's media type with the extras that screen reads.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> {
    Context context;
    ArrayList<Search.ResultsBean> arrayList;

    public SearchAdapter(Context context, ArrayList<Search.ResultsBean> arrayList) {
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
        Search.ResultsBean result = arrayList.get(position);
        String type = result.getMedia_type();
        // The flags exclude each other, and calling equals on the literal means a null media_type
        // sets all three to false instead of throwing. For example "person" gives isPerson only.
        boolean isMovie = "movie".equals(type), isTV = "tv".equals(type), isPerson = "person".equals(type);
        // Only people use profile_path. Movies, TV shows and unknown types all load poster_path.
        String img = "https://image.tmdb.org/t/p/w500" + (isPerson ? result.getProfile_path() : result.getPoster_path());
        Glide.with(context.getApplicationContext()).load(img).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.place_holder).into(holder.ivImg);
        // Only movies show getTitle(). TV shows, people and unknown types show getName().
        holder.tvMovieName.setText(isMovie ? result.getTitle() : result.getName());
        holder.tvType.setText(isMovie ? "Movie" : isTV ? "TV Show" : isPerson ? "Person" : "");
        // Anything that is not a movie, people included, reads first_air_date.
        String date = isMovie ? result.getRelease_date() : result.getFirst_air_date();
        // The year is the part before the first dash, so "2019-10-02" shows "2019", and a null
        // date leaves the year blank.
        holder.tvYear.setText(date != null ? date.split("-")[0] : "");
        holder.tvOverView.setText(result.getOverview());
        // The listener branches on the flags captured at bind time. When no flag matched, no
        // activity starts.
        holder.itemView.setOnClickListener(view -> {
            if (isMovie) {
                // The id is sent as a String, so the receiving screen has to read a string extra
                // under "movieId".
                context.startActivity(new Intent(context, SearchMoviesDetailActivity.class)
                        .putExtra("movieId", String.valueOf(result.getId()))
                        .putExtra("title", result.getTitle())
                        .putExtra("backdrop_path", result.getBackdrop_path())
                        .putExtra("poster_path", result.getPoster_path())
                        .putExtra("overView", result.getOverview())
                        .putExtra("release_date", result.getRelease_date())
                        .putExtra("orignal_language", result.getOriginal_language())
                        .putExtra("vote_average", result.getVote_average()));
            } else if (isTV) {
                // TV results send getName() as the title and first_air_date as the date, with the
                // id again converted to a String.
                context.startActivity(new Intent(context, SearchTVShowsActivity.class)
                        .putExtra("tv_show_id", String.valueOf(result.getId()))
                        .putExtra("title", result.getName())
                        .putExtra("backdrop_path", result.getBackdrop_path())
                        .putExtra("poster_path", result.getPoster_path())
                        .putExtra("overView", result.getOverview())
                        .putExtra("first_air_date", result.getFirst_air_date())
                        .putExtra("orignal_language", result.getOriginal_language())
                        .putExtra("vote_average", result.getVote_average()));
            } else if (isPerson) {
                // Unlike the other two branches, the person id is passed as getId() returns it,
                // without String.valueOf.
                context.startActivity(new Intent(context, CastDetailActivity.class)
                        .putExtra("id", result.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter holds the caller's list object, so its size sets the row count.
        return arrayList.size();
    }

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
