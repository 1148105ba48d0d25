package app.listener

import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor

import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.quanoto.idnice.databinding.FragmentOpenWorkDetailBinding
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.popup.AttachOperationPopup
import com.quanoto.idnice.infra.base.ui.popup.BottomOperationPopup
import com.quanoto.idnice.infra.network.sse.EventSource
import com.quanoto.idnice.infra.network.sse.EventSourceListener
import com.quanoto.idnice.infra.network.sse.EventSources
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyFragment
import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailFragment
import com.quanoto.idnice.module.user.honor.level.HonorLevelsFragment
import com.loper7.date_time_picker.controller.BaseDateTimeController
import com.loper7.date_time_picker.controller.DateTimeController
import com.loper7.date_time_picker.number_picker.NumberPicker

import java.util.Calendar

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request
import okhttp3.internal.Util

/**
 * Adapts one object to many single-method callback interfaces from CameraX, Media3, OkHttp,
 * AndroidX and app code, so one class can be handed to any of those APIs. Each override casts
 * target to the type its helper expects, forwards the call's arguments and returns the helper's
 * result unchanged. Where several callers share one interface method (accept, attachCompleter, the
 * one-argument invoke and onClick), kind picks the helper, and the other overrides ignore kind.
 * Nothing is checked up front, so a target that does not match the method actually called throws
 * ClassCastException at the cast.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : EventListener.Factory, CallbackToFutureAdapter.Resolver<Any?>, Interpolator, InputConnectionCompat.OnCommitContentListener, ListenerSet.Event<Any?>, ListenerSet.IterationFinishedEvent<Any?>, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, Function<Any?, Any?>, Consumer<Any?>, AccessibilityViewCommand, KLBaseAdapter.OnItemClickListener, ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener, EventSource.Factory, NumberPicker.OnValueChangeListener {

    /**
     * Rebuilds calendar g from scratch out of the values of pickers a to f. Clearing it first
     * stops fields from an earlier selection from surviving when a picker is null.
     */
    override fun a() {
        (target as DateTimeController).apply {
            g.clear()
            a?.value?.let {
                g[Calendar.YEAR] = it
            }
            b?.value?.let {
                g[Calendar.MONTH] = it - 1//java月份从0-11，这里应该减一个
            }
            // Passes the year and the zero-based month to BaseDateTimeController.b, or -1 as the
            // month when b is null, and caps the day picker at the result. For example, a day of
            // 31 with a result of 30 becomes 30, while a day of 15 stays 15.
            BaseDateTimeController.b(
                a?.value, (b?.value ?: 0) - 1
            ).let {
                if ((c?.value ?: 0) >= it) {
                    c?.value = it
                }
            }
            // This read comes after the cap, so the calendar gets the capped day rather than the
            // earlier one.
            c?.value?.let {
                g[Calendar.DATE] = it
            }
            d?.value?.let {
                g[Calendar.HOUR_OF_DAY] = it
            }
            e?.value?.let {
                g[Calendar.MINUTE] = it
            }
            f?.value?.let {
                g[Calendar.SECOND] = it
            }
            // Both calls run only after every calendar field has been set, so they see the whole
            // selection.
            c()
            d()
        }
    }

    /**
     * Kind 14 hands each cue to SubtitleExtractor.a; every other kind appends it to the
     * ImmutableList.Builder held in target.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            14 -> SubtitleExtractor.a(target as SubtitleExtractor, p0 as CuesWithTiming)
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(p0 as CuesWithTiming)
        }
    }

    override fun apply(p0: Any?): Any? = (target as FragmentedMp4Extractor).modifyTrack(p0 as Track)

    /**
     * Kinds 1 to 4 pick a CameraX helper, and any other kind goes to AudioSource.a.
     * CallbackToFutureAdapter uses the returned object only as a debug label for the future.
     */
    override fun attachCompleter(p0: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        1 -> WaitForRepeatingRequestStart.b(
            target as WaitForRepeatingRequestStart,
            p0
        )

        2 -> CameraRepository.b(target as CameraRepository, p0)
        3 -> LiveDataObservable.a(target as LiveDataObservable, p0)
        4 -> Futures.a(target as ListenableFuture<*>, p0)
        else -> AudioSource.a(target as AudioSource, p0)
    }

    /**
     * This runs once per OkHttp Call; Util.a gets the fixed listener held in target together with
     * that call.
     */
    override fun create(p0: Call): EventListener = Util.a(target as EventListener, p0)

    override fun createAdaptiveTrackSelection(p0: ExoTrackSelection.Definition): ExoTrackSelection = RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, p0)

    override fun getInterpolation(p0: Float): Float = Transition.d(target as String, p0)

    /**
     * Kind 8 notifies the listener with the Tracks in target; any other kind uses the
     * MediaMetadata in target.
     */
    override fun invoke(p0: Any?) {
        when (kind) {
            8 -> SimpleBasePlayer.d(target as Tracks, p0 as Player.Listener)
            else -> SimpleBasePlayer.G(target as MediaMetadata, p0 as Player.Listener)
        }
    }

    /**
     * The kind value is not used here. Target must be an OkHttp Call.Factory, which EventSources
     * uses together with the request and the listener.
     */
    override fun newEventSource(p0: Request, p1: EventSourceListener): EventSource {
        return EventSources.newEventSource(
            target as okhttp3.Call.Factory,
            p0,
            p1
        )
    }

    override fun onActivityResult(p0: ActivityResult) {
        PatentApplyFragment.handleActivityResult(target as PatentApplyFragment, p0)
    }

    override fun onApplyWindowInsets(p0: View, p1: WindowInsetsCompat): WindowInsetsCompat =
        OpenWorkDetailFragment.applyWindowInsets(
            target as FragmentOpenWorkDetailBinding,
            p0,
            p1
        )

    /**
     * Kinds 17 and 18 go to the two operation popups; any other kind is sent to
     * HonorLevelsFragment.
     */
    override fun onClick(adapter: KLBaseAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            17 -> AttachOperationPopup.onItemClick(target as AttachOperationPopup, adapter, view, position)
            18 -> BottomOperationPopup.onItemClick(target as BottomOperationPopup, adapter, view, position)
            else -> HonorLevelsFragment.onItemClick(target as HonorLevelsFragment, adapter, view, position)
        }
    }

    override fun onCommitContent(
        p0: InputContentInfoCompat,
        p1: Int,
        p2: Bundle?,
    ): Boolean = InputConnectionCompat.a(target as View, p0, p1, p2)

    /**
     * When flag c on the view is false, nothing changes and false reports the command as
     * unhandled.
     */
    override fun perform(p0: View, p1: AccessibilityViewCommand.CommandArguments?): Boolean {
        val bottomSheetDragHandleView = (target as BottomSheetDragHandleView).takeIf { it.c }
            ?: return false
        val bottomSheetBehavior = bottomSheetDragHandleView.a
        // The value given to c is chosen from L and b. When L is 4, the value is 3 if b is true
        // and 6 if not. When L is 3, it is 4 if b is true and 6 if not. Any other L gives 3 when d
        // is true, else 4.
        bottomSheetBehavior.c(
            when (bottomSheetBehavior.L) {
                4 -> if (bottomSheetBehavior.b) 3 else 6
                3 -> if (bottomSheetBehavior.b) 4 else 6
                else -> if (bottomSheetDragHandleView.d) 3 else 4
            }
        )
        return true
    }

    /**
     * Converts each time in microseconds into a sample number through the stream's metadata, which
     * is the unit the binary search compares.
     */
    override fun timeUsToTargetTime(p0: Long): Long = (target as FlacStreamMetadata).getSampleNumber(p0)

    /**
     * This two-argument form serves ListenerSet.IterationFinishedEvent; the listener and the
     * FlagSet of events are passed on to SimpleBasePlayer.t.
     */
    override fun invoke(p0: Any?, p1: FlagSet) {
        SimpleBasePlayer.t(target as SimpleBasePlayer, p0 as Player.Listener, p1)
    }
}
