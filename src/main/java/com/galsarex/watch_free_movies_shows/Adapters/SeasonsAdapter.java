/*
 * Shows the seasons of one TV show as poster cards with the season name and episode count. A tap
 * opens AllEpisodesActivity with the show id, the season number and the season name.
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
import com.galsarex.watch_free_movies_shows.Activities.AllEpisodesActivity;
import com.galsarex.watch_free_movies_shows.Models.Season;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsAdapter.VH> {
    Context context;
    ArrayList<Season> arrayList;
    /**
     * The same show id goes into every season's click, because the click extras need the show as
     * well as the season number.
     */
    int tvShowId;

    public SeasonsAdapter(Context context, ArrayList<Season> arrayList, int tvShowId) {
        this.context = context;
        this.arrayList = arrayList;
        this.tvShowId = tvShowId;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seasons, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Season season = arrayList.get(position);
        // No thumbnail or disk cache strategy is set here, so Glide's defaults apply to these
        // posters.
        Glide.with(context.getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + season.getPoster_path())
                .placeholder(R.drawable.place_holder)
                .into(holder.ivImg);
        holder.tvName.setText(season.getName());
        // The episode count is passed as the format argument of detail_episode_count, so a season
        // with 10 episodes shows that resource formatted with 10.
        holder.tvEpisodes.setText(context.getString(R.string.detail_episode_count, season.getEpisode_count()));

        // The lambda captures this row's Season object, so the tap sends that season's number and
        // name together with the show id.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, AllEpisodesActivity.class)
                .putExtra("id", tvShowId)
                .putExtra("send_season_no", season.getSeason_number())
                .putExtra("send_name", season.getName())));
    }

    @Override
    public int getItemCount() {
        // One row for each Season in the list handed to the constructor.
        return arrayList.size();
    }

    /**
     * Caches the poster and the name and episode-count text views for each inflated season card.
     */
    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvEpisodes;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvEpisodes = itemView.findViewById(R.id.tv_episodes);
        }
    }
}
