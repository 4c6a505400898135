/*
 * Shows a person's TV credits as poster cards with the show name and the character played, and
 * opens the show screen on tap with the extras that TVCastDetailActivity reads.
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
import com.galsarex.watch_free_movies_shows.Activities.TVCastDetailActivity;
import com.galsarex.watch_free_movies_shows.Models.TVCast;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

/**
 * Reuses item_main_videos, the same card layout as the movie list.
 */
public class TVCastAdapter extends RecyclerView.Adapter<TVCastAdapter.VH> {
    Context context;
    ArrayList<TVCast.ResultsBean> arrayList;

    public TVCastAdapter(Context context, ArrayList<TVCast.ResultsBean> arrayList) {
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
        // The poster path is appended to the w500 image base URL.
        String img = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPoster_path();
        // No thumbnail or disk cache strategy is set, so Glide's defaults apply.
        Glide.with(context.getApplicationContext())
                .load(img)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);
        holder.tvName.setText(arrayList.get(position).getName());
        // A null or empty character leaves the line blank, while a value such as "Narrator" shows
        // "as Narrator".
        if (arrayList.get(position).getCharacter() != null && !arrayList.get(position).getCharacter().isEmpty())
            holder.tvRole.setText("as " + arrayList.get(position).getCharacter());
        else
            holder.tvRole.setText("");

        // The extra keys match the ones the movie cards send, so the show's first_air_date goes
        // under "first_air_date", its original language under "en-US" and its id under
        // "tv_show_id".
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, TVCastDetailActivity.class)
                .putExtra("tv_show_id", arrayList.get(position).getId())
                .putExtra("title", arrayList.get(position).getName())
                .putExtra("overView", arrayList.get(position).getOverview())
                .putExtra("rating", arrayList.get(position).getVote_average())
                .putExtra("en-US", arrayList.get(position).getOriginal_language())
                .putExtra("first_air_date", arrayList.get(position).getFirst_air_date())
                .putExtra("backdrop_path", arrayList.get(position).getBackdrop_path())
                .putExtra("poster_path", arrayList.get(position).getPoster_path())));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvRole;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            // The role text goes into the view with id tv_year, which is the slot the movie cards
            // use for the year in the shared layout.
            tvRole = itemView.findViewById(R.id.tv_year);
        }
    }
}
