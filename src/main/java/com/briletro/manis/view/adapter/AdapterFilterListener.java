/*
 * Callback pair through which FilterCategoryAdapter hands each row to its owner to fill and
 * reports taps on the row's check area.
 */
package com.briletro.manis.view.adapter;

import com.briletro.manis.view.holder.FilterContentViewHolder;

public interface AdapterFilterListener<T> {
    void onCreateListItem(T data, FilterContentViewHolder holder, int adapterPosition);

    void onSelectItem(T data, boolean isOpen);

}
