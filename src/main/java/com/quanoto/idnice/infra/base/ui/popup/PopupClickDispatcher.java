/*
 * Lets one Function1 class stand in for many single-argument callbacks across popups, fragments,
 * adapters and view models. Each instance pairs a selector with a target object. invoke switches
 * on the selector, casts the target and the incoming argument to the types that handler expects,
 * and returns the handler's result unchanged. The selector and target must be chosen together at
 * construction, because a mismatched pair fails with ClassCastException only when invoke runs, not
 * when the dispatcher is created.
 */
package com.quanoto.idnice.infra.base.ui.popup;

import android.text.Editable;
import android.view.View;

import com.quanoto.idnice.databinding.DialogInviteFriendsRewardsRulesBinding;
import com.quanoto.idnice.databinding.FragmentCanApplyCerWorkListBinding;
import com.quanoto.idnice.databinding.FragmentDefaultLoginBinding;
import com.quanoto.idnice.databinding.FragmentHelpFeedbackBinding;
import com.quanoto.idnice.databinding.FragmentPatentApplyBinding;
import com.quanoto.idnice.databinding.FragmentPatentOrderDetailBinding;
import com.quanoto.idnice.databinding.FragmentUserWorksTabBinding;
import com.quanoto.idnice.databinding.FragmentWorkGenerateBinding;
import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.infra.common.kts.SystemBarsInfo;
import com.quanoto.idnice.infra.permissions.MediaKtWithPermissionKt;
import com.quanoto.idnice.module.account.login.DefaultLoginFragment;
import com.quanoto.idnice.module.asset.cer.canApply.CanApplyCerWorkListFragment;
import com.quanoto.idnice.module.asset.patent.agreement.ParentSignAgreementFragment;
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyFragment;
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailFragment;
import com.quanoto.idnice.module.asset.works.WorksTabFragment;
import com.quanoto.idnice.module.asset.works.generate.ProductFeaturesRcvAdapter;
import com.quanoto.idnice.module.asset.works.generate.ProductStylesAdapter;
import com.quanoto.idnice.module.asset.works.generate.ProductStylesAdapter2;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerateFragment;
import com.quanoto.idnice.module.inspiration.InspirationTabFragment;
import com.quanoto.idnice.module.inspiration.open.OpenWorksFragment;
import com.quanoto.idnice.module.inspiration.template.list.HomeTemplateFragment;
import com.quanoto.idnice.module.pay.cashier.PayCashierModel;
import com.quanoto.idnice.module.preview.img.PreviewImagesFragment;
import com.quanoto.idnice.module.settings.devInfo.DevInfoFragment;
import com.quanoto.idnice.module.settings.feedback.HelpFeedbackFragment;
import com.quanoto.idnice.module.user.msg.SiteMessages2Fragment;
import com.quanoto.idnice.module.user.msg.notification.NotificationsFragment;
import com.quanoto.idnice.module.user.points.BuyPointsViewModel;
import com.quanoto.idnice.module.welcome.SplashScreenFragment;
import com.quanoto.idnice.ui.widdget.dialog.BuyNoticePopup;
import com.quanoto.idnice.ui.widdget.dialog.CertExamplePopup;
import com.quanoto.idnice.ui.widdget.dialog.InviteFriendsRewardsRulesPopup;
import com.quanoto.idnice.ui.widdget.dialog.PickerAddressPopup;
import com.quanoto.idnice.util.alipay.AlipayResult;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared single-argument callback; selector picks the handler and target is its first argument.
public final class PopupClickDispatcher implements Function1 {
   /**
    * Fixed at construction. Values 0 to 28 name specific handlers, and every other value,
    * including negative ones, reaches the PickerAddressPopup confirm handler.
    */
   public final int selector;
   /**
    * Its required type depends on selector: a BottomOperationPopup for 0 but a
    * FragmentDefaultLoginBinding for 3, because some handlers take a view binding instead of a
    * fragment, popup or adapter.
    */
   public final Object target;

