/*
 * Inflates its own layout into itself and then binds the two fields with ButterKnife, so both
 * fields are set only once bind returns. ButterKnife treats bound views as required, so the layout
 * must contain both ids.
 */
package com.briletro.manis.view.manis.swiperefresh;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;

/**
 * Pull to refresh around a scrolling column: parentGroupSwipe holds the content, inside
 * nestedScrollView.
 */
public class SwipeRefreshManis extends SwipeRefreshLayout {

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.parent_group_swipe)
    LinearLayout parentGroupSwipe;

    public SwipeRefreshManis(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_swipe_refresh_manis, this);
        ButterKnife.bind(this);
    }
}
