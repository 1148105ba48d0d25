// Stand-in for EasyAdapter's MultiItemTypeAdapter (com.lxj.easyadapter.MultiItemTypeAdapter, not served): a
// RecyclerView adapter over a list with one item layout per view type, under the one-letter field names its callers
// use (b: the layouts, e: the item click listener).
package com.lxj.easyadapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /** Item layouts by view type. */
    public final SparseIntArray b = new SparseIntArray();
    /** Item click listener; null for none. */
    public OnItemClickListener e;
    public List<T> data;

    public MultiItemTypeAdapter(List<T> data) {
        this.data = data;
    }

    /** Fills one item's views. */
    protected abstract void bind(@NonNull ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(b.get(viewType), parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            if (e != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                e.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, data.get(position), position);
    }
}
