/*
 * Keeps its own copy of the rows in items and hands subclasses the context, holder and item to
 * create and bind. Click listeners are attached at bind time but read the holder's position only
 * when clicked, so rows moved by later inserts still report their current index. The mutators
 * change items first and then send the matching notify call, so the list and the RecyclerView stay
 * in step.
 */
package com.quanoto.idnice.infra.base.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [items]: subclasses create and bind the holders; item and child clicks go
 * to the listeners set here.
 */
@SuppressLint("NotifyDataSetChanged")
abstract class KLBaseAdapter<T, VH : RecyclerView.ViewHolder>(list: List<T>? = null) :
    RecyclerView.Adapter<VH>() {

    /**
     * A copy, so later changes to the caller's list don't reach the adapter and adapter changes
     * don't reach it.
     */
    val items: MutableList<T> = list?.toMutableList() ?: mutableListOf()

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Keyed by view id, so adding a listener for the same id again replaces the old one; insertion
     * order sets the order they are attached.
     */
    private val childClickListeners = LinkedHashMap<Int, OnItemChildClickListener>()

    fun interface OnItemClickListener {
        fun onClick(adapter: KLBaseAdapter<*, *>, view: View, position: Int)
    }

    fun interface OnItemChildClickListener {
        fun onItemClick(adapter: KLBaseAdapter<*, *>, view: View, position: Int)
    }

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: VH, position: Int, item: T?)

    open fun getItemViewType(position: Int, list: List<T>): Int = 0

    /** The context of the list that holds the items (set when the first holder is made). */
    lateinit var context: Context
        private set

    /**
     * context is only valid after the first holder is created; reading it earlier throws because
     * it is lateinit.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        return onCreateViewHolder(parent.context, parent, viewType)
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        // Listeners are set on each bind, so one added after rows were bound reaches them only on
        // their next bind.
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                // The position is read at click time; NO_POSITION means the row is being removed,
                // and the click is dropped.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onClick(this, it, pos)
            }
        }
        childClickListeners.forEach { (id, listener) ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onItemClick(this, it, pos)
            }
        }
        onBindViewHolder(holder, position, getItem(position))
    }

    final override fun getItemViewType(position: Int): Int = getItemViewType(position, items)

    override fun getItemCount(): Int = items.size

    /**
     * Returns null instead of throwing for an index outside 0 until items.size.
     */
    fun getItem(position: Int): T? = items.getOrNull(position)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun addOnItemChildClickListener(id: Int, listener: OnItemChildClickListener) {
        childClickListeners[id] = listener
    }

    fun submitList(list: List<T>?) {
        // Copying first matters: if list is items itself, clear() would empty the source before
        // addAll.
        val newItems = list?.toList() // list may be items itself
        items.clear()
        newItems?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<T>?) {
        if (list.isNullOrEmpty()) return
        // With 3 items and 2 added, start is 3 and rows 3 and 4 are announced as inserted.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun add(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun add(position: Int, item: T) {
        // Throws if position is outside 0..items.size, as MutableList.add does.
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
