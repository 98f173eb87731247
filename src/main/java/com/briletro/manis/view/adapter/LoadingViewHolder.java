/*
 * Plain view holder with no fields of its own, wrapping whatever view it is given.
 */
package com.briletro.manis.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View view) {
        super(view);
    }
}
