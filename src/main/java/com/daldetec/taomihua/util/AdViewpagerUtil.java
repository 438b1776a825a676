/*
 * Drives an endlessly looping image carousel. setDatas copies the URLs, builds one dot per image,
 * installs an adapter with thousands of virtual pages and starts a self-reposting timer. Each
 * virtual position maps to a real image by position modulo the list size, both in the adapter and
 * in the page listener that lights the matching dot. The timer advances one page every three
 * seconds unless the user is dragging or there is at most one image; the page listener keeps
 * isDragging current.
 */
package com.daldetec.taomihua.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：ViewPager循环展示图片，3秒自动切换，下方圆点指示当前页
 */
public class AdViewpagerUtil {
    /**
     * Milliseconds between automatic page turns, and also before the first one after setDatas.
     */
    private static final int DELAY = 3000;
    private Context context;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private int dotSize;
    private List<String> urls = new ArrayList<>();
    private OnAdItemClickListener onAdItemClickListener;
    /**
     * Bound to the Looper of the thread that constructs this object, so the timer's page changes
     * run there; construct it on the main thread.
     */
    private Handler handler = new Handler();
    private boolean isDragging = false;

    private Runnable autoRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the turn while a finger is on the pager or when there are zero or one images,
            // since a single image has no page to move to.
            if (!isDragging && urls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // Reposted on every tick, even a skipped one, so the loop runs until removeCallbacks;
            // only setDatas removes it.
            handler.postDelayed(this, DELAY);
        }
    };

    public interface OnAdItemClickListener {
        void onItemClick(View v, int flag);
    }

    public AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout dotsLayout, int dotSize) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotsLayout = dotsLayout;
        // The dp size from the caller is converted to pixels once, here.
        this.dotSize = UntilScreen.dip2px(dotSize);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (urls.size() > 0) {
                    // Maps the virtual page to a real image, e.g. with 3 URLs position 3001 lights
                    // dot 1.
                    selectDot(position % urls.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the DRAGGING state pauses the timer; settling and idle both clear the flag.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }

    public void setOnAdItemClickListener(OnAdItemClickListener onAdItemClickListener) {
        this.onAdItemClickListener = onAdItemClickListener;
    }

    public void setDatas(int count, List<String> list) {
        // count must lie between 0 and list.size() or subList throws; copying detaches the
        // carousel from later changes to the caller's list.
        urls = new ArrayList<>(list.subList(0, count));
        dotsLayout.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side leaves one full dot size between neighbouring
            // dots.
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            dotsLayout.addView(dot, lp);
        }
        viewPager.setAdapter(new AdAdapter());
        // Starting at size*1000 leaves about 1000 loops of room in each direction, and since the
        // start is a multiple of size it shows image 0; e.g. 3 URLs start at 3000 of 6000 pages.
        int start = urls.size() > 1 ? urls.size() * 1000 : 0;
        viewPager.setCurrentItem(start, false);
        // Matches the start position, whose remainder is always 0, so the first dot is lit right
        // away.
        selectDot(0);
        // Removing first keeps repeated setDatas calls from stacking timers, which would turn
        // pages faster than once per delay.
        handler.removeCallbacks(autoRunnable);
        handler.postDelayed(autoRunnable, DELAY);
    }

    private void selectDot(int index) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The current dot is white and the rest semi-transparent; a new oval drawable is made
            // for each dot on every change.
            drawable.setColor(i == index ? Color.WHITE : Color.parseColor("#80000000"));
            dotsLayout.getChildAt(i).setBackgroundDrawable(drawable);
        }
    }

    private class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // More than one image gives 2000 virtual pages per image; one image gives a single
            // page and an empty list gives none, so instantiateItem never divides by zero.
            return urls.size() > 1 ? urls.size() * 2000 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The real image index, from 0 to size minus 1, used both for the URL and for the
            // click callback.
            final int index = position % urls.size();
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(urls.get(index)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdItemClickListener != null) {
                        onAdItemClickListener.onItemClick(v, index);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView itself, which is also why isViewFromObject can compare
            // by identity.
            container.removeView((View) object);
        }
    }
}
