// Stand-in for the image slider's com.smarteist.autoimageslider.SliderView: a FrameLayout holding an androidx
// ViewPager whose PagerAdapter makes and binds each slide through the SliderViewAdapter; auto cycling moves to
// the next slide every scroll time, back to the first after the last.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * This stub draws no page indicator, unlike the library's SliderView, which shows an indicator of
 * dots with the slides by default.
 */
public class SliderView extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };
    private boolean autoCycle;
    private int scrollTimeInSec = 2;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        final SliderPagerAdapter pagerAdapter = new SliderPagerAdapter(sliderAdapter);
        sliderAdapter.setDataSetObserver(pagerAdapter::notifyDataSetChanged);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            handler.removeCallbacks(cycle);
        }
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        if (autoCycle) {
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private static final class SliderPagerAdapter extends PagerAdapter {

        private final SliderViewAdapter<SliderViewAdapter.ViewHolder> sliderAdapter;

        @SuppressWarnings("unchecked")
        SliderPagerAdapter(SliderViewAdapter<?> sliderAdapter) {
            this.sliderAdapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) sliderAdapter;
        }

        @Override
        public int getCount() {
            return sliderAdapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SliderViewAdapter.ViewHolder holder = sliderAdapter.onCreateViewHolder(container);
            sliderAdapter.onBindViewHolder(holder, position);
            container.addView(holder.itemView);
            return holder.itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE; // rebind every slide on notifyDataSetChanged
        }
    }
}
