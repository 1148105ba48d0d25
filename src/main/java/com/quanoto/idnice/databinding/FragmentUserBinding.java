/*
 * Holds direct references to every view of the user profile layout so a fragment can reach them
 * without repeated lookups. Both inflate methods end in bind, and bind can also be given an
 * already inflated root directly. bind finds each view by ID below the root and throws an
 * exception naming the first ID it cannot find. Only when every lookup succeeds does it call the
 * private constructor, so each public field of a constructed instance is non-null. The root and
 * clRoot refer to the same CoordinatorLayout object.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.roundedimageview.RoundedImageView;

/**
 * 用户个人主页Fragment布局
 * 基于XML布局文件自动生成的ViewBinding类
 * 提供对用户主页所有UI组件的类型安全访问
 */
public final class FragmentUserBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind fills it by casting the view it was given, so the
   * same object also sits in clRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /** 应用栏布局 */
  @NonNull
  public final AppBarLayout appBar;

  /** 用户姓名展示区域 */
  @NonNull
  public final ConstraintLayout clName;

  /** 专利申请功能区域 */
  @NonNull
  public final ConstraintLayout clPatentApply;

  /** 专利记录功能区域 */
  @NonNull
  public final ConstraintLayout clPatentRecords;

  /** 积分功能区域 */
  @NonNull
  public final ConstraintLayout clPoints;

  /** 主协调布局 */
  @NonNull
  public final CoordinatorLayout clRoot;

  /** 用户信息区域 */
  @NonNull
  public final ConstraintLayout clUser;

  /** 顶部信息区域 */
  @NonNull
  public final ConstraintLayout clyHeader;

  /** 可折叠标题栏 */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /** 返回按钮 */
  @NonNull
  public final AppCompatImageView ivBack;

  /** 编辑按钮 */
  @NonNull
  public final AppCompatImageView ivEdit;

  /** 荣誉等级图标 */
  @NonNull
  public final AppCompatImageView ivHonorLevel;

  /** 会员类型图标 */
  @NonNull
  public final AppCompatImageView ivMemberType;

  /** 开通会员按钮 */
  @NonNull
  public final AppCompatImageView ivOpenMember;

  /** 专利申请图标 */
  @NonNull
  public final AppCompatImageView ivPatentApply;

  /** 专利记录图标 */
  @NonNull
  public final AppCompatImageView ivPatentRecords;

  /** 积分背景图标 */
  @NonNull
  public final AppCompatImageView ivPointsBg;

  /** 设置按钮 */
  @NonNull
  public final AppCompatImageView ivSettings;

  /** 分享按钮 */
  @NonNull
  public final AppCompatImageView ivShare;

  /** 用户会员类型图标 */
  @NonNull
  public final AppCompatImageView ivUserMemberType;

  /** 用户积分图标 */
  @NonNull
  public final AppCompatImageView ivUserPoints;

  /** 会员指导提示区域 */
  @NonNull
  public final LinearLayout llMemberGuideTips;

  /** 专利相关功能区域 */
  @NonNull
  public final LinearLayout llPatent;

  /** 用户头像圆角图片 */
  @NonNull
  public final RoundedImageView rivUserAvatar;

  /** 用户功能标签页 */
  @NonNull
  public final TabLayout tabUser;

  /** 主工具栏 */
  @NonNull
  public final Toolbar toolbar;

  /** 账户手机号文本 */
  @NonNull
  public final AppCompatTextView tvAccountPhone;

  /** 购买积分文本 */
  @NonNull
  public final TextView tvBuyPoints;

  /** 会员名称文本 */
  @NonNull
  public final TextView tvMemberName;

  /** 会员状态提示文本 */
  @NonNull
  public final AppCompatTextView tvMemberStatusTips;

  /** 标题名称文本 */
  @NonNull
  public final TextView tvTitleName;

  /** 用户名称文本 */
  @NonNull
  public final TextView tvUserName;

  /** 用户积分文本 */
  @NonNull
  public final TextView tvUserPoints;

  /** 用户功能内容滑动页面 */
  @NonNull
  public final ViewPager2 vpUser;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself stores the views without checking them.
   */
  private FragmentUserBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout clName, @NonNull ConstraintLayout clPatentApply,
      @NonNull ConstraintLayout clPatentRecords, @NonNull ConstraintLayout clPoints,
      @NonNull CoordinatorLayout clRoot, @NonNull ConstraintLayout clUser,
      @NonNull ConstraintLayout clyHeader, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivHonorLevel, @NonNull AppCompatImageView ivMemberType,
      @NonNull AppCompatImageView ivOpenMember, @NonNull AppCompatImageView ivPatentApply,
      @NonNull AppCompatImageView ivPatentRecords, @NonNull AppCompatImageView ivPointsBg,
      @NonNull AppCompatImageView ivSettings, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatImageView ivUserMemberType, @NonNull AppCompatImageView ivUserPoints,
      @NonNull LinearLayout llMemberGuideTips, @NonNull LinearLayout llPatent,
      @NonNull RoundedImageView rivUserAvatar, @NonNull TabLayout tabUser, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvAccountPhone, @NonNull TextView tvBuyPoints,
      @NonNull TextView tvMemberName, @NonNull AppCompatTextView tvMemberStatusTips,
      @NonNull TextView tvTitleName, @NonNull TextView tvUserName, @NonNull TextView tvUserPoints,
      @NonNull ViewPager2 vpUser) {
    // Each parameter maps to the field of the same name, so adding a view means changing the field
    // list, this parameter list and the constructor call in bind together.
    this.rootView = rootView;
    this.appBar = appBar;
    this.clName = clName;
    this.clPatentApply = clPatentApply;
    this.clPatentRecords = clPatentRecords;
    this.clPoints = clPoints;
    this.clRoot = clRoot;
    this.clUser = clUser;
    this.clyHeader = clyHeader;
    this.collapsingToolbar = collapsingToolbar;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivHonorLevel = ivHonorLevel;
    this.ivMemberType = ivMemberType;
    this.ivOpenMember = ivOpenMember;
    this.ivPatentApply = ivPatentApply;
    this.ivPatentRecords = ivPatentRecords;
    this.ivPointsBg = ivPointsBg;
    this.ivSettings = ivSettings;
    this.ivShare = ivShare;
    this.ivUserMemberType = ivUserMemberType;
    this.ivUserPoints = ivUserPoints;
    this.llMemberGuideTips = llMemberGuideTips;
    this.llPatent = llPatent;
    this.rivUserAvatar = rivUserAvatar;
    this.tabUser = tabUser;
    this.toolbar = toolbar;
    this.tvAccountPhone = tvAccountPhone;
    this.tvBuyPoints = tvBuyPoints;
    this.tvMemberName = tvMemberName;
    this.tvMemberStatusTips = tvMemberStatusTips;
    this.tvTitleName = tvTitleName;
    this.tvUserName = tvUserName;
    this.tvUserPoints = tvUserPoints;
    this.vpUser = vpUser;
  }

  /**
   * Returns the narrower CoordinatorLayout type allowed by ViewBinding, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * 创建FragmentUserBinding实例
   * 从布局文件中初始化所有UI组件引用
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to be resolved against;
    // the three-argument form keeps them when a container is available.
    return inflate(inflater, null, false);
  }

  /**
   * 创建FragmentUserBinding实例
   * 从布局文件中初始化所有UI组件引用，并可选择是否附加到父布局
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true: with attach set
    // it would return the parent rather than the layout root that bind needs, while passing parent
    // still lets the root's layout attributes be resolved.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // Attachment is done by hand after inflation, adding the root as parent's last child; passing
    // true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps the freshly inflated root, not parent, whatever attachToParent says.
    return bind(root);
  }

  /**
   * The argument must be the CoordinatorLayout root itself, not a parent of it, because it is cast
   * to that type and searched below.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup that returns null breaks out of this labeled block, skipping the constructor
    // call and landing on the throw below, so a constructed binding never holds a null view.
    missingId: {
      // id is set before each lookup so that, when a lookup fails, it still holds the ID that was
      // not found for the error message. Lookups run in this fixed order and stop at the first
      // miss, so only one missing ID is reported even when several are absent.
      id = R.id.app_bar;
      // findChildViewById searches the views below the root and returns null when none carries the
      // ID; a view of another type under this ID throws ClassCastException at this assignment
      // instead.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_name;
      ConstraintLayout clName = ViewBindings.findChildViewById(rootView, id);
      if (clName == null) {
        break missingId;
      }

      id = R.id.cl_patent_apply;
      ConstraintLayout clPatentApply = ViewBindings.findChildViewById(rootView, id);
      if (clPatentApply == null) {
        break missingId;
      }

      id = R.id.cl_patent_records;
      ConstraintLayout clPatentRecords = ViewBindings.findChildViewById(rootView, id);
      if (clPatentRecords == null) {
        break missingId;
      }

      id = R.id.cl_points;
      ConstraintLayout clPoints = ViewBindings.findChildViewById(rootView, id);
      if (clPoints == null) {
        break missingId;
      }

      // The root is taken as clRoot without a lookup, because the search covers only views below
      // the root; this step sets no id and cannot fail, though a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout clRoot = (CoordinatorLayout) rootView;

      id = R.id.cl_user;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.cly_header;
      ConstraintLayout clyHeader = ViewBindings.findChildViewById(rootView, id);
      if (clyHeader == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_honor_level;
      AppCompatImageView ivHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivHonorLevel == null) {
        break missingId;
      }

      id = R.id.iv_member_type;
      AppCompatImageView ivMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberType == null) {
        break missingId;
      }

      id = R.id.iv_open_member;
      AppCompatImageView ivOpenMember = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMember == null) {
        break missingId;
      }

      id = R.id.iv_patent_apply;
      AppCompatImageView ivPatentApply = ViewBindings.findChildViewById(rootView, id);
      if (ivPatentApply == null) {
        break missingId;
      }

      id = R.id.iv_patent_records;
      AppCompatImageView ivPatentRecords = ViewBindings.findChildViewById(rootView, id);
      if (ivPatentRecords == null) {
        break missingId;
      }

      id = R.id.iv_points_bg;
      AppCompatImageView ivPointsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPointsBg == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_user_member_type;
      AppCompatImageView ivUserMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivUserMemberType == null) {
        break missingId;
      }

      id = R.id.iv_user_points;
      AppCompatImageView ivUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPoints == null) {
        break missingId;
      }

      id = R.id.ll_member_guide_tips;
      LinearLayout llMemberGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (llMemberGuideTips == null) {
        break missingId;
      }

      id = R.id.ll_patent;
      LinearLayout llPatent = ViewBindings.findChildViewById(rootView, id);
      if (llPatent == null) {
        break missingId;
      }

      id = R.id.riv_user_avatar;
      RoundedImageView rivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivUserAvatar == null) {
        break missingId;
      }

      // Only references to the tab strip and, later, the pager are stored; nothing in this class
      // links tabUser to vpUser.
      id = R.id.tab_user;
      TabLayout tabUser = ViewBindings.findChildViewById(rootView, id);
      if (tabUser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_account_phone;
      AppCompatTextView tvAccountPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPhone == null) {
        break missingId;
      }

      id = R.id.tv_buy_points;
      TextView tvBuyPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPoints == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_status_tips;
      AppCompatTextView tvMemberStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberStatusTips == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_points;
      TextView tvUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPoints == null) {
        break missingId;
      }

      id = R.id.vp_user;
      ViewPager2 vpUser = ViewBindings.findChildViewById(rootView, id);
      if (vpUser == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded; the root is cast again and passed both as
      // the root and as clRoot.
      return new FragmentUserBinding((CoordinatorLayout) rootView, appBar, clName, clPatentApply,
          clPatentRecords, clPoints, clRoot, clUser, clyHeader, collapsingToolbar, ivBack, ivEdit,
          ivHonorLevel, ivMemberType, ivOpenMember, ivPatentApply, ivPatentRecords, ivPointsBg,
          ivSettings, ivShare, ivUserMemberType, ivUserPoints, llMemberGuideTips, llPatent,
          rivUserAvatar, tabUser, toolbar, tvAccountPhone, tvBuyPoints, tvMemberName,
          tvMemberStatusTips, tvTitleName, tvUserName, tvUserPoints, vpUser);
    }
    // Example: if the layout lacks iv_share, the lookups through iv_settings succeed, the one for
    // iv_share returns null, and id still holds R.id.iv_share, so getResourceName yields a full
    // name of the form package:id/iv_share.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's non-null result contract; the message is the fixed prefix joined with
    // that name, and views after the missing one are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
