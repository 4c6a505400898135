/*
 * Shows TV show summaries as poster rows with a name and first-air year. A tap starts
 * TVShowsActivity and passes the show's fields as separate Intent extras. The list passed in is
 * held by reference, and getItemCount and binding read it directly.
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
import com.galsarex.watch_free_movies_shows.Models.TVShowBrief;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

public class TVShowsMainAdapter extends RecyclerView.Adapter<TVShowsMainAdapter.VH> {
    Context context;
    ArrayList<TVShowBrief> arrayList;

    public TVShowsMainAdapter(Context context, ArrayList<TVShowBrief> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_movies, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String img = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPosterPath();
        // This load uses the adapter's context directly, so Glide ties the request to that
        // context's lifecycle.
        Glide.with(context).load(img).placeholder(R.drawable.place_holder).into(holder.ivImg);
        // A missing name or year shows none, so a recycled holder keeps no earlier bind's text.
        if (arrayList.get(position).getName() != null && !arrayList.get(position).getName().isEmpty()) {
            holder.tvName.setText(arrayList.get(position).getName());
        } else {
            holder.tvName.setText("");
        }
        if (arrayList.get(position).getFirstAirDate() != null && !arrayList.get(position).getFirstAirDate().isEmpty()) {
            // Only the part before the first dash is shown. For example "2019-09-06" splits into
            // ["2019", "09", "06"] and shows "2019", while a date with no dash is shown whole.
            holder.tvYear.setText(arrayList.get(position).getFirstAirDate().split("-")[0]);
        } else {
            holder.tvYear.setText("");
        }
        holder.itemView.setOnClickListener(view -> {
            // The language code travels under the key "en-US". The rating extra's type follows
            // whatever getVoteAverage returns.
            context.startActivity(new Intent(context, TVShowsActivity.class)
                    .putExtra("tv_show_id", arrayList.get(position).getId())
                    .putExtra("title", arrayList.get(position).getName())
                    .putExtra("overView", arrayList.get(position).getOverview())
                    .putExtra("rating", arrayList.get(position).getVoteAverage())
                    .putExtra("en-US", arrayList.get(position).getOriginalLanguage())
                    .putExtra("first_air_date", arrayList.get(position).getFirstAirDate())
                    .putExtra("backdrop_path", arrayList.get(position).getBackdropPath())
                    .putExtra("poster_path", arrayList.get(position).getPosterPath()));
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches each row's views once per inflated layout, so binding does not repeat findViewById.
     */
    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvYear;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
        }
    }
}
