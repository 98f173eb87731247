/*
 * Binds saved offers into the shared saved-items row layout, recycling row views through a tagged
 * ViewHolder. Each row shows the offer's store name and title, the offer photo, and the store's
 * logo photo.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.Offer;

import java.util.ArrayList;

public class AdapterSavedOffer extends BaseAdapter<Offer> {

    public AdapterSavedOffer(Context context, ArrayList<Offer> arrData) {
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
            // Title and description are held under the company and category ids; binding puts the
            // store name in the first and the offer title in the second.
            holder.txtTitle = (TextView) convertView.findViewById(R.id.fsai_txt_company);
            holder.txtDesc = (TextView) convertView.findViewById(R.id.fsai_txt_category);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        try {
            final Offer store = getItem(position);

            // A null item skips binding, leaving a recycled row's earlier contents; a null store
            // throws inside the try and is printed.
            if (store != null) {
                holder.txtTitle.setText(store.store.name);
                holder.txtDesc.setText(store.title);
                loadImage(store.photo, R.drawable.default_pic_promo_details_pic_small, holder.imgPromo);
                // The logo uses the store-logo drawable resource, unlike the promo image's
                // drawable.
                loadImage(store.store.assets.photo, R.drawable.default_pic_store_logo, holder.imgMerchant);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
