/*
 * Binding does nothing, so whatever item the adapter passes, null included, leaves the row as it
 * was inflated.
 */
package com.briletro.manis.view.holder;

import android.view.View;

/**
 * The loading row at the end of a paginated ListAdapter; it shows no item.
 */
public class ProgressBarHolder extends BaseHolder<Object> {

    public ProgressBarHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setHolderView(Object data) {
    }
}
