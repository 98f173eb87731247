/*
 * Binds saved rewards into the same row layout as saved offers, with the company taking the
 * store's place. The title shows the company name, the description shows the reward name, and the
 * row also shows the reward image and the company's logo photo. Row views are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.Reward;

import java.util.ArrayList;

public class AdapterSavedReward extends BaseAdapter<Reward> {

    public AdapterSavedReward(Context context, ArrayList<Reward> arrData) {
        super(context);
        setData(arrData);
    }

    private static class ViewHolder {

        ImageView imgMerchant;
        ImageView imgPromo;
        TextView txtTitle;
        TextView txtDesc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int layout = R.layout.item_fragment_saved_all;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder();

            holder.imgMerchant = (ImageView) convertView.findViewById(R.id.fsai_img_merchant);
            holder.imgPromo = (ImageView) convertView.findViewById(R.id.fsai_img_promo);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.fsai_txt_company);
            holder.txtDesc = (TextView) convertView.findViewById(R.id.fsai_txt_category);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        try {
            final Reward store = getItem(position);

            // Skipped for a null item, so a recycled row keeps what it showed last.
            if (store != null) {
                // A reward with a null company throws here and is printed by the catch, so neither
                // the texts nor the images are updated.
                holder.txtTitle.setText(store.company.name);
                holder.txtDesc.setText(store.name);
                loadImage(store.image, R.drawable.default_pic_promo_details_pic_small, holder.imgPromo);
                loadImage(store.company.assets.photo, R.drawable.default_pic_store_logo, holder.imgMerchant);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
