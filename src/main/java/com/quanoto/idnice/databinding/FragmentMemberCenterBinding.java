/*
 * Inflates or wraps the R.layout.fragment_member_center view tree and holds typed references to
 * its root and 52 child views, so callers can reach them without their own id lookups. Both
 * inflate overloads end in bind, which looks up each child id in a fixed order and passes the
 * results to the private constructor. If any id is absent, bind throws instead of returning, so a
 * returned instance always has every field set. All fields are final, so an instance never changes
 * after bind returns, and getRoot hands back the same root ConstraintLayout each time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.SmartCropImageView;
import com.quanoto.idnice.infra.base.ui.components.roundedimageview.RoundedImageView;

public final class FragmentMemberCenterBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout in bind and returned by getRoot; it is the view
   * callers add to a window or fragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds the view whose id matches the field's name, as paired in bind,
   * such as clSvipMonth2 with R.id.cl_svip_month2. The declared type is the type bind casts the
   * found view to.
   */
  @NonNull
  public final ConstraintLayout clSvipMonth2;

  @NonNull
  public final ConstraintLayout clSvipYear;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBuyPoints;

  /**
   * Declared as SmartCropImageView, so the lookup in bind throws ClassCastException if the view
   * with this id in the inflated tree is of a different class.
   */
  @NonNull
  public final SmartCropImageView ivMembershipBenefits;

  @NonNull
  public final AppCompatImageView ivMoreParameters;

  @NonNull
  public final AppCompatImageView ivUserMemberType;

  @NonNull
  public final AppCompatImageView ivVipTag;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCompleteBenefits;

  @NonNull
  public final LinearLayout llNoticeAndQa;

  @NonNull
  public final LinearLayout llSvipMonth;

  @NonNull
  public final LinearLayout llSvipYearReward;

  @NonNull
  public final LinearLayout llUserPoints;

  @NonNull
  public final LinearLayout llVipMonth;

  /**
   * Typed as RoundedImageView; as with the other custom types, bind casts the found view to this
   * class.
   */
  @NonNull
  public final RoundedImageView rivUserAvatar;

  /**
   * Found by id like the others; views nested inside this scroll view are still found by bind,
   * because each lookup searches whole subtrees under the root.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvBuyNotice;

  /**
   * Typed as AppCompatTextView rather than TextView, unlike most text fields here, so bind
   * requires that exact class or a subclass at this id.
   */
  @NonNull
  public final AppCompatTextView tvCompleteBenefits;

  @NonNull
  public final TextView tvFqa;

  @NonNull
  public final TextView tvMemberAgreement;

  @NonNull
  public final TextView tvMemberStatus;

  @NonNull
  public final TextView tvMemberTips;

  @NonNull
  public final TextView tvOpenMember;

  @NonNull
  public final TextView tvOriginalPriceTips;

  @NonNull
  public final TextView tvSvipMonth;

  @NonNull
  public final TextView tvSvipMonth2;

  @NonNull
  public final TextView tvSvipMonth2Desc;

  @NonNull
  public final TextView tvSvipMonth2Period;

  @NonNull
  public final TextView tvSvipMonth2Price;

  @NonNull
  public final TextView tvSvipMonth2RewardPoints;

  @NonNull
  public final TextView tvSvipMonthDesc;

  @NonNull
  public final TextView tvSvipMonthPeriod;

  @NonNull
  public final TextView tvSvipMonthPrice;

  @NonNull
  public final TextView tvSvipMonthRewardPoints;

  @NonNull
  public final TextView tvSvipYear;

  @NonNull
  public final TextView tvSvipYearDesc;

  @NonNull
  public final TextView tvSvipYearMonthAverage;

  @NonNull
  public final TextView tvSvipYearPeriod;

  @NonNull
  public final TextView tvSvipYearPrice;

  @NonNull
  public final TextView tvSvipYearRewardPoints;

  @NonNull
  public final TextView tvTrialPriceTag;

  @NonNull
  public final TextView tvUpgradable;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvUserPoints;

  @NonNull
  public final TextView tvVipMonth;

  @NonNull
  public final TextView tvVipMonthPeriod;

  @NonNull
  public final TextView tvVipMonthPrice;

  @NonNull
  public final TextView tvVipMonthRewardPoints;

  /**
   * Typed as plain View, so any view class at this id passes the cast in bind; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View viewPackageTop;

  /**
   * Stores the views it receives without checking them; bind guarantees none is null before it
   * calls this. Parameter order must match the positional call in bind exactly.
   */
  private FragmentMemberCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSvipMonth2, @NonNull ConstraintLayout clSvipYear,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout clUser,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBuyPoints,
      @NonNull SmartCropImageView ivMembershipBenefits,
      @NonNull AppCompatImageView ivMoreParameters, @NonNull AppCompatImageView ivUserMemberType,
      @NonNull AppCompatImageView ivVipTag, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCompleteBenefits, @NonNull LinearLayout llNoticeAndQa,
      @NonNull LinearLayout llSvipMonth, @NonNull LinearLayout llSvipYearReward,
      @NonNull LinearLayout llUserPoints, @NonNull LinearLayout llVipMonth,
      @NonNull RoundedImageView rivUserAvatar, @NonNull NestedScrollView scrollContent,
      @NonNull TextView tvBuyNotice, @NonNull AppCompatTextView tvCompleteBenefits,
      @NonNull TextView tvFqa, @NonNull TextView tvMemberAgreement, @NonNull TextView tvMemberStatus,
      @NonNull TextView tvMemberTips, @NonNull TextView tvOpenMember,
      @NonNull TextView tvOriginalPriceTips, @NonNull TextView tvSvipMonth,
      @NonNull TextView tvSvipMonth2, @NonNull TextView tvSvipMonth2Desc,
      @NonNull TextView tvSvipMonth2Period, @NonNull TextView tvSvipMonth2Price,
      @NonNull TextView tvSvipMonth2RewardPoints, @NonNull TextView tvSvipMonthDesc,
      @NonNull TextView tvSvipMonthPeriod, @NonNull TextView tvSvipMonthPrice,
      @NonNull TextView tvSvipMonthRewardPoints, @NonNull TextView tvSvipYear,
      @NonNull TextView tvSvipYearDesc, @NonNull TextView tvSvipYearMonthAverage,
      @NonNull TextView tvSvipYearPeriod, @NonNull TextView tvSvipYearPrice,
      @NonNull TextView tvSvipYearRewardPoints, @NonNull TextView tvTrialPriceTag,
      @NonNull TextView tvUpgradable, @NonNull AppCompatTextView tvUserName,
      @NonNull AppCompatTextView tvUserPoints, @NonNull TextView tvVipMonth,
      @NonNull TextView tvVipMonthPeriod, @NonNull TextView tvVipMonthPrice,
      @NonNull TextView tvVipMonthRewardPoints, @NonNull View viewPackageTop) {
    // The root is stored apart from the 52 children; getRoot returns it.
    this.rootView = rootView;
    // Assignments follow the parameter order one to one. Two same-typed arguments swapped in the
    // call from bind would still compile and would bind the wrong views.
    this.clSvipMonth2 = clSvipMonth2;
    this.clSvipYear = clSvipYear;
    this.clTitle = clTitle;
    this.clUser = clUser;
    this.ivBack = ivBack;
    this.ivBuyPoints = ivBuyPoints;
    this.ivMembershipBenefits = ivMembershipBenefits;
    this.ivMoreParameters = ivMoreParameters;
    this.ivUserMemberType = ivUserMemberType;
    this.ivVipTag = ivVipTag;
    this.llBottom = llBottom;
    this.llCompleteBenefits = llCompleteBenefits;
    this.llNoticeAndQa = llNoticeAndQa;
    this.llSvipMonth = llSvipMonth;
    this.llSvipYearReward = llSvipYearReward;
    this.llUserPoints = llUserPoints;
    this.llVipMonth = llVipMonth;
    this.rivUserAvatar = rivUserAvatar;
    this.scrollContent = scrollContent;
    this.tvBuyNotice = tvBuyNotice;
    this.tvCompleteBenefits = tvCompleteBenefits;
    this.tvFqa = tvFqa;
    this.tvMemberAgreement = tvMemberAgreement;
    this.tvMemberStatus = tvMemberStatus;
    this.tvMemberTips = tvMemberTips;
    this.tvOpenMember = tvOpenMember;
    this.tvOriginalPriceTips = tvOriginalPriceTips;
    this.tvSvipMonth = tvSvipMonth;
    this.tvSvipMonth2 = tvSvipMonth2;
    this.tvSvipMonth2Desc = tvSvipMonth2Desc;
    this.tvSvipMonth2Period = tvSvipMonth2Period;
    this.tvSvipMonth2Price = tvSvipMonth2Price;
    this.tvSvipMonth2RewardPoints = tvSvipMonth2RewardPoints;
    this.tvSvipMonthDesc = tvSvipMonthDesc;
    this.tvSvipMonthPeriod = tvSvipMonthPeriod;
    this.tvSvipMonthPrice = tvSvipMonthPrice;
    this.tvSvipMonthRewardPoints = tvSvipMonthRewardPoints;
    this.tvSvipYear = tvSvipYear;
    this.tvSvipYearDesc = tvSvipYearDesc;
    this.tvSvipYearMonthAverage = tvSvipYearMonthAverage;
    this.tvSvipYearPeriod = tvSvipYearPeriod;
    this.tvSvipYearPrice = tvSvipYearPrice;
    this.tvSvipYearRewardPoints = tvSvipYearRewardPoints;
    this.tvTrialPriceTag = tvTrialPriceTag;
    this.tvUpgradable = tvUpgradable;
    this.tvUserName = tvUserName;
    this.tvUserPoints = tvUserPoints;
    this.tvVipMonth = tvVipMonth;
    this.tvVipMonthPeriod = tvVipMonthPeriod;
    this.tvVipMonthPrice = tvVipMonthPrice;
    this.tvVipMonthRewardPoints = tvVipMonthRewardPoints;
    this.viewPackageTop = viewPackageTop;
  }

  /**
   * Returns the stored root; it is the same object that was passed to bind, narrowed to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_ attributes from the XML
   * get no LayoutParams; the caller must supply them when adding the root somewhere.
   */
  @NonNull
  public static FragmentMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets a parent supply LayoutParams for the root; attachToParent chooses whether the root is
   * also added to that parent. parent must be non-null when attachToParent is true, or the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static FragmentMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true, so that inflate
    // returns the layout's root rather than the parent; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_member_center, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the LayoutParams the inflater built from
      // parent.
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing child still throws from bind even though
    // the root may already be in parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all 52 ids, whether it came
   * from inflate or from another inflation path. Returns a full binding or throws; it never
   * returns null or a partial result.
   */
  @NonNull
  public static FragmentMemberCenterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block. Each break jumps past the return to the code
    // after the block, with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. For example, if only tv_fqa
      // were absent, the first 21 lookups would succeed, the 22nd would break, and the message
      // would name tv_fqa; ids after it are not checked.
      id = R.id.cl_svip_month2;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, so
      // an id placed on the root would not be found.
      ConstraintLayout clSvipMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (clSvipMonth2 == null) {
        break missingId;
      }

      id = R.id.cl_svip_year;
      ConstraintLayout clSvipYear = ViewBindings.findChildViewById(rootView, id);
      if (clSvipYear == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_user;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_buy_points;
      AppCompatImageView ivBuyPoints = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyPoints == null) {
        break missingId;
      }

      // The generic result is cast when assigned to this SmartCropImageView local, so a view of
      // another class at this id throws ClassCastException here, not the missing-view exception.
      id = R.id.iv_membership_benefits;
      SmartCropImageView ivMembershipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivMembershipBenefits == null) {
        break missingId;
      }

      id = R.id.iv_more_parameters;
      AppCompatImageView ivMoreParameters = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreParameters == null) {
        break missingId;
      }

      id = R.id.iv_user_member_type;
      AppCompatImageView ivUserMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivUserMemberType == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      AppCompatImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_complete_benefits;
      LinearLayout llCompleteBenefits = ViewBindings.findChildViewById(rootView, id);
      if (llCompleteBenefits == null) {
        break missingId;
      }

      id = R.id.ll_notice_and_qa;
      LinearLayout llNoticeAndQa = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeAndQa == null) {
        break missingId;
      }

      id = R.id.ll_svip_month;
      LinearLayout llSvipMonth = ViewBindings.findChildViewById(rootView, id);
      if (llSvipMonth == null) {
        break missingId;
      }

      id = R.id.ll_svip_year_reward;
      LinearLayout llSvipYearReward = ViewBindings.findChildViewById(rootView, id);
      if (llSvipYearReward == null) {
        break missingId;
      }

      id = R.id.ll_user_points;
      LinearLayout llUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (llUserPoints == null) {
        break missingId;
      }

      id = R.id.ll_vip_month;
      LinearLayout llVipMonth = ViewBindings.findChildViewById(rootView, id);
      if (llVipMonth == null) {
        break missingId;
      }

      // Same cast rule as the other typed lookups: the view at riv_user_avatar must be a
      // RoundedImageView.
      id = R.id.riv_user_avatar;
      RoundedImageView rivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivUserAvatar == null) {
        break missingId;
      }

      // The scroll view is looked up only as one more child; views inside it come from their own
      // lookups later in this sequence.
      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_buy_notice;
      TextView tvBuyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNotice == null) {
        break missingId;
      }

      // Requires an AppCompatTextView at tv_complete_benefits; a plain TextView there fails the
      // cast.
      id = R.id.tv_complete_benefits;
      AppCompatTextView tvCompleteBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteBenefits == null) {
        break missingId;
      }

      id = R.id.tv_fqa;
      TextView tvFqa = ViewBindings.findChildViewById(rootView, id);
      if (tvFqa == null) {
        break missingId;
      }

      id = R.id.tv_member_agreement;
      TextView tvMemberAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAgreement == null) {
        break missingId;
      }

      id = R.id.tv_member_status;
      TextView tvMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberStatus == null) {
        break missingId;
      }

      id = R.id.tv_member_tips;
      TextView tvMemberTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTips == null) {
        break missingId;
      }

      id = R.id.tv_open_member;
      TextView tvOpenMember = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMember == null) {
        break missingId;
      }

      id = R.id.tv_original_price_tips;
      TextView tvOriginalPriceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceTips == null) {
        break missingId;
      }

      id = R.id.tv_svip_month;
      TextView tvSvipMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonth == null) {
        break missingId;
      }

      // tv_svip_month2 and tv_svip_month are separate ids with separate lookups; each must be
      // present on its own.
      id = R.id.tv_svip_month2;
      TextView tvSvipMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonth2 == null) {
        break missingId;
      }

      id = R.id.tv_svip_month2_desc;
      TextView tvSvipMonth2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonth2Desc == null) {
        break missingId;
      }

      id = R.id.tv_svip_month2_period;
      TextView tvSvipMonth2Period = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonth2Period == null) {
        break missingId;
      }

      id = R.id.tv_svip_month2_price;
      TextView tvSvipMonth2Price = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonth2Price == null) {
        break missingId;
      }

      id = R.id.tv_svip_month2_reward_points;
      TextView tvSvipMonth2RewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonth2RewardPoints == null) {
        break missingId;
      }

      id = R.id.tv_svip_month_desc;
      TextView tvSvipMonthDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonthDesc == null) {
        break missingId;
      }

      id = R.id.tv_svip_month_period;
      TextView tvSvipMonthPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonthPeriod == null) {
        break missingId;
      }

      id = R.id.tv_svip_month_price;
      TextView tvSvipMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_svip_month_reward_points;
      TextView tvSvipMonthRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipMonthRewardPoints == null) {
        break missingId;
      }

      id = R.id.tv_svip_year;
      TextView tvSvipYear = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipYear == null) {
        break missingId;
      }

      id = R.id.tv_svip_year_desc;
      TextView tvSvipYearDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipYearDesc == null) {
        break missingId;
      }

      // tv_svip_year_month_average is the 40th of the 52 lookups; a failure here means the 39 ids
      // before it were all found.
      id = R.id.tv_svip_year_month_average;
      TextView tvSvipYearMonthAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipYearMonthAverage == null) {
        break missingId;
      }

      id = R.id.tv_svip_year_period;
      TextView tvSvipYearPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipYearPeriod == null) {
        break missingId;
      }

      id = R.id.tv_svip_year_price;
      TextView tvSvipYearPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipYearPrice == null) {
        break missingId;
      }

      id = R.id.tv_svip_year_reward_points;
      TextView tvSvipYearRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipYearRewardPoints == null) {
        break missingId;
      }

      id = R.id.tv_trial_price_tag;
      TextView tvTrialPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialPriceTag == null) {
        break missingId;
      }

      id = R.id.tv_upgradable;
      TextView tvUpgradable = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradable == null) {
        break missingId;
      }

      // tv_user_name and tv_user_points, the next lookup, both require AppCompatTextView.
      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_points;
      AppCompatTextView tvUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPoints == null) {
        break missingId;
      }

      id = R.id.tv_vip_month;
      TextView tvVipMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMonth == null) {
        break missingId;
      }

      id = R.id.tv_vip_month_period;
      TextView tvVipMonthPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMonthPeriod == null) {
        break missingId;
      }

      id = R.id.tv_vip_month_price;
      TextView tvVipMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_month_reward_points;
      TextView tvVipMonthRewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMonthRewardPoints == null) {
        break missingId;
      }

      // The last of the 52 lookups; reaching the constructor call below means every id was found.
      id = R.id.view_package_top;
      View viewPackageTop = ViewBindings.findChildViewById(rootView, id);
      if (viewPackageTop == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout comes only after all 52 lookups, so a missing
      // child is reported before a wrong root type. A root of another class then throws
      // ClassCastException. Arguments are positional and must keep the constructor's parameter
      // order.
      return new FragmentMemberCenterBinding((ConstraintLayout) rootView, clSvipMonth2, clSvipYear,
          clTitle, clUser, ivBack, ivBuyPoints, ivMembershipBenefits, ivMoreParameters,
          ivUserMemberType, ivVipTag, llBottom, llCompleteBenefits, llNoticeAndQa, llSvipMonth,
          llSvipYearReward, llUserPoints, llVipMonth, rivUserAvatar, scrollContent, tvBuyNotice,
          tvCompleteBenefits, tvFqa, tvMemberAgreement, tvMemberStatus, tvMemberTips, tvOpenMember,
          tvOriginalPriceTips, tvSvipMonth, tvSvipMonth2, tvSvipMonth2Desc, tvSvipMonth2Period,
          tvSvipMonth2Price, tvSvipMonth2RewardPoints, tvSvipMonthDesc, tvSvipMonthPeriod,
          tvSvipMonthPrice, tvSvipMonthRewardPoints, tvSvipYear, tvSvipYearDesc,
          tvSvipYearMonthAverage, tvSvipYearPeriod, tvSvipYearPrice, tvSvipYearRewardPoints,
          tvTrialPriceTag, tvUpgradable, tvUserName, tvUserPoints, tvVipMonth, tvVipMonthPeriod,
          tvVipMonthPrice, tvVipMonthRewardPoints, viewPackageTop);
    }
    // Reached only through a break, since the success path returns inside the block.
    // getResourceName turns the int id into its full "package:id/entry" name, such as one ending
    // in ":id/tv_fqa", so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to reflect that a @NonNull field would otherwise be null;
    // callers see the first missing id only, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
