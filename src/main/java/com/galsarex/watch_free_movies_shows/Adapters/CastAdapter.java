/*
 * Binds a list of cast entries into rows that show each person's picture, name and character, and
 * opens CastDetailActivity with the person's id when a row is tapped. The adapter keeps a
 * reference to the caller's list, so the row count follows that list's current size.
 */
package com.galsarex.watch_free_movies_shows.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galsarex.watch_free_movies_shows.Activities.CastDetailActivity;
import com.galsarex.watch_free_movies_shows.Models.Cast;
import com.galsarex.watch_free_movies_shows.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.VH> {
    Context context;
    ArrayList<Cast.ResultsBean> arrayList;

    public CastAdapter(Context context, ArrayList<Cast.ResultsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public CastAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CastAdapter.VH holder, int position) {

        // Loads the profile path against a fixed image base address, with a placeholder during the
        // load; using the application context ties the load to the app rather than to this screen.
        Glide.with(context.getApplicationContext())
                .load("https://image.tmdb.org/t/p/w500" + arrayList.get(position).getProfile_path())
                .placeholder(R.drawable.place_holder)
                .into(holder.civDp);

        holder.tvName.setText(arrayList.get(position).getName());
        holder.tvText.setText(arrayList.get(position).getCharacter());

        holder.itemView.setOnClickListener(v -> {
            // The tapped person's id is passed under the key "id", using the position captured
            // when the row was bound.
            context.startActivity(new Intent(context, CastDetailActivity.class)
                    .putExtra("id", arrayList.get(position).getId()));
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the picture, name and character views once per row so that later binds can reuse
     * them.
     */
    public static class VH extends RecyclerView.ViewHolder {
        CircleImageView civDp;
        TextView tvName, tvText;

        public VH(@NonNull View itemView) {
            super(itemView);

            civDp = itemView.findViewById(R.id.civ_dp);
            tvName = itemView.findViewById(R.id.tv_name);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
