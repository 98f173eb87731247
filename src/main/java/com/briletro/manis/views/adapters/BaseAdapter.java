/*
 * Supplies the shared parts of the list adapters: a row list behind getCount and getItem, an
 * inflater for row views, and helpers that load images with Glide and format distances. Subclasses
 * build their rows in getView and read the data through getItem.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.manis.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows (the caller's own list, so a change to it shows after
 * notifyDataSetChanged), the inflater, and the image and distance helpers the rows share.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private List<T> data = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.data = data != null ? data : new ArrayList<T>();
    }

    public void removeData(int position) {
        // Only the list changes. The caller must call notifyDataSetChanged for the row to
        // disappear, and later rows move up one position.
        data.remove(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after removeData the same id names a different row.
        return position;
    }

    /**
     * The image is a URL or a drawable id. A placeholder of 0 shows nothing while it loads.
     */
    protected void loadImage(Object image, int placeholder, ImageView imageView) {
        // Loads a one-tenth-size thumbnail first, caches both the source and the resized image on
        // disk, and fades the result in.
        Glide.with(context)
                .load(image)
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .animate(R.anim.fade_in_image)
                .into(imageView);
    }

    /**
     * Puts the distance into a value view and a unit view: metres below 1100 m ("1050" "m"), else
     * kilometres with at most one decimal ("1.5" "km").
     */
    protected void distanceToTextView(float distance, TextView txtDistance, TextView txtUnit) {
        // The pattern drops a zero decimal. It follows the default locale, so the separator may
        // print as a comma.
        DecimalFormat df = new DecimalFormat("0.#");
        // At 1100 m and above the value is in km: 1234 m gives 1.234, shown as "1.2" "km". 1099 m
        // stays "1099" "m".
        if (distance >= 1100.0f) {
            txtDistance.setText(df.format(distance / 1000));
            txtUnit.setText("km");
        } else {
            txtDistance.setText(df.format(distance));
            txtUnit.setText("m");
        }
    }

    /**
     * The same rule in one text: "1050 m", "1.5 km".
     */
    protected String distanceToString(float distance) {
        DecimalFormat df = new DecimalFormat("0.#");
        // Same 1100 m threshold as distanceToTextView; keep the two in step if it changes.
        if (distance >= 1100.0f) {
            return df.format(distance / 1000) + " km";
        } else {
            return df.format(distance) + " m";
        }
    }
}
