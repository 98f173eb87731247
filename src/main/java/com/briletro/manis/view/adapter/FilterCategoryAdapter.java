/*
 * Generic list of filter choices in which the owner, through AdapterFilterListener, fills every
 * row and learns of each selection. Tapping a row's check area toggles the check mark's visibility
 * and calls onSelectItem with isOpen false when the mark appears and true when it disappears. The
 * adapter itself only inflates item_filter_content rows and loads the same fixed image into each.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.briletro.manis.R;
import com.briletro.manis.view.holder.FilterContentViewHolder;

import java.util.HashMap;
import java.util.List;

public class FilterCategoryAdapter<T> extends RecyclerView.Adapter<FilterContentViewHolder> {
    private List<T> data;
    private HashMap<String, Integer> mMapIndex;
    private AdapterFilterListener adapterFilterListener;
    private Context context;

    public FilterCategoryAdapter(Context context, List<T> data) {
        this.data = data;
        this.context = context;
        this.mMapIndex = new HashMap<>();
    }

    public void setAdapterFilterListener(AdapterFilterListener<T> adapterFilterListener) {
        this.adapterFilterListener = adapterFilterListener;
    }

    @Override
    public FilterContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_content, parent, false);
        return new FilterContentViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(final FilterContentViewHolder holder, final int position) {
        // The listener must be set through setAdapterFilterListener before the first bind, as it
        // is called on every bind.
        adapterFilterListener.onCreateListItem(data.get(position), holder, position);
        holder.relViewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up with getAdapterPosition at tap time, not the position
                // captured at bind time, so a row that has since moved reports its current item.
                if (!holder.viewCheck.isShown()) {
                    holder.viewCheck.setVisibility(View.VISIBLE);
                    adapterFilterListener.onSelectItem(data.get(holder.getAdapterPosition()), false);
                } else if (holder.viewCheck.isShown()) {
                    holder.viewCheck.setVisibility(View.GONE);
                    adapterFilterListener.onSelectItem(data.get(holder.getAdapterPosition()), true);
                }
            }
        });

        // Every row gets the same drawable, whatever its item, with the same drawable as
        // placeholder.
        Glide.with(context).load(R.drawable.ic_manis_login)
                .asBitmap()
                .thumbnail(0.1f)
                .animate(R.anim.fade_in_image)
                .placeholder(R.drawable.ic_manis_login)
                .centerCrop()
                .into(holder.imgRewardCategories);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setmMapIndex(HashMap<String, Integer> mMapIndex) {
        this.mMapIndex = mMapIndex;
    }
}
