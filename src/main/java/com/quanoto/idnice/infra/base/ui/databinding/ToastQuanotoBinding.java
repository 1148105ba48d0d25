/*
 * Wraps an inflated toast layout so callers get its FrameLayout root and the message TextView
 * without repeated lookups. Both inflate overloads end in bind, which performs the single child
 * lookup and either builds the instance or throws, so every instance holds a view that existed
 * when it was bound.
 */
package com.quanoto.idnice.infra.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.infra.base.ui.R;

/**
 * Typed handle on the toast_quanoto layout: a FrameLayout root whose only required child is
 * toastMessage.
 */
public final class ToastQuanotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView toastMessage;

  private ToastQuanotoBinding(@NonNull FrameLayout rootView, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastQuanotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the returned view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastQuanotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.toast_quanoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastQuanotoBinding bind(@NonNull View rootView) {

    int id;
    // If the child is absent, the block is left with id still set to the looked-up resource, so
    // the exception below can name it.
    missingId: {
      id = R.id.toast_message;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new ToastQuanotoBinding((FrameLayout) rootView, toastMessage);
    }
    // Converts the integer id into its resource name so that the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
