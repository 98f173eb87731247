/*
 * Binds a store's offers to list rows, each showing the offer photo and title beside one merchant
 * logo and name, plus a relative time from the offer's start date. The merchant URL and name are
 * fixed per adapter at construction and are the same on every row, while each row's Offer comes
 * from getItem. Rows are recycled through a ViewHolder cached in the view tag.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.utils.UtilManis;

import java.util.ArrayList;

public class AdapterStoreDetailNew extends BaseAdapter<Offer> {

    /**
     * Shared by all rows: every bound offer gets this same merchant logo and name.
     */
    private String urlMerchant, nameMerchant;

    public AdapterStoreDetailNew(Context context, ArrayList<Offer> arrayData, String urlMerchant, String nameMerchant) {
        super(context);
        this.setData(arrayData);
        this.urlMerchant = urlMerchant;
        this.nameMerchant = nameMerchant;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = R.layout.stores_detail_item_offers;
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imgOffer = (ImageView) convertView.findViewById(R.id.sdi_img_offer);
            viewHolder.imgMerchant = (ImageView) convertView.findViewById(R.id.sdi_img_merchant);
            viewHolder.txtCompany = (TextView) convertView.findViewById(R.id.sdi_txt_title);
            viewHolder.txtOffer = (TextView) convertView.findViewById(R.id.sdi_txt_detail);
            viewHolder.txtTimeAgo = (TextView) convertView.findViewById(R.id.sdi_txt_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null date or other failure during binding is printed and swallowed; fields set before
        // it keep their new values and the rest keep whatever the recycled row last showed.
        try {
            Offer data = (Offer) this.getItem(position);

            if (data != null) {
                loadImage(data.photo, R.drawable.default_pic_store_logo, viewHolder.imgOffer);
                loadImage(urlMerchant, R.drawable.default_pic_store_logo, viewHolder.imgMerchant);
                viewHolder.txtOffer.setText(data.title);
                viewHolder.txtCompany.setText(nameMerchant);
                viewHolder.txtTimeAgo.setText(UtilManis.getTimeAgo(data.date.start, context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgOffer, imgMerchant;
        TextView txtCompany, txtOffer, txtTimeAgo;
    }
}
