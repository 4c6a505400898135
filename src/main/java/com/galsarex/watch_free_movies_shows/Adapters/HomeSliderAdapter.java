/*
 * Feeds an auto image slider with SliderModel items. Each page shows a cached background image,
 * title and overview, and a tap opens MoviesDetailActivity with the item's fields as extras. Items
 * come either from the constructor or from setImages, which replaces the list and redraws every
 * page.
 */
package com.galsarex.watch_free_movies_shows.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.galsarex.watch_free_movies_shows.Activities.MoviesDetailActivity;
import com.galsarex.watch_free_movies_shows.Models.SliderModel;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSliderAdapter extends SliderViewAdapter<HomeSliderAdapter.SliderAdapterVH> {

    /**
     * Starts empty so that getCount returns 0 until items are supplied.
     */
    List<SliderModel> mSliderItems = new ArrayList<>();
    Activity context;

    /**
     * Leaves context null, while onBindViewHolder uses context for both Glide and the tap intent,
     * so binding needs one of the Activity constructors.
     */
    public HomeSliderAdapter() {
    }
    public HomeSliderAdapter(Activity context) {

        this.context=context;
    }

    public HomeSliderAdapter(Activity context,List<SliderModel> mSliderItems) {
        this.context=context;
        this.mSliderItems = mSliderItems;
    }

    /**
     * Replaces the list rather than appending to it, then notifies the slider so every page is
     * rebound.
     */
    public void setImages(List<SliderModel> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }


    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so the layout_ attributes on the item's root are not applied
        // from a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        String url = mSliderItems.get(position).getImageUrl();

        // A half-size thumbnail shows first while the full image loads, and DiskCacheStrategy.ALL
        // keeps both the source and the resized image on disk.
        Glide.with(context.getApplicationContext())
                .load(url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.imageViewBackground);

        viewHolder.tvName.setText(mSliderItems.get(position).getTitle());
        viewHolder.tvDesc.setText(mSliderItems.get(position).getOverView());

        // Uses the same extra keys as MainMoviesAdapter, with the language value carried under the
        // key "en-US". The position is captured at bind time.
        viewHolder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, MoviesDetailActivity.class)
                .putExtra("tv_show_id",mSliderItems.get(position).getId())
                .putExtra("title",mSliderItems.get(position).getTitle())
                .putExtra("overView",mSliderItems.get(position).getOverView())
                .putExtra("rating",mSliderItems.get(position).getRating())
                .putExtra("en-US",mSliderItems.get(position).getLanguage())
                .putExtra("first_air_date",mSliderItems.get(position).getReleaseDate())
                .putExtra("backdrop_path",mSliderItems.get(position).getBackdropPath())
                .putExtra("poster_path",mSliderItems.get(position).getPosterPath())
        ));
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;
        TextView tvName,tvDesc;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.imageView_slider);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);

        }
    }

}
