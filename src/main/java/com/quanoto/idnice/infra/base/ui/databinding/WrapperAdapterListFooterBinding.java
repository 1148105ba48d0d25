/*
 * Inflates the list footer layout and binds its FrameLayout root to a message TextView and a
 * ProgressBar, both of which are required. Both inflate overloads end in bind, which looks up the
 * two children in order and fails on the first one that is missing. As a result, a constructed
 * instance always carries non-null references to both views.
 */
package com.quanoto.idnice.infra.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.infra.base.ui.R;

/**
 * Holds the root and the two footer children in final fields that are set once, by a private
 * constructor that only bind calls.
 */
public final class WrapperAdapterListFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView wrapperAdapterIdItemMsgTv;

  @NonNull
  public final ProgressBar wrapperAdapterIdItemPb;

  private WrapperAdapterListFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView wrapperAdapterIdItemMsgTv, @NonNull ProgressBar wrapperAdapterIdItemPb) {
    this.rootView = rootView;
    this.wrapperAdapterIdItemMsgTv = wrapperAdapterIdItemMsgTv;
    this.wrapperAdapterIdItemPb = wrapperAdapterIdItemPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapperAdapterListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapperAdapterListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachToParent true requires a non-null
    // parent for the addView step.
    View root = inflater.inflate(R.layout.wrapper_adapter_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapperAdapterListFooterBinding bind(@NonNull View rootView) {

    int id;
    // The message view is looked up first, then the progress bar, and id is overwritten before
    // each lookup. After a break, id names the view that was absent, for example
    // wrapper_adapter_id_item_pb when only the progress bar is missing.
    missingId: {
      id = R.id.wrapper_adapter_id_item_msg_tv;
      TextView wrapperAdapterIdItemMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (wrapperAdapterIdItemMsgTv == null) {
        break missingId;
      }

      id = R.id.wrapper_adapter_id_item_pb;
      ProgressBar wrapperAdapterIdItemPb = ViewBindings.findChildViewById(rootView, id);
      if (wrapperAdapterIdItemPb == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new WrapperAdapterListFooterBinding((FrameLayout) rootView, wrapperAdapterIdItemMsgTv,
          wrapperAdapterIdItemPb);
    }
    // The exception carries the resource name of the missing id rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