   public PopupClickDispatcher(Object target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object invoke(Object arg) {
      // The argument type also varies by case: View for click handlers, and SystemBarsInfo,
      // Editable, List, Resource, AlipayResult or Boolean for the rest. Nothing is checked before
      // casting.
      switch (this.selector) {
         case 0:
            return BottomOperationPopup.onCancelClick((BottomOperationPopup)this.target, (View)arg);
         case 1:
            return CenterInputPopup.onCancelClick((CenterInputPopup)this.target, (View)arg);
         case 2:
            // Unboxes the argument, so a null or non-Boolean value throws before the handler runs.
            // Here the target is a Kotlin Function0 rather than a component instance.
            return MediaKtWithPermissionKt.onPermissionResult((Function0)this.target, ((Boolean)arg).booleanValue());
         case 3:
            return DefaultLoginFragment.onAgreementClicked((FragmentDefaultLoginBinding)this.target, (View)arg);
         case 4:
            // Cases 4, 8 and 27 all take SystemBarsInfo but cast the target to different binding
            // classes, so the selector alone decides which cast applies.
            return CanApplyCerWorkListFragment.onSystemBarsReady((FragmentCanApplyCerWorkListBinding)this.target, (SystemBarsInfo)arg);
         case 5:
            return ParentSignAgreementFragment.onBackClicked((ParentSignAgreementFragment)this.target, (View)arg);
         case 6:
            return PatentApplyFragment.onIssueInvoiceClick((FragmentPatentApplyBinding)this.target, (View)arg);
         case 7:
            return PatentOrderDetailFragment.copyOrderNo((FragmentPatentOrderDetailBinding)this.target, (View)arg);
         case 8:
            return WorksTabFragment.onSystemBarsReady((FragmentUserWorksTabBinding)this.target, (SystemBarsInfo)arg);
         case 9:
            return WorksTabFragment.onActionClick((WorksTabFragment)this.target, (View)arg);
         case 10:
            return ProductFeaturesRcvAdapter.onAddCustomClick((ProductFeaturesRcvAdapter)this.target, (View)arg);
         case 11:
            return ProductStylesAdapter.onStyleClick((ProductStylesAdapter)this.target, (View)arg);
         case 12:
            return ProductStylesAdapter2.onStyleClick((ProductStylesAdapter2)this.target, (View)arg);
         case 13:
            // Text-change cases 13 and 20 receive an Editable, and their target is a binding
            // rather than the fragment itself.
            return WorkGenerateFragment.onDescTextChanged((FragmentWorkGenerateBinding)this.target, (Editable)arg);
         case 14:
            // The List arguments in cases 14 and 18 are raw, so their element types are not
            // checked at this point.
            return InspirationTabFragment.populateTabs((InspirationTabFragment)this.target, (List)arg);
         case 15:
            // Cases 15, 16 and 22 forward a Resource to three different fragment targets.
            return OpenWorksFragment.handleWorksResource((OpenWorksFragment)this.target, (Resource)arg);
         case 16:
            return HomeTemplateFragment.handleResource((HomeTemplateFragment)this.target, (Resource)arg);
         case 17:
            // Cases 17 and 23 both forward an AlipayResult, but to different targets: a
            // PayCashierModel here and a BuyPointsViewModel below.
            return PayCashierModel.handleAlipayResult((PayCashierModel)this.target, (AlipayResult)arg);
         case 18:
            return PreviewImagesFragment.onImageUrlsChanged((PreviewImagesFragment)this.target, (List)arg);
         case 19:
            return DevInfoFragment.finishOnClick((DevInfoFragment)this.target, (View)arg);
         case 20:
            return HelpFeedbackFragment.onFeedbackTextChanged((FragmentHelpFeedbackBinding)this.target, (Editable)arg);
         case 21:
            return SiteMessages2Fragment.onActionClick((SiteMessages2Fragment)this.target, (View)arg);
         case 22:
            return NotificationsFragment.onNotificationResult((NotificationsFragment)this.target, (Resource)arg);
         case 23:
            return BuyPointsViewModel.handleAlipayResult((BuyPointsViewModel)this.target, (AlipayResult)arg);
         case 24:
            // Follows the same unboxing rule as case 2, so the argument must be a non-null
            // Boolean.
            return SplashScreenFragment.onPrivacyPolicyResult((SplashScreenFragment)this.target, ((Boolean)arg).booleanValue());
         case 25:
            return BuyNoticePopup.onConfirmClick((BuyNoticePopup)this.target, (View)arg);
         case 26:
            return CertExamplePopup.onCloseClick((CertExamplePopup)this.target, (View)arg);
         case 27:
            // Cases 27 and 28 both call InviteFriendsRewardsRulesPopup handlers but take different
            // targets: its binding for system bars, and the popup itself for the confirm click.
            return InviteFriendsRewardsRulesPopup.onSystemBarsReady((DialogInviteFriendsRewardsRulesBinding)this.target, (SystemBarsInfo)arg);
         case 28:
            return InviteFriendsRewardsRulesPopup.onConfirmClick((InviteFriendsRewardsRulesPopup)this.target, (View)arg);
         // The default branch, not a case 29, handles the PickerAddressPopup confirm. Any selector
         // outside 0 to 28 lands here and casts the target to PickerAddressPopup.
         default:
            return PickerAddressPopup.onConfirmClick((PickerAddressPopup)this.target, (View)arg);
      }
   }
}
