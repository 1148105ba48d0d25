package com.quanoto.idnice.infra.event.bus

import android.os.Handler
import android.os.Looper

/** An event: its topic name and what it carries. */
class EventObtain(val name: String, val value: Any? = null)

interface EventDispatcher {
    fun onEvent(event: EventObtain)
}

/**
 * Topic-based bus: each dispatcher registers the topics it wants; a posted event reaches them on the
 * main thread.
 */
class EventBus private constructor() {
    companion object {
        val get: EventBus by lazy { EventBus() }
    }

    private val dispatchers = LinkedHashMap<EventDispatcher, Set<String>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun register(topics: Array<String>, eventDispatcher: EventDispatcher) {
        dispatchers[eventDispatcher] = topics.toSet()
    }

    @Synchronized
    fun unregister(eventDispatcher: EventDispatcher) {
        dispatchers.remove(eventDispatcher)
    }

    fun post(event: EventObtain) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { post(event) }
            return
        }
        val targets = synchronized(this) { dispatchers.filterValues { event.name in it }.keys.toList() }
        targets.forEach { it.onEvent(event) }
    }
}

fun postEvent(name: String, value: Any? = null) = EventBus.get.post(EventObtain(name, value))
