/*
 * Feeds a RecyclerView with snap history rows built from a list of SnapData, where a null entry
 * marks a pagination progress row. getItemViewType picks the row type from whether the entry is
 * null, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills item rows from
 * the entry and from the account currency read out of the session. Callers swap, append or clear
 * the list through the public methods, adding a null with addProgressBar while a page loads and
 * stripping nulls before the next page lands. Tapping a row hands its SnapData to the listener
 * given at construction.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.model.Currency;
import com.briletro.manis.model.snap.SnapData;
import com.briletro.manis.preference.ManisSession;

import java.util.ArrayList;
import java.util.Collections;

public class ViewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_PROGRESS = 1;

    public Context context;
    /**
     * The replace and add methods keep the passed list object itself, so later changes a caller
     * makes to that list show up in the adapter.
     */
    public ArrayList<SnapData> snapDatas = new ArrayList<>();
    /**
     * Read again from the session on every item bind, so it holds the currency seen by the last
     * bound row.
     */
    private Currency currency;

    private OnClickListener onClickListener;

    private static final String TAG = ViewHistoryAdapter.class.getSimpleName();

    public ViewHistoryAdapter(Context context, OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any viewType other than VIEW_TYPE_ITEM gets the progress layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_history, parent, false);
            holder = new ViewHistoryHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_progress, parent, false);
            holder = new ProgressHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a progress row data is null; it is only dereferenced in the item branch.
        SnapData data = snapDatas.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                ViewHistoryHolder itemHolder = (ViewHistoryHolder) holder;
                itemHolder.txtTime.setText(UtilManis.getTimeAgoMiddle(data.getUploaded(), context));
                itemHolder.txtMerchant.setText(UtilManis.getStoreName(data.getStore().getName()));
                itemHolder.txtLocation.setText(UtilManis.getStoreLocation(data.getStore().getName(), data.getStore().getAddress()));
                Log.d(TAG, "onBindViewHolderViewHistory: " + UtilManis.getStoreName(data.getStore().getName()));
                // When the session currency is null, the currency text keeps whatever the recycled
                // row showed, and the amount takes the rounding branch below.
                currency = new ManisSession(context).getAccountSession().getCurrency();
                if (currency != null) {
                    itemHolder.txtCurrency.setText(currency.getIso2());
                }
                // The amount keeps its fraction only when the ISO code is RM after trimming, with
                // case ignored. Any other code is rounded first, so 12.6 becomes 13 before
                // formatting.
                if (currency != null && currency.getIso2().trim().equalsIgnoreCase("RM")) {
                    itemHolder.txtMoney.setText(UtilManis.formatMoney(data.getReceipt().getAmount()));
                } else {
                    itemHolder.txtMoney.setText(UtilManis.formatMoney(Math.round(data.getReceipt().getAmount())));
                }
                // Hides the reason row and resets its background before the status branches, so a
                // recycled holder does not keep the rejected or appeal look. Type 3 then sets its
                // own white background.
                itemHolder.mainReason.setVisibility(View.GONE);
                itemHolder.mainReason.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundLayout));
                // Shows only the first word of the lower-cased status, e.g. "Waiting Approval"
                // becomes "waiting".
                itemHolder.txtStatus.setText(data.getStatus().toLowerCase().split(" ")[0]);
                // Status types 0 to 3 each set their own icon and point or reason rows, type 3 with
                // the pending icon; any other value leaves the icon and point row as the recycled
                // holder had them.
                if (data.getStatusType() == 0) {
                    itemHolder.imgStatus.setImageResource(R.drawable.snap_history_pending);
                    itemHolder.linearAddpoint.setVisibility(View.GONE);
                } else if (data.getStatusType() == 1) {
                    itemHolder.linearAddpoint.setVisibility(View.VISIBLE);
                    // The text is "+ ", then the point count, a space and the menu_pts string.
                    itemHolder.txtPoint.setText("+ " + data.getPoint() + " " + context.getString(R.string.menu_pts));
                    itemHolder.imgStatus.setImageResource(R.drawable.snap_history_accepted);
                } else if (data.getStatusType() == 2) {
                    itemHolder.mainReason.setVisibility(View.VISIBLE);
                    itemHolder.txtReason.setText(data.getRemark());
                    itemHolder.imgStatus.setImageResource(R.drawable.snap_history_rejected);
                    itemHolder.linearAddpoint.setVisibility(View.GONE);
                } else if (data.getStatusType() == 3) {
                    itemHolder.mainReason.setVisibility(View.VISIBLE);
                    itemHolder.mainReason.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                    itemHolder.txtReason.setText(context.getString(R.string.ds_txt_appeal));
                    itemHolder.imgStatus.setImageResource(R.drawable.snap_history_pending);
                    itemHolder.linearAddpoint.setVisibility(View.GONE);
                }
                // The listener is set again on each bind and captures this row's data, so a
                // recycled view reports the entry it now shows.
                itemHolder.itemView.setOnClickListener(view -> {
                    onClickListener.onSnapHistoryClickListener(data);
                });
                break;
            case VIEW_TYPE_PROGRESS:
                break;

        }


    }

    public interface OnClickListener {
        void onSnapHistoryClickListener(SnapData snapData);
    }

    @Override
    public int getItemCount() {
        return snapDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the progress row; every other entry is an item.
        return (snapDatas.get(position) == null) ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    public void replaceViewHistory(ArrayList<SnapData> snapDatas) {
        this.snapDatas = snapDatas;
        notifyDataSetChanged();
    }

    public void addViewHistory(ArrayList<SnapData> snapDatas) {
        removeProgressView();
        // Strips progress rows from the current list, then replaces the whole list with the one
        // passed in and redraws every row.
        this.snapDatas = snapDatas;
        notifyDataSetChanged();
    }

    public void addAllViewHistory(ArrayList<SnapData> snapDatas) {
        removeProgressView();
        // Appends the new page after the existing rows once progress rows are gone. Entries
        // already present are not checked, so duplicates are kept.
        this.snapDatas.addAll(snapDatas);
        notifyDataSetChanged();
    }

    public void addProgressBar() {
        // Appends a null so getItemViewType reports a progress row at the end; only that last
        // position is announced as inserted.
        this.snapDatas.add(null);
        this.notifyItemInserted(snapDatas.size() - 1);
    }

    public void removeProgressView() {
        // Removes every null entry, not just the last one, and redraws all rows.
        this.snapDatas.removeAll(Collections.singleton(null));
        notifyDataSetChanged();
    }

    public void deleteAll() {
        // Points the field at a new list rather than clearing the old one, so a list a caller
        // passed in earlier is left intact.
        snapDatas = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        // Progress rows count, so a list holding only a null entry is not empty.
        return snapDatas.isEmpty();
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progress_Bar)
        ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            // Fills progressBar from the row view.
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lin_main)
        LinearLayout linearMain;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_merchant)
        TextView txtMerchant;
        @BindView(R.id.txt_location)
        TextView txtLocation;
        @BindView(R.id.txt_currency)
        TextView txtCurrency;
        @BindView(R.id.txt_money)
        TextView txtMoney;
        @BindView(R.id.lin_addpoint)
        LinearLayout linearAddpoint;
        @BindView(R.id.txt_point)
        TextView txtPoint;
        @BindView(R.id.container_status)
        LinearLayout containerStatus;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.main_reason)
        RelativeLayout mainReason;
        @BindView(R.id.txt_reason)
        TextView txtReason;
        @BindView(R.id.btn_appeal)
        Button btnAppeal;

        public ViewHistoryHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from the row so onBindViewHolder can use them directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
