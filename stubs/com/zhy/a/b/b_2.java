package com.zhy.a.b;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the RecyclerView adapter library (not served): an adapter base that shows a list
 * with one layout a row and hands row clicks to the listener set with setOnItemClickListener.
 */
public abstract class b_2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface a {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }

    protected final Context mContext;
    private final int layoutId;
    private final List<T> datas;
    private a listener;

    public b_2(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public void setOnItemClickListener(a listener) {
        this.listener = listener;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Rows are bound through the convert method below, which receives only the row's inflated root
     * view. The library's own adapter instead passes its ViewHolder class, which has helpers for
     * looking up child views.
     */
    protected abstract void convert(View view, T item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(mContext).inflate(layoutId, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v ->
                listener != null && listener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(holder.itemView, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
