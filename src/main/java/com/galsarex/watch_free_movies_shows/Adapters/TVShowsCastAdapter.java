/*
 * Shows a show's cast as rows of profile image, name and character, and opens a detail screen for
 * the tapped entry. The constructor's list is kept by reference, so getItemCount and every bind
 * read whatever that list holds at the time. Changes the caller makes to the list only appear
 * after the adapter is notified.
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
import com.galsarex.watch_free_movies_shows.Activities.TheCastDetailActivity;
import com.galsarex.watch_free_movies_shows.Models.TVShowsCast;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

public class TVShowsCastAdapter extends RecyclerView.Adapter<TVShowsCastAdapter.VH> {
    Context context;
    ArrayList<TVShowsCast.ResultsBean> arrayList;

    public TVShowsCastAdapter(Context context, ArrayList<TVShowsCast.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params but leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String img = "https://image.tmdb.org/t/p/w500" + arrayList.get(position).getProfile_path();
        // Glide is given the application context, so the load follows the application lifecycle
        // rather than the hosting screen's. The placeholder shows until the image arrives.
        Glide.with(context.getApplicationContext()).load(img).placeholder(R.drawable.place_holder).into(holder.ivImg);
        holder.tvName.setText(arrayList.get(position).getOriginal_name());
        holder.tvText.setText(arrayList.get(position).getCharacter());
        holder.itemView.setOnClickListener(view -> {
            // The whole entry goes in as an extra under "send_arraylist", so its model type has to
            // be one Intent can store, Serializable or Parcelable.
            context.startActivity(new Intent(context, TheCastDetailActivity.class)
                    .putExtra("send_arraylist", arrayList.get(position)));
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvText;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.civ_dp);
            tvName = itemView.findViewById(R.id.tv_name);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
