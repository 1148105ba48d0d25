package com.quanoto.idnice.infra.base.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.event.bus.EventBus
import com.quanoto.idnice.infra.event.bus.EventDispatcher
import com.quanoto.idnice.infra.event.bus.EventObtain
import java.lang.ref.WeakReference

/**
 * Base of the screens' view models: loading state and toasts for the hosting KLBaseFragment, the
 * hosting activity (weakly held, set by the fragment), and event-bus topics from creation until
 * onCleared.
 */
abstract class KLBaseViewModel : ViewModel() {

    /** What the hosting fragment shows: a loading dialog while [show] is true. */
    class LoadingState(val show: Boolean, val msg: String?)

    val loadingState = MutableLiveData<LoadingState>()

    private var activityRef: WeakReference<FragmentActivity>? = null

    /** The activity of the fragment that last attached this view model, while it is alive. */
    var activity: FragmentActivity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }

    private val eventDispatcher = object : EventDispatcher {
        override fun onEvent(event: EventObtain) {
            this@KLBaseViewModel.onEvent(event)
        }
    }

    init {
        val topics = topics()
        if (topics.isNotEmpty()) {
            EventBus.get.register(topics = topics, eventDispatcher = eventDispatcher)
        }
    }

    open fun topics(): Array<String> = arrayOf("UPDATE_USER_INFO")

    open fun onEvent(event: EventObtain) {}

    fun showLoading(msg: String? = null) = setLoading(LoadingState(true, msg))

    fun closeLoading() = setLoading(LoadingState(false, null))

    private fun setLoading(state: LoadingState) {
        if (Looper.myLooper() == Looper.getMainLooper()) loadingState.value = state
        else loadingState.postValue(state)
    }

    fun showKLToast(msg: String?) = KLCustomToast.showToast(msg)

    fun finish() {
        activity?.finish()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.get.unregister(eventDispatcher = eventDispatcher)
    }
}
