/*
 * Binds store records to list rows showing name, location, category, logo, premium badge and
 * distance. getView reuses recycled row views through a ViewHolder kept in the view tag, reads the
 * StoreData at that position and fills the row. getDistance chooses between a distance supplied by
 * the server and one computed from the Location held by the adapter, which is fixed at
 * construction.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.utils.UtilManis;

import java.util.ArrayList;

public class AdapterSnapNearby extends BaseAdapter<StoreData> {

    /**
     * Reference point for distances; it must be non-null whenever a store has no usable distance,
     * otherwise distanceTo throws inside getView's try block and the distance text is not updated.
     */
    private Location location;

    public AdapterSnapNearby(Context context, ArrayList<StoreData> arrayData, Location location) {
        super(context);
        this.setData(arrayData);
        this.location = location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = R.layout.item_fragment_snapearn_merchant_nearby;
        final ViewHolder viewHolder;

        // Views are looked up only once per inflated row and cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imgCompany = (ImageView) convertView.findViewById(R.id.fsni_img_merchant);
            viewHolder.txtCompany = (TextView) convertView.findViewById(R.id.fsni_txt_company);
            viewHolder.txtLocation = (TextView) convertView.findViewById(R.id.fsni_txt_location);
            viewHolder.txtCategory = (TextView) convertView.findViewById(R.id.fsni_txt_category);
            viewHolder.txtDistance = (TextView) convertView.findViewById(R.id.fsni_txt_distance);
            viewHolder.imgPremium = (ImageView) convertView.findViewById(R.id.fsni_img_premium);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception during binding, such as a null category, assets or coordinate, is printed
        // and swallowed, so the row is still returned with whatever fields were set before the
        // failure.
        try {

            StoreData data = (StoreData) this.getItem(position);

            if (data != null) {
                viewHolder.txtCategory.setText(data.category.name);
                viewHolder.txtCompany.setText(UtilManis.getStoreName(data.name));
                viewHolder.txtLocation.setText(UtilManis.getStoreLocation(data.name, data.address));

                loadImage(data.assets.photo, R.drawable.default_pic_store_logo, viewHolder.imgCompany);
                // A null premium flag counts as false and hides the badge.
                viewHolder.imgPremium.setVisibility((data.premium == null || !data.premium) ? View.GONE : View.VISIBLE);
                viewHolder.txtDistance.setText(distanceToString(this.getDistance(data)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView imgCompany, imgPremium;
        TextView txtCompany, txtLocation, txtCategory, txtDistance;
    }

    private float getDistance(StoreData data) {

        float distance;
        Location locMerchant = new Location("Merchant " + data.name);
        locMerchant.setLatitude(data.coordinate.latitude);
        locMerchant.setLongitude(data.coordinate.longitude);
        // Example: a server distance of 0.35 becomes 350, a value of 2.5 is returned unchanged as
        // 2.5, and null or zero falls back to Location.distanceTo, which gives meters between the
        // two points.
        if (data.coordinate.distance != null) {
            if (data.coordinate.distance == 0 || data.coordinate.distance.doubleValue() == 0) {
                distance = this.location.distanceTo(locMerchant);
            } else {
                if (data.coordinate.distance < 1) {
                    distance = data.coordinate.distance.floatValue() * 1000.0f;
                } else {
                    distance = data.coordinate.distance.floatValue();
                }
            }
        } else {
            distance = this.location.distanceTo(locMerchant);
        }

        return distance;
    }
}
