// Stand-in for the indexablelistview library (com.yokeyword.indexablelistview): the adapter of an
// IndexableStickyListView. The list shows a title row (onCreateTitleViewHolder) before each
// letter's entries and an item row (onCreateViewHolder / onBindViewHolder) for each entry.
package com.yokeyword.indexablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexBarAdapter<T extends IndexEntity> extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    public static class ViewHolder {
        private final View itemView;
        /** onBorderTypeDiff was called for this holder's last binding. */
        boolean borderTypeDiff;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }

    /** The entries shown, in order. */
    private final List<T> items = new ArrayList<>();
    /** One per row: the letter (String) of a title row or the entry of an item row. */
    private final List<Object> rows = new ArrayList<>();

    /**
     * The TextView a title row shows its letter in (the row is the root of its layout).
     */
    protected abstract TextView onCreateTitleViewHolder(ViewGroup parent);

    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(ViewHolder holder, T entity);

    /**
     * Called after onBindViewHolder for the last entry of a letter, the one a title row or the end
     * of the list follows. A holder it was called for is not used again for another entry.
     */
    protected void onBorderTypeDiff(ViewHolder holder) {
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Shows entries already sorted and given their first spell by IndexableStickyListView.
     */
    void setItems(List<T> sorted) {
        items.clear();
        items.addAll(sorted);
        rows.clear();
        String letter = null;
        for (T item : sorted) {
            if (!item.getFirstSpell().equals(letter)) {
                letter = item.getFirstSpell();
                rows.add(letter);
            }
            rows.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * The row of the letter's title, or -1 when no entry is filed under it.
     */
    int getTitlePosition(String letter) {
        return rows.indexOf(letter);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_ITEM;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof String) {
            TextView title;
            if (convertView != null) {
                title = (TextView) convertView.getTag();
            } else {
                title = onCreateTitleViewHolder(parent);
                convertView = rootOf(title);
                convertView.setTag(title);
            }
            title.setText((String) row);
            return convertView;
        }
        boolean border = position + 1 == rows.size() || rows.get(position + 1) instanceof String;
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null || (holder.borderTypeDiff && !border)) {
            holder = onCreateViewHolder(parent);
            holder.getItemView().setTag(holder);
        }
        onBindViewHolder(holder, (T) row);
        holder.borderTypeDiff = border;
        if (border) {
            onBorderTypeDiff(holder);
        }
        return holder.getItemView();
    }

    /**
     * The TextView may sit inside the layout it was inflated from; the row is that layout's root.
     */
    private static View rootOf(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        return view;
    }
}
