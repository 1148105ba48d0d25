// Stand-in for BannerViewPager (com.zhpan.bannerview.BannerViewPager, not served): a ViewPager2-based pager of
// pages from a BaseBannerAdapter, with side pages revealed, page margin and scale, optional automatic turning that
// follows the host lifecycle, under the one-letter members its callers use (g: options, i: adapter,
// j: page callback, n: host lifecycle, c(list): create, e(index, smooth): select).
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;
import com.zhpan.bannerview.manager.BannerManager;
import com.zhpan.bannerview.manager.BannerOptions;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements DefaultLifecycleObserver {
    /** The options. */
    public final BannerManager g = new BannerManager();
    /** The adapter of the pages. */
    public BaseBannerAdapter<T> i;
    /** Told of page changes. */
    public ViewPager2.OnPageChangeCallback j;
    /** The host's lifecycle. */
    public Lifecycle n;

    private final ViewPager2 pager;
    private final Runnable turn = this::turnPage;
    private boolean looping;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (j != null) {
                    j.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (j != null) {
                    j.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (j != null) {
                    j.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Builds the pager with the options and shows the list. */
    public void c(List<? extends T> list) {
        if (i == null) {
            throw new IllegalStateException("the adapter (i) must be set before create");
        }
        // No indicator view is added and nothing reads the indicator option j, unlike the library,
        // which draws a page indicator over the banner by default.
        BannerOptions options = g.a();
        pager.setOrientation(options.h);
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        int left = options.g + options.e;
        int right = options.f + options.e;
        if (options.h == ViewPager2.ORIENTATION_HORIZONTAL) {
            inner.setPadding(options.g > 0 ? left : 0, 0, options.f > 0 ? right : 0, 0);
        } else {
            inner.setPadding(0, options.g > 0 ? left : 0, 0, options.f > 0 ? right : 0);
        }
        inner.setClipToPadding(false);
        pager.setOffscreenPageLimit(1);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(options.e));
        if (options.i != 1f) {
            float scale = options.i;
            transformer.addTransformer((page, position) -> {
                float s = scale + (1f - scale) * (1f - Math.min(1f, Math.abs(position)));
                page.setScaleX(s);
                page.setScaleY(s);
            });
        }
        pager.setPageTransformer(transformer);
        if (pager.getAdapter() != i) {
            pager.setAdapter(i);
        }
        i.setData(list == null ? new ArrayList<>() : list);
        startLoop();
    }

    /** Replaces the pages. */
    public void refreshData(List<? extends T> list) {
        if (i != null) {
            i.setData(list == null ? new ArrayList<>() : list);
            startLoop();
        }
    }

    public List<T> getData() {
        return i == null ? new ArrayList<>() : i.getData();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Selects a page. */
    public void e(int index, boolean smoothScroll) {
        pager.setCurrentItem(index, smoothScroll);
    }

    public void startLoop() {
        stopLoop();
        BannerOptions options = g.a();
        if (options.c && i != null && i.getItemCount() > 1) {
            looping = true;
            postDelayed(turn, options.k);
        }
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(turn);
    }

    private void turnPage() {
        if (!looping || i == null || i.getItemCount() < 2) {
            return;
        }
        int next = pager.getCurrentItem() + 1;
        if (next >= i.getItemCount()) {
            if (!g.a().b) {
                stopLoop();
                return;
            }
            // After the last page the stub sets page 0 without a smooth scroll, so the banner
            // jumps back to the start. The library instead gives its adapter a very large item
            // count when looping, so automatic turning keeps scrolling forward.
            next = 0;
        }
        pager.setCurrentItem(next, next != 0);
        postDelayed(turn, g.a().k);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stopLoop();
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
