/*
 * Adapts two callbacks from different generate screens into a Kotlin two-argument function. Id 0
 * forwards a Boolean and a String to WorkGenerate2Fragment.onMathResult. Any other id forwards an
 * index and a name to WorkGenerateFragment.onCategoryAChosen together with a captured list.
 */
package com.quanoto.idnice.module.asset.works.generate;

import com.quanoto.idnice.databinding.FragmentWorkGenerate2Binding;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class WorkGenerateDispatcher2 implements Function2 {

    public final int id;
    /**
     * Holds the binding for id 0 and the WorkGenerateFragment for any other id.
     */
    public final Object first;
    /**
     * Holds the WorkGenerate2Fragment for id 0 and the List for any other id; both captures are
     * cast only inside invoke.
     */
    public final Object second;

    // 两个捕获值的类型随编号而定
    public WorkGenerateDispatcher2(int i, Object obj, Object obj2) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch unboxes its first argument, so a null Boolean or Integer throws
        // NullPointerException before the callback runs.
        switch (id) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                WorkGenerate2Fragment workGenerate2Fragment = (WorkGenerate2Fragment) second;
                String content = (String) obj2;
                return WorkGenerate2Fragment.onMathResult((FragmentWorkGenerate2Binding) first, workGenerate2Fragment, booleanValue, content);
            default:
                int intValue = ((Integer) obj).intValue();
                WorkGenerateFragment workGenerateFragment = (WorkGenerateFragment) first;
                String name = (String) obj2;
                return WorkGenerateFragment.onCategoryAChosen(workGenerateFragment, (List) second, intValue, name);
        }
    }
}
