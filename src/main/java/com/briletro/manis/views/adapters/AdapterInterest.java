/*
 * Shows interest categories as equal tiles, four across the screen width, each with a name on a
 * coloured band, a category image and a check overlay that reflects the model's selected flag.
 * Tile and child sizes are computed from the screen width only when a view is first inflated.
 * Content is rebound from the ModelInterest at that position on every getView call.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.models.ModelInterest;

import java.util.ArrayList;

public class AdapterInterest extends BaseAdapter<ModelInterest> {
    /**
     * A quarter of the screen width in pixels, fixed at construction; a 1080 px wide screen gives
     * 270.
     */
    private final int fixItemSize;

    public AdapterInterest(Context context, ArrayList<ModelInterest> arrayData) {
        super(context);
        this.setData(arrayData);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        fixItemSize = displayMetrics.widthPixels / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        int layout = R.layout.item_interest;

        if (convertView == null) {
            convertView = this.inflater.inflate(layout, parent, false);
            // Tile height is width times 107/80 in integer arithmetic, so 270 gives 361 (28890 /
            // 80, with the fraction dropped).
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(fixItemSize, (fixItemSize * 107) / 80);
            convertView.setLayoutParams(params);

            viewHolder = new ViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.ii_txt_name);
            viewHolder.imgCategory = (ImageView) convertView.findViewById(R.id.ii_img_category);
            viewHolder.imgChecklist = (ImageView) convertView.findViewById(R.id.ii_img_checklist);
            viewHolder.imgChecklistBg = (ImageView) convertView.findViewById(R.id.ii_img_checklist_bg);

            // The category image takes the full tile width and 68/80 of it as height, so 270 gives
            // 229.
            RelativeLayout.LayoutParams imgCategoryParams = new RelativeLayout.LayoutParams(fixItemSize, (fixItemSize * 68) / 80);
            viewHolder.imgCategory.setLayoutParams(imgCategoryParams);

            // The check icon keeps the layout's own params object and is only resized to 30/80 of
            // the tile width, so 270 gives 101 by 101.
            ViewGroup.LayoutParams lp = viewHolder.imgChecklist.getLayoutParams();
            lp.height = (fixItemSize * 30) / 80;
            lp.width = (fixItemSize * 30) / 80;
            viewHolder.imgChecklist.setLayoutParams(lp);

            // The background overlay matches the whole tile so that a selected tint covers it
            // entirely.
            RelativeLayout.LayoutParams imgChecklistParams = new RelativeLayout.LayoutParams(fixItemSize, (fixItemSize * 107) / 80);
            viewHolder.imgChecklistBg.setLayoutParams(imgChecklistParams);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            ModelInterest modelInterest = (ModelInterest) this.getItem(position);
            if (modelInterest != null) {
                viewHolder.txtName.setText(modelInterest.getName());
                // getColor yields a string resource id whose text must be a colour
                // Color.parseColor accepts; otherwise it throws, the catch below prints it and the
                // rest of the row stays unbound.
                viewHolder.txtName.setBackgroundColor(Color.parseColor(context.getString(modelInterest.getColor())));
                this.loadImage(modelInterest.getImg(), 0, viewHolder.imgCategory);
                // Both branches set the icon and the overlay colour so a recycled tile never keeps
                // its previous selection state; "#00FFFFFF" has zero alpha, so unselected tiles
                // show no tint.
                if (modelInterest.isSelected()) {
                    viewHolder.imgChecklist.setImageResource(R.drawable.interest_selection_selected_button);
                    viewHolder.imgChecklistBg.setBackgroundColor(Color.parseColor("#CC91DA4D"));
                } else {
                    viewHolder.imgChecklist.setImageResource(R.drawable.interest_selection_add_button);
                    viewHolder.imgChecklistBg.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView txtName;
        ImageView imgCategory;
        ImageView imgChecklist;
        ImageView imgChecklistBg;
    }
}
