/*
 * Fills a list of store categories, showing each category's name, a store count and its image.
 * Rows are inflated once and then recycled through a ViewHolder in the view tag. Each bind of a
 * non-null item hides the title container and shows the item container, so that visibility is
 * reset on every recycled row.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.StoreInterestsItem;

import java.util.ArrayList;

public class AdapterStoresCategories extends BaseAdapter<StoreInterestsItem> {

    public AdapterStoresCategories(Context context, ArrayList<StoreInterestsItem> arrayData) {
        super(context);
        this.setData(arrayData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = R.layout.item_fragment_stores_categories;
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.relItem = (RelativeLayout) convertView.findViewById(R.id.fsni_rel_item);
            viewHolder.imgCompany = (ImageView) convertView.findViewById(R.id.fsni_img_merchant);
            viewHolder.txtCompany = (TextView) convertView.findViewById(R.id.fsni_txt_category);
            viewHolder.txtCount = (TextView) convertView.findViewById(R.id.fsni_txt_count);
            viewHolder.relTitle = (RelativeLayout) convertView.findViewById(R.id.fsni_rel_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null assets field throws after the name and count are already set; the exception is
        // only printed, and the row is returned without its image updated.
        try {
            StoreInterestsItem storeInterestsItem = (StoreInterestsItem) this.getItem(position);

            if (storeInterestsItem != null) {

                viewHolder.relTitle.setVisibility(View.GONE);
                viewHolder.relItem.setVisibility(View.VISIBLE);
                viewHolder.txtCompany.setText(storeInterestsItem.name);
                // The count is joined to a fixed suffix, so a count of 3 shows as "3 stores".
                viewHolder.txtCount.setText(storeInterestsItem.count + " stores");
                loadImage(storeInterestsItem.assets.photo, R.drawable.default_pic_store_logo, viewHolder.imgCompany);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgCompany;
        TextView txtCompany, txtCount;
        RelativeLayout relItem, relTitle;
    }
}
