/*
 * A generic RecyclerView holder whose subclasses bind one item of type T, so each holder type
 * matches the item type of its adapter.
 */
package com.briletro.manis.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a ListAdapter row: ListAdapter makes it through its View constructor and hands it
 * the row's item in setHolderView.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void setHolderView(T data);
}
