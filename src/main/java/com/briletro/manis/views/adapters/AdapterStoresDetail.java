/*
 * Feeds a RecyclerView with a store's offers using two row layouts: an offer row for non-null
 * entries and an empty-state row for null ones. getItemViewType picks the layout from the list
 * entry, onCreateViewHolder inflates it into the matching holder, and onBindViewHolder fills offer
 * rows with the offer title, the shared merchant name and images loaded through Glide. Tapping an
 * offer row opens OfferDetailActivity with the offer and merchant data and plays a slide
 * transition on the held Activity.
 */
package com.briletro.manis.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.views.activities.OfferDetailActivity;

import java.util.ArrayList;

public class AdapterStoresDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1, VIEW_EMPTY = 0;

    /**
     * The caller's list itself is kept, not a copy, so item count and contents follow that list
     * whenever the RecyclerView asks.
     */
    private ArrayList<Offer> arrayData;
    private Context context;
    private String urlMerchant, nameMerchant;
    private Activity activity;

    public AdapterStoresDetail(Context context, Activity activity, ArrayList<Offer> arrayData, String urlMerchant, String nameMerchant) {
        this.context = context;
        this.activity = activity;
        this.arrayData = arrayData;
        this.urlMerchant = urlMerchant;
        this.nameMerchant = nameMerchant;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stores_detail_item_offers, parent, false);

            viewHolder = new AdapterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stores_detail_item_empty, parent, false);

            viewHolder = new EmptyViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        // Empty-state holders get no binding; their layout is shown as inflated.
        if (baseHolder instanceof AdapterViewHolder) {
            Offer data = arrayData.get(position);
            AdapterViewHolder holder = (AdapterViewHolder) baseHolder;

            if (data != null) {
                // A new listener is attached on every bind, replacing the one from any earlier
                // offer this recycled row held, so a tap opens the offer currently shown.
                holder.viewItem.setOnClickListener(new ItemListener(data));
                // Both images first show a thumbnail at 10% of full size with the default store
                // logo as placeholder, then fade in the full image.
                Glide.with(context)
                        .load(data.photo)
                        .thumbnail(0.1f)
                        .fitCenter()
                        .placeholder(R.drawable.default_pic_store_logo)
                        .animate(R.anim.fade_in_image)
                        .into(holder.imgOffer);

                Glide.with(context)
                        .load(urlMerchant)
                        .thumbnail(0.1f)
                        .fitCenter()
                        .placeholder(R.drawable.default_pic_store_logo)
                        .animate(R.anim.fade_in_image)
                        .into(holder.imgMerchant);

                holder.txtOffer.setText(data.title);
                holder.txtCompany.setText(nameMerchant);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayData.size();
    }


    public Object getItem(int position) {
        return arrayData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the empty layout; for example, a list holding just [null] shows one
        // empty-state row.
        return (arrayData.get(position) != null) ? VIEW_ITEM : VIEW_EMPTY;
    }

    public class AdapterViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgOffer, imgMerchant;
        public TextView txtCompany, txtOffer, txtTimeAgo;
        public View viewItem;

        public AdapterViewHolder(View view) {
            super(view);
            viewItem = view;
            imgOffer = (ImageView) view.findViewById(R.id.sdi_img_offer);
            imgMerchant = (ImageView) view.findViewById(R.id.sdi_img_merchant);
            txtCompany = (TextView) view.findViewById(R.id.sdi_txt_title);
            txtOffer = (TextView) view.findViewById(R.id.sdi_txt_detail);
            txtTimeAgo = (TextView) view.findViewById(R.id.sdi_txt_time);
        }

    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgEmpty;
        public TextView txtEmpty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            imgEmpty = (ImageView) itemView.findViewById(R.id.sdi_img_empty);
            txtEmpty = (TextView) itemView.findViewById(R.id.sdi_txt_empty);
        }
    }

    private class ItemListener implements View.OnClickListener {

        private Offer dataItem;

        public ItemListener(Offer data) {
            dataItem = data;
        }

        @Override
        public void onClick(View v) {

            // The extras carry the whole offer plus its date fields separately; dataItem.date must
            // be non-null, since this runs outside any try block and a null date throws on the
            // tap.
            Intent intent = new Intent(context, OfferDetailActivity.class);
            intent.putExtra("offer-data", dataItem);
            intent.putExtra("name-merchant", nameMerchant);
            intent.putExtra("image-merchant", urlMerchant);
            intent.putExtra("valid-date", dataItem.date);
            intent.putExtra("expired", dataItem.date.expired);
            intent.putExtra("end-date", dataItem.date.end);
            intent.putExtra("activity_saved", dataItem.saved);
            context.startActivity(intent);
            // Called right after startActivity, which is when Android applies an overridden
            // transition to the activity just started.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
