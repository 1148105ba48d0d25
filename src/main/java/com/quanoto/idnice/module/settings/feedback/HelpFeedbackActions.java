/*
 * Adapts five help-and-feedback callbacks to Kotlin's one-argument function type: a permission
 * result, three clicks and an attachment list update. invoke picks the static HelpFeedbackFragment
 * method by the id fixed at construction and returns its result.
 */
package com.quanoto.idnice.module.settings.feedback;

public final class HelpFeedbackActions implements kotlin.jvm.functions.Function1 {
  public HelpFeedbackActions(HelpFeedbackFragment fragment, int id) {
    this.id = id;
    switch (id) {
      case 0:
        this.fragment = fragment;
        break;
      case 1:
        this.fragment = fragment;
        break;
      case 2:
        this.fragment = fragment;
        break;
      case 3:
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
        // Only id 0 unboxes a Boolean; a null permission result would throw NullPointerException
        // here.
        boolean bool = ((Boolean)value).booleanValue();
        return HelpFeedbackFragment.onPermissionResult(fragment, bool);
      case 1:
        return HelpFeedbackFragment.onBackClick(fragment, (android.view.View)value);
      case 2:
        return HelpFeedbackFragment.onUploadPhotoClick(fragment, (android.view.View)value);
      case 3:
        return HelpFeedbackFragment.onCommitClick(fragment, (android.view.View)value);
      default:
        // Ids 4 and up pass a raw List, so element types are not checked at this cast.
        return HelpFeedbackFragment.updateAttachments(fragment, (java.util.List)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.settings.feedback.HelpFeedbackFragment fragment;
}
