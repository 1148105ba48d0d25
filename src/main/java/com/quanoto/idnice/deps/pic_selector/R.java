package com.quanoto.idnice.deps.pic_selector;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ps_demo_blue_num_normal = 2131231195;

    public static int ps_demo_blue_num_selected = 2131231196;

    public static int ps_demo_blue_num_selector = 2131231197;

    public static int ps_demo_preview_blue_num_selected = 2131231198;

    public static int ps_demo_preview_blue_num_selector = 2131231199;

    private drawable() {}
  }
}
