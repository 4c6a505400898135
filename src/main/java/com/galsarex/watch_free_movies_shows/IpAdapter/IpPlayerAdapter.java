/*
 * Binds each IpURLs in a list shared with the owner to a row showing its name, HD link and date.
 * Tapping a row starts IpEventPlayerActivity with the name and the three links as String extras.
 * The delete icon only reports the row's current position through IpDeleteURL. Removing the item
 * and notifying the adapter are left to whoever implements that callback.
 */
package com.galsarex.watch_free_movies_shows.IpAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.IpActivities.IpEventPlayerActivity;
import com.galsarex.watch_free_movies_shows.IpInterface.IpDeleteURL;
import com.galsarex.watch_free_movies_shows.IpModel.IpURLs;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

/**
 * Lists the saved URLs. A tap plays the item in IpEventPlayerActivity; the delete icon hands the item's
 * position to IpDeleteURL.
 */
public class IpPlayerAdapter extends RecyclerView.Adapter<IpPlayerAdapter.ViewHolder> {
    Context context;
    /**
     * This is the owner's list itself, not a copy, so removals made through IpDeleteURL show here
     * once the owner notifies the adapter.
     */
    ArrayList<IpURLs> urlList;
    IpDeleteURL ipDeleteURL;

    public IpPlayerAdapter(Context context, ArrayList<IpURLs> urlList, IpDeleteURL ipDeleteURL) {
        this.context = context;
        this.urlList = urlList;
        this.ipDeleteURL = ipDeleteURL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ip_item_url, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IpURLs url = urlList.get(position);
        holder.tvName.setText(url.getName());
        // Only the HD link is shown in the row; the SD and Low links travel only in the intent
        // extras.
        holder.tvLink.setText(url.getLinkHd());
        holder.tvDate.setText(url.getDate());

        // The listener captures this bound item, so the extras always describe the row as it was
        // last bound.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, IpEventPlayerActivity.class)
                .putExtra("name", url.getName())
                .putExtra("linkHd", url.getLinkHd())
                .putExtra("linkSd", url.getLinkSd())
                .putExtra("linkLow", url.getLinkLow())
        ));
        // The position is read when the icon is clicked, not when the row was bound, so after rows
        // above it are removed it still names this row's current index.
        holder.ivDelete.setOnClickListener(view -> ipDeleteURL.delete(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    /**
     * Looks up the four row views once per inflated view, so that rebinding a recycled row does
     * not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvLink, tvDate;
        ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLink = itemView.findViewById(R.id.tv_link);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivDelete = itemView.findViewById(R.id.img_delete);
        }
    }
}
