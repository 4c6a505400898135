/*
 * Shows trailers as video thumbnails with their names. Tapping a row hands the entry's video key
 * to Functions.watchYoutubeVideo along with the adapter's context. The list is held by reference
 * and read on every bind and count.
 */
package com.galsarex.watch_free_movies_shows.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsarex.watch_free_movies_shows.Models.Trailers;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

import java.util.ArrayList;

public class TrailersAdapter extends RecyclerView.Adapter<TrailersAdapter.VH> {
    Context context;
    ArrayList<Trailers.ResultsBean> arrayList;

    public TrailersAdapter(Context context, ArrayList<Trailers.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trailers, parent, false);
        return new VH(view);    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The thumbnail address is built from the video key alone, placed between a fixed prefix
        // and the "/0.jpg" suffix. The same key also drives the click action below.
        String img = "https://img.youtube.com/vi/" + arrayList.get(position).getKey() + "/0.jpg";
        Glide.with(context.getApplicationContext()).load(img).placeholder(R.drawable.place_holder).into(holder.ivImg);
        holder.tvTrailerName.setText(arrayList.get(position).getName());
        // The lambda captures the position from this bind and reads the key from the list when the
        // row is clicked.
        holder.itemView.setOnClickListener(view -> Functions.watchYoutubeVideo(context , arrayList.get(position).getKey()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Holds the thumbnail and name views, looked up once when the row is inflated.
     */
    public static class VH extends RecyclerView.ViewHolder{
        ImageView ivImg;
        TextView tvTrailerName;
        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTrailerName = itemView.findViewById(R.id.tv_trailer_name);
        }
    }
}
