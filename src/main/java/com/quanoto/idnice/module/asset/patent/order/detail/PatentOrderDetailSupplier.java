/*
 * Supplies values on demand for many screens through one no-argument Kotlin function type, so each
 * lazy holder or factory can be given an instance built from just an index. invoke switches on
 * that index and calls the matching static factory on a fragment, popup or helper class, returning
 * whatever it builds. No state is kept between calls. Exactly one index builds its value inline
 * instead of delegating.
 */
package com.quanoto.idnice.module.asset.patent.order.detail;

import com.quanoto.idnice.infra.base.ui.compose.theme.ColorsKt;
import com.quanoto.idnice.infra.base.ui.permission.PermissionRequester;
import com.quanoto.idnice.module.asset.patent.order.list.ParentOrderListFragment;
import com.quanoto.idnice.module.asset.works.detail.two_d.Work2dDetailFragment;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerate2Fragment;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerateFragment;
import com.quanoto.idnice.module.asset.works.user.UserWorksFragment;
import com.quanoto.idnice.module.inspiration.open.OpenWorksFragment;
import com.quanoto.idnice.module.inspiration.template.list.HomeTemplateFragment;
import com.quanoto.idnice.module.settings.feedback.HelpFeedbackFragment;
import com.quanoto.idnice.module.user.auth.RealNameAuthFragment;
import com.quanoto.idnice.module.user.honor.level.HonorLevelsFragment;
import com.quanoto.idnice.module.user.msg.SiteMessagesFragment;
import com.quanoto.idnice.module.user.msg.notification.NotificationsFragment;
import com.quanoto.idnice.module.user.open.UserOpenWorksFragment;
import com.quanoto.idnice.module.user.points.BuyPointsFragment;
import com.quanoto.idnice.module.user.points.usage_record.PointsUsageRecordsFragment;
import com.quanoto.idnice.module.user.recognize.RecognizeWorksFragment;
import com.quanoto.idnice.ui.widdget.dialog.share.ShareAndOperationPopup;
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper;
import com.quanoto.idnice.ui.widdget.dialog.share.ShareSentencePosterPopup;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

/* Shared no-argument supplier; the case index selects which lazy value is created. */
public final class PatentOrderDetailSupplier implements Function0 {
    /**
     * Set once in the constructor. 0 to 28 pick a named factory; every other value, negative ones
     * included, reaches the permission requester in the default branch.
     */
    public final int caseIndex;

    public PatentOrderDetailSupplier(int i) {
        caseIndex = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Several classes appear at more than one index (WorkGenerate2Fragment at 3 to 5,
        // WorkGenerateFragment at 6 to 8, and others at neighbouring pairs), each index calling a
        // different factory. An index must therefore match the type its caller casts the result
        // to.
        switch (this.caseIndex) {
            case 0:
                return PatentOrderDetailFragment.createLazyValue();
            case 1:
                return ParentOrderListFragment.createLazyValue();
            case 2:
                return Work2dDetailFragment.createLazyValue();
            case 3:
                return WorkGenerate2Fragment.createLazyValue();
            case 4:
                return WorkGenerate2Fragment.createSecondLazyValue();
            case 5:
                return WorkGenerate2Fragment.createThirdLazyValue();
            case 6:
                return WorkGenerateFragment.createLazyValue();
            case 7:
                return WorkGenerateFragment.createSecondLazyValue();
            case 8:
                return WorkGenerateFragment.createThirdLazyValue();
            case 9:
                return UserWorksFragment.createLazyValue();
            case 10:
                return OpenWorksFragment.createLazyValue();
            case 11:
                return HomeTemplateFragment.createLazyValue();
            case 12:
                return HelpFeedbackFragment.createLazyValue();
            case 13:
                return RealNameAuthFragment.createLazyValue();
            case 14:
                return HonorLevelsFragment.createLazyValue();
            case 15:
                return SiteMessagesFragment.createLazyValue();
            case 16:
                return NotificationsFragment.createLazyValue();
            case 17:
                return UserOpenWorksFragment.createLazyValue();
            case 18:
                return BuyPointsFragment.createLazyValue();
            case 19:
                return PointsUsageRecordsFragment.createLazyValue();
            case 20:
                return PointsUsageRecordsFragment.createSecondLazyValue();
            case 21:
                return RecognizeWorksFragment.createLazyValue();
            case 22:
                return ShareAndOperationPopup.createLazyValue();
            case 23:
                return ShareAndOperationPopup.createSecondLazyValue();
            case 24:
                return ShareHelper.createLazyValue();
            case 25:
                return ShareHelper.createSecondLazyValue();
            case 26:
                return ShareSentencePosterPopup.createLazyValue();
            // The block scopes its locals to this case so they do not clash with other branches of
            // the switch.
            case 27:
                {
                    // Maps each directionality value to its enum constant.
                    Iterable entries = CharDirectionality.d;
                    // collectionSizeOrDefault uses the real size when the entries form a
                    // Collection and 10 otherwise. mapCapacity then enlarges that count so the map
                    // can be filled without resizing; for example, 10 becomes 14.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    // The capacity is never set below 16, so the example's 14 still allocates 16.
                    int size = capacity < 16 ? 16 : capacity;
                    // LinkedHashMap keeps insertion order, so iterating the result follows the
                    // order of the source entries.
                    Map map = new LinkedHashMap<>(size);
                    for (Object entry : entries) {
                        // If two entries give the same key, the later one replaces the earlier,
                        // leaving one value per key.
                        map.put(((CharDirectionality) entry).a, entry);
                    }
                    // A new map is built on every call to invoke, so a caller that wants it built
                    // once must keep the result.
                    return map;
                }
            case 28:
                return ColorsKt.createDefaultColors();
            default:
                // Reached for any index outside 0 to 28.
                return PermissionRequester.createLazyValue();
        }
    }
}
