/*
 * Shows cast credit entries as poster cards with a title and, when present, the character played,
 * and opens the cast detail screen on tap. Rows reuse the same item layout as the video lists. VH
 * caches the image and two text views, and onBindViewHolder fills them from the list entry at the
 * bound position. The list passed in is kept by reference, and its size is the item count.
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
import com.galsarex.watch_free_movies_shows.Activities.MovieCastDetailActivity;
import com.galsarex.watch_free_movies_shows.Models.MovieCast;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

public class MovieCastAdapter extends RecyclerView.Adapter<MovieCastAdapter.VH> {
    Context context;
    ArrayList<MovieCast.ResultsBean> arrayList;

    public MovieCastAdapter(Context context, ArrayList<MovieCast.ResultsBean> arrayList) {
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
        // The poster path goes on a fixed w500 base. Glide loads through the application context,
        // so the request is not tied to an activity lifecycle.
        String img = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getPoster_path();
        Glide.with(context.getApplicationContext())
                .load(img)
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);
        holder.tvName.setText(arrayList.get(position).getTitle());
        // The year slot is reused for the role, so a character "Neo" shows as "as Neo". A null or
        // empty character shows no role.
        if (arrayList.get(position).getCharacter()!=null && !arrayList.get(position).getCharacter().isEmpty())
        holder.tvRole.setText("as "+arrayList.get(position).getCharacter());
        else
        holder.tvRole.setText("");

        // Sends the same extra keys as the other adapters, with the release date under
        // "first_air_date", because the detail screen reads those names.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, MovieCastDetailActivity.class)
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

    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName,tvRole;
        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRole = itemView.findViewById(R.id.tv_year);
        }
    }
}
