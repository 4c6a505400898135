/*
 * Lists genre names and reports the tapped genre to a GenreListeners callback through sort,
 * without opening any screen itself. onCreateViewHolder inflates item_genre, VH holds its one text
 * view, and onBindViewHolder writes the name and attaches the click.
 */
package com.galsarex.watch_free_movies_shows.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.Interfaces.GenreListeners;
import com.galsarex.watch_free_movies_shows.Models.GenreList;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;

/**
 * Genre names in the select-genre dialog. A tap hands the genre to the listener's sort.
 */
public class SelectGenreAdapter extends RecyclerView.Adapter<SelectGenreAdapter.VH> {

    Context context;
    ArrayList<GenreList.Genre> arrayList;
    /**
     * Receives every tap. What sort does with the genre is up to the object passed in.
     */
    GenreListeners genreListeners;

    public SelectGenreAdapter(Context context, ArrayList<GenreList.Genre> arrayList, GenreListeners genreListeners) {
        this.context = context;
        this.arrayList = arrayList;
        this.genreListeners = genreListeners;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_genre, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.tvGenre.setText(arrayList.get(position).getName());
        // The genre is looked up with arrayList.get(position) only when the tap happens, using the
        // position bound to this row.
        holder.itemView.setOnClickListener(view -> genreListeners.sort(arrayList.get(position)));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        TextView tvGenre;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvGenre = itemView.findViewById(R.id.tv_genre);
        }
    }
}
