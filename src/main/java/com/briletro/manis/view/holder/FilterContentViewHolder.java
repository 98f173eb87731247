/*
 * Looks up its three views once, when the row is built, so binding code can reach them through the
 * public fields without repeating findViewById.
 */
package com.briletro.manis.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briletro.manis.R;

/**
 * A row of a filter list: the category picture and, over it, the check mark shown while the row
 * is selected.
 */
public class FilterContentViewHolder extends RecyclerView.ViewHolder {

    public ImageView imgRewardCategories;
    public RelativeLayout relViewCheck;
    public ImageView viewCheck;

    public FilterContentViewHolder(View itemView, Context context) {
        super(itemView);
        // findViewById returns null for an id the inflated row lacks, so the row layout must
        // contain all three ids.
        imgRewardCategories = (ImageView) itemView.findViewById(R.id.img_reward_categories);
        relViewCheck = (RelativeLayout) itemView.findViewById(R.id.rel_view_check);
        viewCheck = (ImageView) itemView.findViewById(R.id.view_check);
    }
}
