/*
 * Binds a single string to one text view: the adapter hands over the term and the holder only sets
 * it as the text.
 */
package com.briletro.manis.view.holder;

import android.view.View;
import android.widget.TextView;

import com.briletro.manis.R;

/**
 * One term of the invite terms list.
 */
public class InviteTermHolder extends BaseHolder<String> {

    private TextView textViewTerm;

    public InviteTermHolder(View itemView) {
        super(itemView);
        textViewTerm = (TextView) itemView.findViewById(R.id.text_view_invite_term);
    }

    @Override
    public void setHolderView(String term) {
        textViewTerm.setText(term);
    }
}
