/*
 * Holds the row view only; it looks up no child views and binds no data.
 */
package com.briletro.manis.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of the member's voucher list.
 */
public class MyVoucherViewHolder extends RecyclerView.ViewHolder {

    public MyVoucherViewHolder(View itemView) {
        super(itemView);
    }
}
