/*
 * Wraps two deferred steps of an image preview fragment as a Runnable so they can be posted to run
 * later. run takes no input, and the id picks which static helper receives the stored fragment.
 */
package com.quanoto.idnice.module.preview.img;

public final class PreviewImagesRunnable implements java.lang.Runnable {
  public PreviewImagesRunnable(PreviewImagesFragment fragment, int id) {
    this.id = id;
    switch (id) {
      case 0:
        this.fragment = fragment;
        break;
      default:
        this.fragment = fragment;
        break;
    }
  }
  @Override
  public final void run() {
    switch (this.id) {
      case 0:
        PreviewImagesFragment$ImgPagerAdapter$instantiateItem$4.startPostponedTransition(fragment);
        break;
      default:
        PreviewImagesFragment$initDragViewHelper$1$1$1$1.finishOnDragClose(fragment);
        break;
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.preview.img.PreviewImagesFragment fragment;
}
