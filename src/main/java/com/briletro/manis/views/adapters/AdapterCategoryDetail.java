/*
 * Binds a list of stores to a RecyclerView, where a null entry in the list marks a loading row
 * rather than a store. getItemViewType picks the row kind from whether the entry is null, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills each store row with its
 * category, name, address, photo, offer, reward and premium badges, and a distance measured from
 * the location given at construction. Tapping a store row opens StoresDetailActivity through the
 * held activity, so the list, the location and the activity must stay valid while the adapter is
 * attached.
 */
package com.briletro.manis.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.StoreAsset;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.activities.StoresDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterCategoryDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to start Glide image loads and to build the detail Intent.
     */
    private Context context;
    private ArrayList<StoreData> arrayData;
    /**
     * Reference point for every distance shown; it is never null-checked, so it must be non-null
     * before any store row is bound.
     */
    private Location location;
    /**
     * Needed because the detail screen is started for a result and with a custom transition, which
     * a plain Context cannot do.
     */
    private Activity activity;

    /**
     * Only equality with these values matters: getItemViewType returns one of them and
     * onCreateViewHolder compares against VIEW_ITEM.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;

    /**
     * The list is kept by reference, so the caller edits this same list (including adding or
     * removing the null loading marker) and then notifies the adapter.
     */
    public AdapterCategoryDetail (Context context, Activity activity, ArrayList<StoreData> arrayData, Location location) {
        this.context = context;
        this.arrayData = arrayData;
        this.location = location;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Any view type other than VIEW_ITEM falls through to the loading layout.
        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stores_category, parent, false);
            vh = new AdapterViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.load_more, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The branch follows the holder type, which getItemViewType ties to whether the entry is
        // null, so store rows normally receive non-null data here.
        if (baseHolder instanceof AdapterViewHolder) {

            StoreData data = arrayData.get(position);
            final AdapterViewHolder holder = (AdapterViewHolder) baseHolder;
            if (data != null) {
                // A fresh listener is attached on each bind so that a recycled row opens the store
                // it now shows, not the one it showed before.
                holder.itemView.setOnClickListener(new ItemListener(data));
                holder.txtCategory.setText(data.category.name);
                holder.txtCompany.setText(UtilManis.getStoreName(data.name));
                holder.txtLocation.setText(UtilManis.getStoreLocation(data.name, data.address));

                // assets is read without a check, so each store needs non-null assets; Glide shows
                // the placeholder first and loads a thumbnail at a tenth of the target size before
                // the full photo.
                StoreAsset modelAssets = data.assets;
                Glide.with(context)
                        .load(modelAssets.photo)
                        .thumbnail(0.1f)
                        .fitCenter()
                        .placeholder(R.drawable.default_pic_store_logo)
                        .animate(R.anim.fade_in_image)
                        .into(holder.imgCompany);


                // The provider string only labels the Location object; distanceTo returns metres,
                // and coordinate must be non-null or this throws.
                Location locMerchant = new Location("Merchant " + data.name);
                locMerchant.setLatitude(data.coordinate.latitude);
                locMerchant.setLongitude(data.coordinate.longitude);
                float distance = location.distanceTo(locMerchant);

                // Both badges are set in both directions because rows are recycled; setting only
                // VISIBLE would leave a previous store's badge showing.
                if (data.has.offers) {
                    holder.imgOffer.setVisibility(View.VISIBLE);
                } else {
                    holder.imgOffer.setVisibility(View.GONE);
                }

                if (data.has.rewards) {
                    holder.imgRewards.setVisibility(View.VISIBLE);
                } else {
                    holder.imgRewards.setVisibility(View.GONE);
                }

                holder.txtDistance.setText(distanceToString(distance));

                // premium is a Boolean that can be null, and null is treated the same as false.
                if (data.premium != null) {
                    if (data.premium) {
                        holder.imgPremium.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgPremium.setVisibility(View.GONE);
                    }
                } else {
                    holder.imgPremium.setVisibility(View.GONE);
                }
            }
        } else {
            // Loading rows carry no data; the progress bar is only switched to indeterminate.
            ProgressViewHolder holder = (ProgressViewHolder) baseHolder;
            holder.pbLoader.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any null loading marker, so it can exceed the number of stores by one
        // per marker.
        return arrayData.size();
    }

    /**
     * Returns the raw entry, which is null for a loading row.
     */
    public Object getItem (int position) {
        return arrayData.get(position);
    }

    /**
     * Distances below 1100 m stay in metres and from 1100 m switch to kilometres, both with at
     * most one decimal. For example, 850.27 gives "850.3 m", 1050 gives "1050 m" and 1530 gives
     * "1.5 km".
     */
    private String distanceToString(float distance) {
        DecimalFormat df = new DecimalFormat("0.#");
        if(distance >= 1100.0f) {
            return df.format(distance/1000) + " km";
        } else {
            return df.format(distance) + " m";
        }
    }

    /**
     * Holds the store captured at bind time, so a click always refers to the row's data as it was
     * when bound.
     */
    private class ItemListener implements View.OnClickListener {

        private StoreData dataItem;

        public ItemListener(StoreData data) {
            this.dataItem = data;
        }

        @Override
        public void onClick(View v) {
            // The whole store and several of its fields go out as separate extras; assets,
            // category and coordinate are dereferenced, so a store lacking any of them throws on
            // tap.
            Intent intent = new Intent(context, StoresDetailActivity.class);
            intent.putExtra("store-data", dataItem);
            intent.putExtra("image-merchant", dataItem.assets.photo);
            intent.putExtra("banner-merchant", dataItem.assets.banner);
            intent.putExtra("id", dataItem.id);
            intent.putExtra("name", dataItem.name);
            intent.putExtra("category-name", dataItem.category.name);
            intent.putExtra("category-id", dataItem.category.id);
            intent.putExtra("category-parent", dataItem.category.parent);
            intent.putExtra("coordinate", dataItem.coordinate);

            // The result returns to this activity's onActivityResult with request code 600, which
            // the receiving code must match.
            activity.startActivityForResult(intent, 600);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Looks up the store row's child views once per inflation, so binding does no findViewById
     * calls.
     */
    public class AdapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides the inherited itemView; the constructor sets both to the same view.
         */
        public View itemView;
        public ImageView imgCompany;
        public TextView txtCompany;
        public TextView txtLocation;
        public TextView txtCategory;
        public TextView txtDistance;
        public ImageView imgOffer;
        public ImageView imgRewards, imgPremium;

        public AdapterViewHolder(View view) {
            super(view);
            itemView = view;
            imgCompany = (ImageView) view.findViewById(R.id.fsni_img_merchant);
            txtCompany = (TextView) view.findViewById(R.id.fsni_txt_company);
            txtLocation = (TextView) view.findViewById(R.id.fsni_txt_location);
            txtCategory = (TextView) view.findViewById(R.id.fsni_txt_category);
            txtDistance = (TextView) view.findViewById(R.id.fsni_txt_distance);
            imgOffer = (ImageView) view.findViewById(R.id.fsni_img_offers);
            imgRewards = (ImageView) view.findViewById(R.id.fsni_img_reward);
            imgPremium = (ImageView) view.findViewById(R.id.fsni_img_premium);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pbLoader;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            pbLoader = (ProgressBar) itemView.findViewById(R.id.item_loading_progressbar);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the only thing that makes a loading row, so appending null to the list
        // is how a loading footer is shown.
        return arrayData.get(position) != null ? VIEW_ITEM : VIEW_PROGRESS;
    }
}
