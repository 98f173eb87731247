/*
 * Maps a row index onto the three graph colours, with no state.
 */
package com.briletro.manis.manager.categorycolor;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.briletro.manis.R;

/**
 * The text colour of a spending category, by its row: the graph colours in turn.
 */
public class CategoryColorManager {

    private static final int[] COLORS = {R.color.color_graph_green, R.color.color_graph_yellow, R.color.color_graph_grey};

    public static int getColor(Context context, int position) {
        // Rows cycle through the array: position 4 gives 4 % 3 = 1, the yellow entry; position
        // must be zero or more, since Java's % keeps the sign.
        return ContextCompat.getColor(context, COLORS[position % COLORS.length]);
    }
}
