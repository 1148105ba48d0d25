/*
 * Every position below the inner adapter's count goes to the inner adapter. The position equal to
 * that count holds the footer, which exists only while the inner list is non-empty. An observer on
 * the inner adapter forwards its notifications with unchanged positions and then inserts or
 * removes the footer when the list turns non-empty or empty. A load starts when the footer is
 * bound and is held by the loading flag until loadCompleted clears it.
 */
package com.quanoto.idnice.infra.base.ui.loadmore

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quanoto.idnice.infra.base.ui.databinding.WrapperAdapterListFooterBinding

/**
 * Wraps a list adapter and adds a footer row (layout wrapper_adapter_list_footer) once the list
 * has items. When the footer comes into view while there is a next page and canLoadMore() allows
 * it, onLoadMore() runs once; loadCompleted(hasNext) ends that load.
 */
@SuppressLint("NotifyDataSetChanged")
class LoadMoreAdapter(
    adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private var hasNext: Boolean,
    private val canLoadMore: () -> Boolean,
    private val onLoadMore: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast lets the wrapper pass plain ViewHolders to the inner adapter. It works because
     * every non-footer holder was created by that same adapter.
     */
    @Suppress("UNCHECKED_CAST")
    private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    /**
     * Set from the moment onLoadMore is scheduled until loadCompleted, so repeated binds of the
     * footer start no second load.
     */
    private var loading = false
    /**
     * Read by getItemCount and isFooter, so it must change together with the matching
     * notification.
     */
    private var footerShown = inner.itemCount > 0

    private class FooterHolder(val binding: WrapperAdapterListFooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // A full refresh recomputes the footer directly, with no separate insert or remove
                // notice.
                footerShown = inner.itemCount > 0
                notifyDataSetChanged()
            }

            // Inner positions pass through unchanged because the footer always comes after the
            // last inner item.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyItemRangeInserted(positionStart, itemCount)
                // Inserting 3 items into an empty list forwards positions 0 to 2, then inserts the
                // footer at position 3.
                updateFooter()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyItemRangeRemoved(positionStart, itemCount)
                updateFooter()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                // Moves are reported as a full refresh rather than as moves.
                notifyDataSetChanged()
            }
        })
    }

    /** Ends the running load; [hasNext] says whether another page can be loaded. */
    fun loadCompleted(hasNext: Boolean) {
        loading = false
        this.hasNext = hasNext
        // Rebinding the footer updates its text and spinner for the new hasNext. If hasNext is
        // still true, the rebind can start the next load at once when canLoadMore allows.
        if (footerShown) notifyItemChanged(inner.itemCount)
    }

    private fun updateFooter() {
        val show = inner.itemCount > 0
        if (show == footerShown) return
        footerShown = show
        // The footer's position is the inner count after the change, e.g. removing the last item
        // leaves the count at 0, and the footer at position 0 is removed.
        if (show) notifyItemInserted(inner.itemCount) else notifyItemRemoved(inner.itemCount)
    }

    /**
     * With 10 inner items and the footer shown, position 10 is the footer.
     */
    private fun isFooter(position: Int) = footerShown && position == inner.itemCount

    override fun getItemCount(): Int = inner.itemCount + if (footerShown) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (isFooter(position)) TYPE_FOOTER else inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_FOOTER) {
            FooterHolder(WrapperAdapterListFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            inner.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is FooterHolder) {
            inner.onBindViewHolder(holder, position)
            return
        }
        val more = hasNext
        holder.binding.wrapperAdapterIdItemPb.visibility = if (more) View.VISIBLE else View.GONE
        holder.binding.wrapperAdapterIdItemMsgTv.text = if (more) "加载中..." else "没有更多了"
        // All three checks are needed: a next page must exist, no load may be running and the
        // caller must allow loading.
        if (more && !loading && canLoadMore()) {
            loading = true
            // post defers onLoadMore until after the current bind, rather than running it inside
            // the bind.
            holder.itemView.post { onLoadMore() }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is FooterHolder) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        } else {
            inner.onViewAttachedToWindow(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Detach and recycle are not forwarded for the footer because the inner adapter never
        // created it.
        if (holder !is FooterHolder) inner.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder !is FooterHolder) inner.onViewRecycled(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        inner.onAttachedToRecyclerView(recyclerView)
        // Only a GridLayoutManager that is already set when the adapter is attached gets its span
        // lookup wrapped.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val lookup = manager.spanSizeLookup
        // Wraps the existing lookup: the footer takes the full span count, and every other
        // position keeps the span the old lookup gives it.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (isFooter(position)) manager.spanCount else lookup.getSpanSize(position)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView)
    }

    companion object {
        /**
         * No inner view type may equal this value, or onCreateViewHolder would build footers for
         * those rows.
         */
        private const val TYPE_FOOTER = Int.MIN_VALUE + 1
    }
}

/** Wraps this adapter in a LoadMoreAdapter; set the result as the RecyclerView's adapter. */
fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.enableLoadMore(
    hasNext: Boolean,
    canLoadMore: () -> Boolean,
    onLoadMore: () -> Unit,
): LoadMoreAdapter = LoadMoreAdapter(this, hasNext, canLoadMore, onLoadMore)
