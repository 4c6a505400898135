// Stand-in for the image slider's com.smarteist.autoimageslider.SliderViewAdapter (not served by any registry
// here): an adapter of slides, each made and bound through a ViewHolder; SliderView shows them in a ViewPager.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private Runnable dataSetObserver;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public void notifyDataSetChanged() {
        if (dataSetObserver != null) {
            dataSetObserver.run();
        }
    }

    void setDataSetObserver(Runnable dataSetObserver) {
        this.dataSetObserver = dataSetObserver;
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
