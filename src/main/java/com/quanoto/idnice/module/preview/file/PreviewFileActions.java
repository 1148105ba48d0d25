/*
 * Turns three actions of a file preview fragment into Kotlin one-argument functions, one instance
 * per action. invoke casts its argument to View and hands it, with the stored fragment, to the
 * static method chosen by id, returning whatever that method returns.
 */
package com.quanoto.idnice.module.preview.file;

public final class PreviewFileActions implements kotlin.jvm.functions.Function1 {
  public PreviewFileActions(PreviewFileFragment fragment, int id) {
    this.id = id;
    switch (id) {
      case 0:
        this.fragment = fragment;
        break;
      case 1:
        this.fragment = fragment;
        break;
      default:
        this.fragment = fragment;
        break;
    }
  }
  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    switch (this.id) {
      case 0:
        return PreviewFileFragment.finishOnClick(fragment, (android.view.View)value);
      case 1:
        return PreviewFileFragment.downloadFileOnClick(fragment, (android.view.View)value);
      default:
        return PreviewFileFragment.downloadPicOnClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.preview.file.PreviewFileFragment fragment;
}
