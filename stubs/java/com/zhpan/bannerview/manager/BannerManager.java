// Stand-in for BannerViewPager's manager (not served): holds the options, as field a and through a().
package com.zhpan.bannerview.manager;

public class BannerManager {
    public final BannerOptions a = new BannerOptions();

    public BannerOptions a() {
        return a;
    }
}
