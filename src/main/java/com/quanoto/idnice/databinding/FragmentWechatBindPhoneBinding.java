/*
 * Binds a screen for entering a phone number and a verification code, with a title area, a back
 * icon, a logo and two text buttons. inflate creates the LinearLayout root and passes it to bind,
 * which looks up all seven views below it in a fixed order and stops with an exception naming the
 * first absent ID. Only when every lookup succeeds does the private constructor store them. The
 * root is kept separately and reached only through getRoot.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.SearchEditText;
import com.quanoto.idnice.infra.base.ui.components.roundedimageview.RoundedImageView;

/**
 * 微信绑定手机号Fragment布局
 * 基于XML布局文件自动生成的ViewBinding类
 * 提供对绑定手机号页面所有UI组件的类型安全访问
 */
public final class FragmentWechatBindPhoneBinding implements ViewBinding {
  /**
   * Filled from the view given to bind by a cast, so bind requires a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 标题区域布局 */
  @NonNull
  public final ConstraintLayout clTitle;

  /** 手机号输入框 */
  @NonNull
  public final AppCompatEditText etPhone;

  /** 验证码输入框 */
  @NonNull
  public final SearchEditText etVerifyCode;

  /** 返回按钮 */
  @NonNull
  public final AppCompatImageView ivBack;

  /** 应用Logo */
  @NonNull
  public final RoundedImageView ivLogo;

  /** 绑定按钮 */
  @NonNull
  public final TextView tvBind;

  /** 获取验证码按钮 */
  @NonNull
  public final TextView tvGetVerifyCode;

  /**
   * Stores views that bind has already checked; no argument is validated here.
   */
  private FragmentWechatBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etPhone,
      @NonNull SearchEditText etVerifyCode, @NonNull AppCompatImageView ivBack,
      @NonNull RoundedImageView ivLogo, @NonNull TextView tvBind,
      @NonNull TextView tvGetVerifyCode) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.tvBind = tvBind;
    this.tvGetVerifyCode = tvGetVerifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 创建FragmentWechatBindPhoneBinding实例
   * 从布局文件中初始化所有UI组件引用
   */
  @NonNull
  public static FragmentWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 创建FragmentWechatBindPhoneBinding实例
   * 从布局文件中初始化所有UI组件引用，并可选择是否附加到父布局
   */
  @NonNull
  public static FragmentWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call so the inflater returns the layout root, not parent;
    // parent only supplies the context for the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_wechat_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWechatBindPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Unlike the other two bindings, no field here stands for the root, so every field comes from
    // a lookup; all seven steps set id and any of them can end the block.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // Looked up like the rest, but its declared type is the app's SearchEditText, so a plain
      // EditText under this ID fails the assignment with ClassCastException.
      id = R.id.et_verify_code;
      SearchEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      RoundedImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every view has been found.
      return new FragmentWechatBindPhoneBinding((LinearLayout) rootView, clTitle, etPhone,
          etVerifyCode, ivBack, ivLogo, tvBind, tvGetVerifyCode);
    }
    // Example: with tv_bind absent, the first five lookups pass, id holds R.id.tv_bind, and the
    // message names that ID while tv_get_verify_code is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
