/*
 * Routes events from the generate screen to one of twenty-four static handlers on
 * WorkGenerateFragment, chosen by the integer tag given at construction. The one class serves
 * clicks, dialog results, permission results and observed data. For that reason invoke casts the
 * single argument to the type each handler expects: View, Boolean, String, Integer, List, or one
 * of the WorkCategory, WorkFeature, WorkInfoDetail and WorkTemplateDetail models. The handler's
 * return value is passed back to the caller unchanged.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.WorkCategory;
import com.quanoto.idnice.deps.service.model.response.WorkFeature;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;
import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class WorkGenerateEventDispatcher implements Function1 {
    /**
     * Handler selector fixed at construction. Values 0 to 22 pick a named case, and every other
     * value, including 23 or a negative number, falls through to onCategoryBClick.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ WorkGenerateFragment fragment;

    public /* synthetic */ WorkGenerateEventDispatcher(WorkGenerateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The constructor does not check the tag, so a wrong pairing of tag and argument type
        // shows up only as a ClassCastException at the cast in the chosen case.
        switch (kind) {
            case 0: return WorkGenerateFragment.onMemberClick(this.fragment, (View)obj);
            case 1: return WorkGenerateFragment.toggleAllParameters(this.fragment, (View)obj);
            case 2: return WorkGenerateFragment.onAddParamClick(this.fragment, (View)obj);
            // Cases 3, 17 and 18 unbox the Boolean, so a null argument throws NullPointerException
            // there. Case 8 and the Integer cases 6 and 15 hand over the boxed object as it is,
            // null included.
            case 3: return WorkGenerateFragment.onPicturePermissionResult(this.fragment, ((Boolean)obj).booleanValue());
            case 4: return WorkGenerateFragment.onFeatureInputResult(this.fragment, (String)obj);
            case 5: return WorkGenerateFragment.onSelectedCategoryChanged(this.fragment, (WorkCategory)obj);
            case 6: return WorkGenerateFragment.onPointsErrorCode(this.fragment, (Integer)obj);
            // The List cases cast to the raw List type, so the element type is not checked here; a
            // wrong element only fails when something later reads it.
            case 7: return WorkGenerateFragment.onStylesChanged(this.fragment, (List)obj);
            case 8: return WorkGenerateFragment.onParametersExpandChanged(this.fragment, (Boolean)obj);
            case 9: return WorkGenerateFragment.onParamsChanged(this.fragment, (List)obj);
            case 10: return WorkGenerateFragment.onStyleListResult(this.fragment, (List)obj);
            case 11: return WorkGenerateFragment.onFeaturesChanged(this.fragment, (List)obj);
            case 12: return WorkGenerateFragment.onPrettyDescResult(this.fragment, (String)obj);
            case 13: return WorkGenerateFragment.applyTemplateDetail(this.fragment, (WorkTemplateDetail)obj);
            case 14: return WorkGenerateFragment.applyWorkDetail(this.fragment, (WorkInfoDetail)obj);
            case 15: return WorkGenerateFragment.onPointsChanged(this.fragment, (Integer)obj);
            case 16: return WorkGenerateFragment.onFeatureRemoveClick(this.fragment, (WorkFeature)obj);
            case 17: return WorkGenerateFragment.onExpiredMemberDialogResult(this.fragment, ((Boolean)obj).booleanValue());
            case 18: return WorkGenerateFragment.onPolishConfirmed(this.fragment, ((Boolean)obj).booleanValue());
            case 19: return WorkGenerateFragment.onUploadPhotoClick(this.fragment, (View)obj);
            case 20: return WorkGenerateFragment.onCustomParamInput(this.fragment, (String)obj);
            case 21: return WorkGenerateFragment.onGenerateClick(this.fragment, (View)obj);
            case 22: return WorkGenerateFragment.onCategoryAClick(this.fragment, (View)obj);
            default: return WorkGenerateFragment.onCategoryBClick(this.fragment, (View)obj);
        }
    }
}
