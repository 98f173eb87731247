/*
 * Shows a list of term strings, one item_dialog_invite_term row each, with the InviteTermHolder
 * rows built by ListAdapter.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;

import com.briletro.manis.R;
import com.briletro.manis.view.holder.InviteTermHolder;

import java.util.List;

public class InviteTermAdapter extends ListAdapter<String, InviteTermHolder> {

    public InviteTermAdapter(Context context, List<String> TERMS) {
        super(R.layout.item_dialog_invite_term, context, TERMS);
    }
}
