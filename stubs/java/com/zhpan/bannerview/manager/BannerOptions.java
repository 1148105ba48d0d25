// Stand-in for BannerViewPager's options (not served), under the one-letter field names the app's callers set.
package com.zhpan.bannerview.manager;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;

public class BannerOptions {
    /** Wrap around from the last page to the first. */
    public boolean b = true;
    /** Turn the pages automatically every k ms. */
    public boolean c = true;
    /** Space between pages, px. */
    public int e;
    /** Width of the next page shown at the right edge, px. */
    public int f;
    /** Width of the previous page shown at the left edge, px. */
    public int g;
    /** Orientation (ViewPager2.ORIENTATION_*). */
    public int h = ViewPager2.ORIENTATION_HORIZONTAL;
    /** Scale of the side pages (1 = none). */
    public float i = 1f;
    /** Visibility of the page indicator (View.VISIBLE / GONE). */
    public int j = View.VISIBLE;
    /** Interval of the automatic turning, ms. */
    public int k = 3000;
}
