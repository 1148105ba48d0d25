/*
 * Packs five unrelated two-argument callbacks into one Kotlin Function2 class, with the index
 * deciding how the target and both arguments are read. Indexes 0 to 3 cast the arguments and
 * forward them to a static handler. Index 4 is a fold step that checks where a flow emission comes
 * from. Any other index completes a CompletableDeferred from a value-and-failure pair.
 */
package com.quanoto.idnice.module.account.profile;

import android.view.View;

import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailFragment;
import com.quanoto.idnice.module.settings.feedback.HelpFeedbackFragment;
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.concurrent.CompletionException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

// Two-argument callback whose behaviour is chosen by index.
public final class PersonalProfileFunction2 implements Function2 {

    /**
     * Picks both the branch in invoke and the real type of target; a target of any other type
     * throws ClassCastException on invoke.
     */
    public final int index;
    public final Object target;

    public PersonalProfileFunction2(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                // For 0 to 2 the first argument must be a boxed Integer, which is unboxed before
                // the call, so a null first argument throws NullPointerException.
                return PersonalProfileFragment.onOptionSelected((PersonalProfileFragment) this.target, ((Integer) obj).intValue(), (String) obj2);
            case 1:
                return OpenWorkDetailFragment.onOptionSelected((OpenWorkDetailFragment) this.target, ((Integer) obj).intValue(), (String) obj2);
            case 2:
                return HelpFeedbackFragment.onMediaItemClick((HelpFeedbackFragment) this.target, ((Integer) obj).intValue(), (LocalMedia) obj2);
            case 3:
                return ShareHelper.onSharePosterView((ShareHelper.OnSharePosterViewListener) this.target, (BottomPopupView) obj, (View) obj2);
            case 4:
                {
                    // Verifies that emissions come from the collector's own coroutine and counts matching context elements
                    int count = ((Integer) obj).intValue();
                    // Each step receives the running count and one element of the emitting
                    // context, and it reads the element under the same key from the collector for
                    // comparison.
                    CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                    CoroutineContext.Key key = element.getKey();
                    CoroutineContext.Element collectElement = ((SafeCollector) this.target).b.get(key);
                    if (key == Job.Key) {
                        Job collectJob = (Job) collectElement;
                        Job emissionJob = (Job) element;
                        // Climbs from the emitting job while it is a ScopeCoroutine other than the
                        // collecting job, moving to the parent of its stored ChildHandle. The
                        // climb stops at the collecting job, at a job of another kind, or at null
                        // when no handle is stored.
                        while (true) {
                            Job parent = null;
                            if (emissionJob == null) {
                                emissionJob = null;
                                break;
                            }
                            if (emissionJob == collectJob || !(emissionJob instanceof ScopeCoroutine)) {
                                break;
                            }
                            ScopeCoroutine coroutine = (ScopeCoroutine) emissionJob;
                            ChildHandle handle = (ChildHandle) JobSupport.b.get(coroutine);
                            if (handle != null) {
                                parent = handle.getParent();
                            }
                            emissionJob = parent;
                        }
                        // Example: an emission from a coroutine launched elsewhere ends the climb
                        // at a different job and throws; two null jobs count as equal.
                        if (emissionJob != collectJob) {
                            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emissionJob + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                    .toString());
                        }
                        if (collectJob != null) {
                            count++;
                        }
                    } else if (element != collectElement) {
                        // A differing non-Job element forces the count to Integer.MIN_VALUE. Later
                        // steps add at most one per element, so the result stays negative and
                        // cannot pass for a real match count.
                        count = Integer.MIN_VALUE;
                    } else {
                        count++;
                    }
                    return Integer.valueOf(count);
                }
            default:
                {
                    // Completes the deferred with the value, or with the failure unwrapped from a CompletionException
                    Throwable throwable = (Throwable) obj2;
                    // Any other index treats the pair as a result and a failure: a null failure
                    // means success, and the first argument becomes the value.
                    CompletableDeferred deferred = (CompletableDeferred) this.target;
                    Object result;
                    try {
                        boolean completed;
                        if (throwable == null) {
                            completed = deferred.complete(obj);
                        } else {
                            CompletionException completionException;
                            // A CompletionException wrapper is peeled off so the deferred fails
                            // with the underlying cause; a wrapper without a cause is used as it
                            // is.
                            if (throwable instanceof CompletionException) {
                                completionException = (CompletionException) throwable;
                            } else {
                                completionException = null;
                            }
                            if (completionException != null) {
                                Throwable cause = completionException.getCause();
                                if (cause != null) {
                                    throwable = cause;
                                }
                            }
                            completed = deferred.completeExceptionally(throwable);
                        }
                        // Carries what complete or completeExceptionally returned, so a deferred
                        // that was already completed yields false and keeps its first outcome.
                        result = Boolean.valueOf(completed);
                    } catch (Throwable e) {
                        // A throw during completion goes to coroutine exception handling with an
                        // empty context instead of escaping, and the step then returns Unit rather
                        // than a Boolean.
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                        result = Unit.INSTANCE;
                    }
                    return result;
                }
        }
    }
}
