/*
 * Adapts twenty-nine static WorkGenerate2Fragment callbacks into a Kotlin one-argument function,
 * capturing only the fragment. Each id fixes both the target callback and the type its argument is
 * cast to. The callbacks cover data arriving for the screen, such as template and work details,
 * styles, parameter lists, features and point values, as well as user actions such as clicks, text
 * input and dialog results. A mismatch between an id and the value actually supplied shows up as
 * ClassCastException at invoke time.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.WorkFeature;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;
import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail;

import java.util.List;

import kotlin.jvm.functions.Function1;

// 按编号把单参数回调转发到 WorkGenerate2Fragment
public final class WorkGenerate2Dispatcher implements Function1 {

    /**
     * Maps to a callback by the switch below; ids 0 to 27 are listed, and every other value is
     * handled as the last callback.
     */
    public final int id;
    /**
     * Passed first to every callback, so all twenty-nine branches operate on this single fragment.
     */
    public final WorkGenerate2Fragment fragment;

    public WorkGenerate2Dispatcher(WorkGenerate2Fragment workGenerate2Fragment, int i) {
        this.id = i;
        this.fragment = workGenerate2Fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Re-evaluated on each invoke, but because id is final the same instance always takes the
        // same branch.
        switch (id) {
            case 0:
                WorkGenerate2Fragment workGenerate2Fragment = fragment;
                return WorkGenerate2Fragment.onMatchIntentChanged(workGenerate2Fragment, (String) obj);
            case 1:
                WorkGenerate2Fragment workGenerate2Fragment2 = fragment;
                return WorkGenerate2Fragment.applyTemplateDetail(workGenerate2Fragment2, (WorkTemplateDetail) obj);
            case 2:
                WorkGenerate2Fragment workGenerate2Fragment3 = fragment;
                // Ids 2 and 3 both expect a WorkInfoDetail but reach different callbacks, so the
                // two are not interchangeable even though the argument type matches.
                return WorkGenerate2Fragment.applyWorkDetail(workGenerate2Fragment3, (WorkInfoDetail) obj);
            case 3:
                WorkGenerate2Fragment workGenerate2Fragment4 = fragment;
                return WorkGenerate2Fragment.applyInfoDetail(workGenerate2Fragment4, (WorkInfoDetail) obj);
            case 4:
                WorkGenerate2Fragment workGenerate2Fragment5 = fragment;
                // Ids 4, 6, 7 and 24 all cast to a raw List. The element type is not checked here,
                // so a list of the wrong items passes this cast and only fails later, if at all.
                return WorkGenerate2Fragment.applyStyles(workGenerate2Fragment5, (List) obj);
            case 5:
                WorkGenerate2Fragment workGenerate2Fragment6 = fragment;
                // The Boolean is passed boxed, so a null value reaches onParamsExpandedChanged.
                // Ids 10, 14 and 23, by contrast, unbox and throw NullPointerException on null.
                return WorkGenerate2Fragment.onParamsExpandedChanged(workGenerate2Fragment6, (Boolean) obj);
            case 6:
                WorkGenerate2Fragment workGenerate2Fragment7 = fragment;
                return WorkGenerate2Fragment.applyParameterList(workGenerate2Fragment7, (List) obj);
            case 7:
                WorkGenerate2Fragment workGenerate2Fragment8 = fragment;
                return WorkGenerate2Fragment.applyCustomParams(workGenerate2Fragment8, (List) obj);
            case 8:
                WorkGenerate2Fragment workGenerate2Fragment9 = fragment;
                return WorkGenerate2Fragment.onFeatureRemoved(workGenerate2Fragment9, (WorkFeature) obj);
            case 9:
                WorkGenerate2Fragment workGenerate2Fragment10 = fragment;
                // Ids 0, 9, 11, 12 and 22 all expect a String, each routed to a different
                // callback.
                return WorkGenerate2Fragment.onCustomParamAdded(workGenerate2Fragment10, (String) obj);
            case 10:
                WorkGenerate2Fragment workGenerate2Fragment11 = fragment;
                return WorkGenerate2Fragment.onExpiredDialogResult(workGenerate2Fragment11, ((Boolean) obj).booleanValue());
            case 11:
                WorkGenerate2Fragment workGenerate2Fragment12 = fragment;
                return WorkGenerate2Fragment.onProductNameInput(workGenerate2Fragment12, (String) obj);
            case 12:
                WorkGenerate2Fragment workGenerate2Fragment13 = fragment;
                return WorkGenerate2Fragment.onFeatureAdded(workGenerate2Fragment13, (String) obj);
            case 13:
                WorkGenerate2Fragment workGenerate2Fragment14 = fragment;
                // Ids 13 and 15 to 21 expect the clicked View, which suits them for use as click
                // listeners.
                return WorkGenerate2Fragment.onToggleParamsClick(workGenerate2Fragment14, (View) obj);
            case 14:
                WorkGenerate2Fragment workGenerate2Fragment15 = fragment;
                return WorkGenerate2Fragment.onPolishConsumeResult(workGenerate2Fragment15, ((Boolean) obj).booleanValue());
            case 15:
                WorkGenerate2Fragment workGenerate2Fragment16 = fragment;
                return WorkGenerate2Fragment.onAddParamClick(workGenerate2Fragment16, (View) obj);
            case 16:
                WorkGenerate2Fragment workGenerate2Fragment17 = fragment;
                return WorkGenerate2Fragment.onPicturesClick(workGenerate2Fragment17, (View) obj);
            case 17:
                WorkGenerate2Fragment workGenerate2Fragment18 = fragment;
                return WorkGenerate2Fragment.onGenerateClick(workGenerate2Fragment18, (View) obj);
            case 18:
                WorkGenerate2Fragment workGenerate2Fragment19 = fragment;
                return WorkGenerate2Fragment.onRefreshClick(workGenerate2Fragment19, (View) obj);
            case 19:
                WorkGenerate2Fragment workGenerate2Fragment20 = fragment;
                return WorkGenerate2Fragment.onMatchClick(workGenerate2Fragment20, (View) obj);
            case 20:
                WorkGenerate2Fragment workGenerate2Fragment21 = fragment;
                return WorkGenerate2Fragment.onEditNameClick(workGenerate2Fragment21, (View) obj);
            case 21:
                WorkGenerate2Fragment workGenerate2Fragment22 = fragment;
                return WorkGenerate2Fragment.onMemberCenterClick(workGenerate2Fragment22, (View) obj);
            case 22:
                WorkGenerate2Fragment workGenerate2Fragment23 = fragment;
                return WorkGenerate2Fragment.onIntentTypewriter(workGenerate2Fragment23, (String) obj);
            case 23:
                WorkGenerate2Fragment workGenerate2Fragment24 = fragment;
                return WorkGenerate2Fragment.onConfirmDialogResult(workGenerate2Fragment24, ((Boolean) obj).booleanValue());
            case 24:
                WorkGenerate2Fragment workGenerate2Fragment25 = fragment;
                return WorkGenerate2Fragment.applyFeatures(workGenerate2Fragment25, (List) obj);
            case 25:
                WorkGenerate2Fragment workGenerate2Fragment26 = fragment;
                // Ids 25, 26 and 27 pass the Integer boxed, so null is not rejected here.
                return WorkGenerate2Fragment.onPrettyPointsChanged(workGenerate2Fragment26, (Integer) obj);
            case 26:
                WorkGenerate2Fragment workGenerate2Fragment27 = fragment;
                return WorkGenerate2Fragment.onUserCodeChanged(workGenerate2Fragment27, (Integer) obj);
            case 27:
                WorkGenerate2Fragment workGenerate2Fragment28 = fragment;
                return WorkGenerate2Fragment.on2DCodeChanged(workGenerate2Fragment28, (Integer) obj);
            // Catches id 28 and any unmatched value, so for example -1 or 40 both run
            // showProductDesc with the argument cast to String.
            default:
                WorkGenerate2Fragment workGenerate2Fragment29 = fragment;
                return WorkGenerate2Fragment.showProductDesc(workGenerate2Fragment29, (String) obj);
        }
    }
}
