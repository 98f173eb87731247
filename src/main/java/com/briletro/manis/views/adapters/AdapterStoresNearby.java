/*
 * Binds nearby stores to list rows showing name, location, category, logo, badges for offers,
 * rewards and premium, and distance split between a value view and a unit view. getView recycles
 * rows through a ViewHolder in the view tag and fills them from the StoreData at that position.
 * getDistance chooses between a server distance and one computed from the held Location, and
 * setLocation swaps that reference point for later binds.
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

public class AdapterStoresNearby extends BaseAdapter<StoreData> {

    private Location location;

    public AdapterStoresNearby(Context context, ArrayList<StoreData> arrayData, Location location) {
        super(context);
        this.setData(arrayData);
        this.location = location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = R.layout.item_fragment_stores_nearby;
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imgCompany = (ImageView) convertView.findViewById(R.id.fsni_img_merchant);
            viewHolder.txtCompany = (TextView) convertView.findViewById(R.id.fsni_txt_company);
            viewHolder.txtLocation = (TextView) convertView.findViewById(R.id.fsni_txt_location);
            viewHolder.txtCategory = (TextView) convertView.findViewById(R.id.fsni_txt_category);
            viewHolder.txtDistance = (TextView) convertView.findViewById(R.id.fsni_txt_distance);
            viewHolder.txtUnit = (TextView) convertView.findViewById(R.id.fsni_txt_unit);
            viewHolder.imgOffer = (ImageView) convertView.findViewById(R.id.fsni_img_offers);
            viewHolder.imgRewards = (ImageView) convertView.findViewById(R.id.fsni_img_reward);
            viewHolder.imgPremium = (ImageView) convertView.findViewById(R.id.fsni_img_premium);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {

            StoreData storeData = (StoreData) this.getItem(position);

            if (storeData != null) {
                viewHolder.txtCategory.setText(storeData.category.name);
                viewHolder.txtCompany.setText(UtilManis.getStoreName(storeData.name));
                viewHolder.txtLocation.setText(UtilManis.getStoreLocation(storeData.name, storeData.address));

                loadImage(storeData.assets.photo, R.drawable.default_pic_store_logo, viewHolder.imgCompany);
                // Offer and reward badges follow the store's has flags; a null has object throws
                // and is caught below, leaving these badges and the distance unchanged on a
                // recycled row.
                viewHolder.imgOffer.setVisibility((storeData.has.offers) ? View.VISIBLE : View.GONE);
                viewHolder.imgRewards.setVisibility((storeData.has.rewards) ? View.VISIBLE : View.GONE);
                // Premium may be null, which hides the badge just like false.
                viewHolder.imgPremium.setVisibility((storeData.premium == null || !storeData.premium) ? View.GONE : View.VISIBLE);

                // The distance and unit views are passed together to the inherited
                // distanceToTextView helper instead of one formatted string.
                distanceToTextView(this.getDistance(storeData), viewHolder.txtDistance, viewHolder.txtUnit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private float getDistance(StoreData storeData) {
        float distance;
        Location locMerchant = new Location("Merchant " + storeData.name);
        locMerchant.setLatitude(storeData.coordinate.latitude);
        locMerchant.setLongitude(storeData.coordinate.longitude);
        // Traced values: a server distance of 0.8 gives 800, 3 gives 3, and null or 0 gives the
        // distance in meters from the held Location, which must then be non-null.
        if (storeData.coordinate.distance != null) {
            if (storeData.coordinate.distance == 0 || storeData.coordinate.distance.doubleValue() == 0) {
                distance = this.location.distanceTo(locMerchant);
            } else {
                if (storeData.coordinate.distance < 1) {
                    distance = storeData.coordinate.distance.floatValue() * 1000.0f;
                } else {
                    distance = storeData.coordinate.distance.floatValue();
                }
            }
        } else {
            distance = this.location.distanceTo(locMerchant);
        }
        return distance;
    }

    /**
     * Only rows bound after this call use the new location; rows already on screen keep their old
     * distance text until they are bound again.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    private static class ViewHolder {
        ImageView imgCompany, imgOffer, imgRewards, imgPremium;
        TextView txtCompany, txtLocation, txtCategory, txtDistance, txtUnit;
    }
}
