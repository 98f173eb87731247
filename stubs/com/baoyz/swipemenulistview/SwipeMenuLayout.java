// Part of the SwipeMenuListView replacement (stubs/): one row, the adapter's item view over its
// swipe menu. Sliding the item view sideways uncovers the menu; the menu's buttons report clicks
// to the list.
package com.baoyz.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Opening and closing here set the item view's offset at once, and settle() looks only at how far
 * the row was slid; the library's layout animates both with a scroller and also opens the menu on
 * a fling.
 */
class SwipeMenuLayout extends FrameLayout {
    private final SwipeMenuListView list;
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private final int menuWidth;
    private View contentView;
    private int position;

    SwipeMenuLayout(SwipeMenuListView list, SwipeMenu menu) {
        super(list.getContext());
        this.list = list;
        this.menu = menu;
        setLayoutParams(new AbsListViewParams());

        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            ImageView button = new ImageView(getContext());
            button.setScaleType(ImageView.ScaleType.CENTER);
            if (item.getBackground() != null) button.setBackground(item.getBackground());
            if (item.getIcon() != 0) button.setImageResource(item.getIcon());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuButtonClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            width += item.getWidth();
        }
        menuWidth = width;
        menuView.setVisibility(INVISIBLE);
        addView(menuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                list.getSwipeDirection() == SwipeMenuListView.DIRECTION_LEFT ? Gravity.END : Gravity.START));
    }

    void setContentView(View view) {
        if (view == contentView) return;
        if (contentView != null) removeView(contentView);
        contentView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /** Slides the item view by dx from closed, kept between closed and fully open. */
    void swipe(float dx) {
        float open = list.getSwipeDirection() == SwipeMenuListView.DIRECTION_LEFT ? -menuWidth : menuWidth;
        float x = open < 0 ? Math.max(open, Math.min(0, dx)) : Math.min(open, Math.max(0, dx));
        menuView.setVisibility(x != 0 ? VISIBLE : INVISIBLE);
        contentView.setTranslationX(x);
    }

    boolean isOpen() {
        return contentView != null && contentView.getTranslationX() != 0;
    }

    float getOffset() {
        return contentView.getTranslationX();
    }

    /** Opens fully when slid past half the menu, else closes. */
    void settle() {
        if (Math.abs(contentView.getTranslationX()) > menuWidth / 2f) open();
        else close();
    }

    void open() {
        swipe(list.getSwipeDirection() == SwipeMenuListView.DIRECTION_LEFT ? -menuWidth : menuWidth);
    }

    void close() {
        if (contentView != null) swipe(0);
    }

    private static class AbsListViewParams extends android.widget.AbsListView.LayoutParams {
        AbsListViewParams() {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
