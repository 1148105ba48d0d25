/*
 * Holds typed references to the views of the fragment_personal_center layout, so callers reach
 * them as fields instead of repeating id lookups. Both inflate methods turn the layout resource
 * into a view tree and pass its root to bind. bind looks up each expected id under that root and
 * builds the object only if every lookup succeeds. The first id not found ends binding with a
 * NullPointerException that names it, so each looked-up field of a returned instance is non-null.
 * The root is a CoordinatorLayout, reachable through getRoot and also as the clRoot field.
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
 * Instances come only from bind, since the constructor is private; both inflate paths also end in
 * bind. Every field is final, so a binding points at the same views for its whole life, and a
 * fresh binding is needed whenever the layout is inflated again.
 */
public final class FragmentPersonalCenterBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as clRoot, because bind
   * passes the one cast rootView for both constructor arguments.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clCers;

  @NonNull
  public final ConstraintLayout clMemberStatus;

  @NonNull
  public final ConstraintLayout clPatents;

  @NonNull
  public final ConstraintLayout clPoints;

  /**
   * Unlike the other view fields, this one is not filled by an id lookup. bind casts the root to
   * get it, so it has no missing-view check of its own.
   */
  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final ConstraintLayout clSiteMessage;

  @NonNull
  public final ConstraintLayout clSvipGuideTips;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final ConstraintLayout clWorks;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCreatorCommunity;

  @NonNull
  public final AppCompatImageView ivCrowdfunding;

  @NonNull
  public final AppCompatImageView ivHonorLevel;

  @NonNull
  public final AppCompatImageView ivMemberCorporate;

  @NonNull
  public final AppCompatImageView ivMemberCorporateTag;

  @NonNull
  public final AppCompatImageView ivMemberType;

  @NonNull
  public final AppCompatImageView ivPointsBg;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final AppCompatImageView ivShareInvite;

  @NonNull
  public final AppCompatImageView ivSiteMessage;

  @NonNull
  public final AppCompatImageView ivUserMemberType;

  @NonNull
  public final AppCompatImageView ivUserPoints;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSvipGuideTips;

  /**
   * The only field whose type comes from the app's own package rather than the platform, AndroidX
   * or Material libraries.
   */
  @NonNull
  public final RoundedImageView rivUserAvatar;

  @NonNull
  public final TabLayout tabInteractionWorks;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvAccountPhone;

  /**
   * This field, tvMsgUnreadCount, tvTitleName and tvUserPoints are typed as TextView, while the
   * other text fields are AppCompatTextView. Each declared type must be the class the layout puts
   * under that id, or a supertype of it; otherwise bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView tvBuyPoints;

  @NonNull
  public final AppCompatTextView tvCerNum;

  @NonNull
  public final AppCompatTextView tvMemberGuideTips1;

  @NonNull
  public final AppCompatTextView tvMemberGuideTips2;

  @NonNull
  public final AppCompatTextView tvMemberOption;

  @NonNull
  public final TextView tvMsgUnreadCount;

  @NonNull
  public final AppCompatTextView tvPatentNum;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final TextView tvUserPoints;

  @NonNull
  public final AppCompatTextView tvWorkNum;

  /**
   * Declared as plain View, so any class placed under view_member_status_bg satisfies bind's typed
   * assignment, but callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewMemberStatusBg;

  @NonNull
  public final View viewSvipGuideBg;

  @NonNull
  public final ViewPager2 vpInteractionWorks;

  /**
   * Only stores references and does no lookup or null check of its own; it relies on bind having
   * checked every view first. Many parameters share a type, so the argument order in bind must
   * match this list exactly. A swapped pair of same-typed arguments would still compile and bind
   * the wrong view to a field.
   */
  private FragmentPersonalCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clCers,
      @NonNull ConstraintLayout clMemberStatus, @NonNull ConstraintLayout clPatents,
      @NonNull ConstraintLayout clPoints, @NonNull CoordinatorLayout clRoot,
      @NonNull ConstraintLayout clSiteMessage, @NonNull ConstraintLayout clSvipGuideTips,
      @NonNull ConstraintLayout clUser, @NonNull ConstraintLayout clWorks,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivCreatorCommunity, @NonNull AppCompatImageView ivCrowdfunding,
      @NonNull AppCompatImageView ivHonorLevel, @NonNull AppCompatImageView ivMemberCorporate,
      @NonNull AppCompatImageView ivMemberCorporateTag, @NonNull AppCompatImageView ivMemberType,
      @NonNull AppCompatImageView ivPointsBg, @NonNull AppCompatImageView ivSettings,
      @NonNull AppCompatImageView ivShareInvite, @NonNull AppCompatImageView ivSiteMessage,
      @NonNull AppCompatImageView ivUserMemberType, @NonNull AppCompatImageView ivUserPoints,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llSvipGuideTips,
      @NonNull RoundedImageView rivUserAvatar, @NonNull TabLayout tabInteractionWorks,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvAccountPhone,
      @NonNull TextView tvBuyPoints, @NonNull AppCompatTextView tvCerNum,
      @NonNull AppCompatTextView tvMemberGuideTips1, @NonNull AppCompatTextView tvMemberGuideTips2,
      @NonNull AppCompatTextView tvMemberOption, @NonNull TextView tvMsgUnreadCount,
      @NonNull AppCompatTextView tvPatentNum, @NonNull TextView tvTitleName,
      @NonNull AppCompatTextView tvUserName, @NonNull TextView tvUserPoints,
      @NonNull AppCompatTextView tvWorkNum, @NonNull View viewMemberStatusBg,
      @NonNull View viewSvipGuideBg, @NonNull ViewPager2 vpInteractionWorks) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clCers = clCers;
    this.clMemberStatus = clMemberStatus;
    this.clPatents = clPatents;
    this.clPoints = clPoints;
    this.clRoot = clRoot;
    this.clSiteMessage = clSiteMessage;
    this.clSvipGuideTips = clSvipGuideTips;
    this.clUser = clUser;
    this.clWorks = clWorks;
    this.collapsingToolbar = collapsingToolbar;
    this.ivBack = ivBack;
    this.ivCreatorCommunity = ivCreatorCommunity;
    this.ivCrowdfunding = ivCrowdfunding;
    this.ivHonorLevel = ivHonorLevel;
    this.ivMemberCorporate = ivMemberCorporate;
    this.ivMemberCorporateTag = ivMemberCorporateTag;
    this.ivMemberType = ivMemberType;
    this.ivPointsBg = ivPointsBg;
    this.ivSettings = ivSettings;
    this.ivShareInvite = ivShareInvite;
    this.ivSiteMessage = ivSiteMessage;
    this.ivUserMemberType = ivUserMemberType;
    this.ivUserPoints = ivUserPoints;
    this.llHeader = llHeader;
    this.llSvipGuideTips = llSvipGuideTips;
    this.rivUserAvatar = rivUserAvatar;
    this.tabInteractionWorks = tabInteractionWorks;
    this.toolbar = toolbar;
    this.tvAccountPhone = tvAccountPhone;
    this.tvBuyPoints = tvBuyPoints;
    this.tvCerNum = tvCerNum;
    this.tvMemberGuideTips1 = tvMemberGuideTips1;
    this.tvMemberGuideTips2 = tvMemberGuideTips2;
    this.tvMemberOption = tvMemberOption;
    this.tvMsgUnreadCount = tvMsgUnreadCount;
    this.tvPatentNum = tvPatentNum;
    this.tvTitleName = tvTitleName;
    this.tvUserName = tvUserName;
    this.tvUserPoints = tvUserPoints;
    this.tvWorkNum = tvWorkNum;
    this.viewMemberStatusBg = viewMemberStatusBg;
    this.viewSvipGuideBg = viewSvipGuideBg;
    this.vpInteractionWorks = vpInteractionWorks;
  }

  /**
   * Declares CoordinatorLayout instead of the interface's View return type, so callers can use
   * CoordinatorLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater builds layout parameters for the top-level element
   * only when it is given a parent, so here that element's layout_ attributes are not applied to
   * the returned root.
   */
  @NonNull
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because the attach step calls
   * parent.addView directly. With attachToParent false, parent may be null and serves only for
   * layout parameters.
   */
  @NonNull
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent is used only so
    // LayoutInflater can build matching layout parameters. Attaching separately makes inflate
    // return the layout's own root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_personal_center, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the inflated tree is already a
      // child of parent.
      parent.addView(root);
    }
    // May throw NullPointerException if the inflated layout lacks any expected id, or
    // ClassCastException if a view's class does not fit its field type.
    return bind(root);
  }

  /**
   * Works on a tree inflated anywhere, as long as it has this layout's structure. Ids are checked
   * in a fixed order, so a layout missing several views reports only the first. For example, if
   * both iv_back and toolbar were absent, the error would name iv_back because it is checked
   * earlier. findChildViewById is generic, so a view whose class does not fit the typed local
   * fails with ClassCastException at that assignment instead of being reported as a missing id.
   */
  @NonNull
  public static FragmentPersonalCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after it, and the success
    // path returns from inside. Reaching the code after the block therefore means a view was
    // missing.
    missingId: {
      id = R.id.app_bar;
      // Searches the views under rootView, not rootView itself; the root is obtained by the cast
      // further down instead of through this lookup.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_cers;
      ConstraintLayout clCers = ViewBindings.findChildViewById(rootView, id);
      if (clCers == null) {
        break missingId;
      }

      id = R.id.cl_member_status;
      ConstraintLayout clMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (clMemberStatus == null) {
        break missingId;
      }

      id = R.id.cl_patents;
      ConstraintLayout clPatents = ViewBindings.findChildViewById(rootView, id);
      if (clPatents == null) {
        break missingId;
      }

      id = R.id.cl_points;
      ConstraintLayout clPoints = ViewBindings.findChildViewById(rootView, id);
      if (clPoints == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a CoordinatorLayout. That
      // error is separate from the missing-id path, since the cast sits outside any null check.
      CoordinatorLayout clRoot = (CoordinatorLayout) rootView;

      id = R.id.cl_site_message;
      ConstraintLayout clSiteMessage = ViewBindings.findChildViewById(rootView, id);
      if (clSiteMessage == null) {
        break missingId;
      }

      id = R.id.cl_svip_guide_tips;
      ConstraintLayout clSvipGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (clSvipGuideTips == null) {
        break missingId;
      }

      id = R.id.cl_user;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.cl_works;
      ConstraintLayout clWorks = ViewBindings.findChildViewById(rootView, id);
      if (clWorks == null) {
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

      id = R.id.iv_creator_community;
      AppCompatImageView ivCreatorCommunity = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorCommunity == null) {
        break missingId;
      }

      id = R.id.iv_crowdfunding;
      AppCompatImageView ivCrowdfunding = ViewBindings.findChildViewById(rootView, id);
      if (ivCrowdfunding == null) {
        break missingId;
      }

      id = R.id.iv_honor_level;
      AppCompatImageView ivHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivHonorLevel == null) {
        break missingId;
      }

      id = R.id.iv_member_corporate;
      AppCompatImageView ivMemberCorporate = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberCorporate == null) {
        break missingId;
      }

      id = R.id.iv_member_corporate_tag;
      AppCompatImageView ivMemberCorporateTag = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberCorporateTag == null) {
        break missingId;
      }

      id = R.id.iv_member_type;
      AppCompatImageView ivMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberType == null) {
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

      id = R.id.iv_share_invite;
      AppCompatImageView ivShareInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivShareInvite == null) {
        break missingId;
      }

      id = R.id.iv_site_message;
      AppCompatImageView ivSiteMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivSiteMessage == null) {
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

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_svip_guide_tips;
      LinearLayout llSvipGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (llSvipGuideTips == null) {
        break missingId;
      }

      id = R.id.riv_user_avatar;
      RoundedImageView rivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tab_interaction_works;
      TabLayout tabInteractionWorks = ViewBindings.findChildViewById(rootView, id);
      if (tabInteractionWorks == null) {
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

      id = R.id.tv_cer_num;
      AppCompatTextView tvCerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCerNum == null) {
        break missingId;
      }

      id = R.id.tv_member_guide_tips1;
      AppCompatTextView tvMemberGuideTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberGuideTips1 == null) {
        break missingId;
      }

      id = R.id.tv_member_guide_tips2;
      AppCompatTextView tvMemberGuideTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberGuideTips2 == null) {
        break missingId;
      }

      id = R.id.tv_member_option;
      AppCompatTextView tvMemberOption = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberOption == null) {
        break missingId;
      }

      id = R.id.tv_msg_unread_count;
      TextView tvMsgUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgUnreadCount == null) {
        break missingId;
      }

      id = R.id.tv_patent_num;
      AppCompatTextView tvPatentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPatentNum == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_points;
      TextView tvUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPoints == null) {
        break missingId;
      }

      id = R.id.tv_work_num;
      AppCompatTextView tvWorkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkNum == null) {
        break missingId;
      }

      id = R.id.view_member_status_bg;
      View viewMemberStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (viewMemberStatusBg == null) {
        break missingId;
      }

      id = R.id.view_svip_guide_bg;
      View viewSvipGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSvipGuideBg == null) {
        break missingId;
      }

      id = R.id.vp_interaction_works;
      ViewPager2 vpInteractionWorks = ViewBindings.findChildViewById(rootView, id);
      if (vpInteractionWorks == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again here for the root
      // argument, and clRoot from the earlier cast is passed right after it, so both fields hold
      // the same view.
      return new FragmentPersonalCenterBinding((CoordinatorLayout) rootView, appBar, clCers,
          clMemberStatus, clPatents, clPoints, clRoot, clSiteMessage, clSvipGuideTips, clUser,
          clWorks, collapsingToolbar, ivBack, ivCreatorCommunity, ivCrowdfunding, ivHonorLevel,
          ivMemberCorporate, ivMemberCorporateTag, ivMemberType, ivPointsBg, ivSettings,
          ivShareInvite, ivSiteMessage, ivUserMemberType, ivUserPoints, llHeader, llSvipGuideTips,
          rivUserAvatar, tabInteractionWorks, toolbar, tvAccountPhone, tvBuyPoints, tvCerNum,
          tvMemberGuideTips1, tvMemberGuideTips2, tvMemberOption, tvMsgUnreadCount, tvPatentNum,
          tvTitleName, tvUserName, tvUserPoints, tvWorkNum, viewMemberStatusBg, viewSvipGuideBg,
          vpInteractionWorks);
    }
    // id still holds the value set just before the failed lookup. getResourceName gives the full
    // "package:type/entry" form. For example, a missing cl_cers view yields
    // "com.quanoto.idnice:id/cl_cers".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never has to check the result of bind
    // or inflate for null. The message carries the resource name resolved on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
