/*
 * Binds the works tab layout: the inflate methods create it and hand it to bind, which uses the
 * ConstraintLayout root as rootLayout, finds the tab strip, the generate text view and the pager
 * below it, and throws naming the first ID it cannot find.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.R;

/**
 * 用户作品标签页Fragment布局
 * 基于XML布局文件自动生成的ViewBinding类
 * 提供对用户作品标签页所有UI组件的类型安全访问
 */
public final class FragmentUserWorksTabBinding implements ViewBinding {
  /**
   * Same object as rootLayout, since bind passes the cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** 根布局容器 */
  @NonNull
  public final ConstraintLayout rootLayout;

  /** 作品分类标签页 */
  @NonNull
  public final TabLayout tabWorks;

  /** 生成按钮 */
  @NonNull
  public final AppCompatTextView tvGenerate;

  /** 作品内容滑动页面 */
  @NonNull
  public final ViewPager2 vpWorks;

  private FragmentUserWorksTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TabLayout tabWorks,
      @NonNull AppCompatTextView tvGenerate, @NonNull ViewPager2 vpWorks) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tabWorks = tabWorks;
    this.tvGenerate = tvGenerate;
    this.vpWorks = vpWorks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 创建FragmentUserWorksTabBinding实例
   * 从布局文件中初始化所有UI组件引用
   */
  @NonNull
  public static FragmentUserWorksTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 创建FragmentUserWorksTabBinding实例
   * 从布局文件中初始化所有UI组件引用，并可选择是否附加到父布局
   */
  @NonNull
  public static FragmentUserWorksTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_works_tab, parent, false);
    // The inflater never attaches at the call above; the root is added to parent here only when
    // asked, and the binding always wraps the root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserWorksTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root itself serves as rootLayout with no lookup, so this step sets no id and cannot
      // fail, but a root that is not a ConstraintLayout throws ClassCastException before any view
      // is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tab_works;
      TabLayout tabWorks = ViewBindings.findChildViewById(rootView, id);
      if (tabWorks == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      AppCompatTextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.vp_works;
      ViewPager2 vpWorks = ViewBindings.findChildViewById(rootView, id);
      if (vpWorks == null) {
        break missingId;
      }

      return new FragmentUserWorksTabBinding((ConstraintLayout) rootView, rootLayout, tabWorks,
          tvGenerate, vpWorks);
    }
    // Example: when vp_works is absent, tab_works and tv_generate are found first, id still holds
    // R.id.vp_works, and the message ends with that resource's full name ending in id/vp_works.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
