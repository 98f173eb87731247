/*
 * Shows a paged list of past redemptions in a RecyclerView, with an optional progress row at the
 * end while more pages load. The list given to the constructor is held and mutated in place by
 * add, remove and clear, each posting the matching fine-grained change notification. The loading
 * row is an empty RedemptionHistoryResult appended by addLoadingFooter, and getItemViewType
 * reports the last position as LOADING only while isLoadingAdded is set, so the flag and that
 * placeholder go in and out together. Tapping a normal row opens a dialog chosen by reward type
 * and logs an analytics event.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConfigManager;
import com.briletro.manis.helper.ImageUtils;
import com.briletro.manis.manager.analytic.AnalyticManager;
import com.briletro.manis.model.RedemptionHistoryResult;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.sdk.entities.RewardsClaimedItem;
import com.briletro.manis.view.dialog.redemptionhistorydetail.RedemptionHistoryDetailDialog;
import com.briletro.manis.view.dialog.redemptionhistorydetail.RedemptionHistoryPhysicalDialog;

import java.util.ArrayList;
import java.util.List;

public class RedemptionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final String TAG = getClass().getSimpleName();
    /**
     * True while the last list entry is the loading placeholder rather than a real result.
     */
    private boolean isLoadingAdded = false;
    private List<RedemptionHistoryResult> redemptionHistoryResults;
    private BaseActivity baseActivity;
    private Context mContext;

    public RedemptionHistoryAdapter (Context context, BaseActivity baseActivity, ArrayList<RedemptionHistoryResult> redemptionHistoryResults) {
        this.baseActivity = baseActivity;
        this.redemptionHistoryResults = redemptionHistoryResults;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case ITEM:
                holder = getViewHolder(viewGroup, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.pagination_progress, viewGroup, false);
                holder = new loadingViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Inflates a normal row and attaches its click handler once, at creation; the handler reads
     * the holder's current adapter position on each tap, so it follows the holder when it is
     * reused for another entry.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, LayoutInflater inflater) {
        RecyclerView.ViewHolder holder;
        View view = inflater.inflate(R.layout.item_redemption_history, viewGroup, false);
        holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position = holder.getAdapterPosition();
                RedemptionHistoryResult result = redemptionHistoryResults.get(position);

                // Physical vouchers, matched without regard to case, get their own dialog; every
                // other reward type goes to the generic detail dialog, and both receive the same
                // result and activity before show.
                if(result.getRewardType().equalsIgnoreCase("Physical Voucher")) {
                    RedemptionHistoryPhysicalDialog dialog = new RedemptionHistoryPhysicalDialog(mContext);
                    dialog.setRedemptionHistoryResult(redemptionHistoryResults.get(position));
                    dialog.setActivity(baseActivity);
                    dialog.show();
                } else {
                    RedemptionHistoryDetailDialog dialog = new RedemptionHistoryDetailDialog(mContext);
                    dialog.setRedemptionHistoryResult(redemptionHistoryResults.get(position));
                    dialog.setActivity(baseActivity);
                    dialog.show();
                }

                new AnalyticManager(mContext).trackEvent(ConfigManager.Analytic.Category.REDEMPTION_HISTORY,
                        ConfigManager.Analytic.Action.ITEM_CLICK,
                        result.getName());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The entry is fetched for every view type; for the loading row this is the empty
        // placeholder, which is then left unused.
        RedemptionHistoryResult redemptionHistoryResult = redemptionHistoryResults.get(position);
        switch (getItemViewType(position)){
            case ITEM:
                ViewHolder holder = (ViewHolder) viewHolder;
                String points = redemptionHistoryResult.getPoint();
                ImageUtils.loadImage(mContext, redemptionHistoryResult.getAssets().getLogo(), ContextCompat.getDrawable(mContext, R.drawable.default_pic_promo_details_pic_small), holder.imageViewRedemption);
                holder.textViewTitle.setText(redemptionHistoryResult.getName());
                holder.textViewPoints.setText(points);

                // The formatted points label replaces the raw value set above, and free rewards
                // replace it once more with the free label below.
                holder.textViewPoints.setText(mContext.getString(R.string.text_pts, points));
                // Background and text colour are set in both branches because holders are reused,
                // so a row would otherwise keep the green styling of an earlier free reward.
                if (points.equalsIgnoreCase(RewardsClaimedItem.REWARD_FREE_POINT) || points.equalsIgnoreCase(RewardsClaimedItem.REWARD_ZERO_POINT)) {
                    holder.textViewPoints.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    holder.textViewPoints.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreenDark));
                    holder.textViewPoints.setText(mContext.getString(R.string.rd_txt_free));
                } else {
                    holder.textViewPoints.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPink));
                    holder.textViewPoints.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
                }

                holder.textViewCategory.setText(redemptionHistoryResult.getStore());
                break;
            case LOADING:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return redemptionHistoryResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with five entries and the footer added, position 4 is LOADING and positions
        // 0 to 3 are ITEM; without the footer all five are ITEM.
        return (position == redemptionHistoryResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(RedemptionHistoryResult result) {
        redemptionHistoryResults.add(result);
        notifyItemInserted(redemptionHistoryResults.size() - 1);
    }

    /**
     * Inserts one by one, so each result posts its own insertion notification at the end of the
     * list.
     */
    public void addAll(List<RedemptionHistoryResult> results) {
        for (RedemptionHistoryResult result : results) {
            add(result);
        }
    }

    /**
     * Empties the current list object, then adopts the given list by reference; isLoadingAdded
     * keeps its value, and one full refresh is posted.
     */
    public void replaceRedemptionHistory(List<RedemptionHistoryResult> results) {
        redemptionHistoryResults.clear();
        this.redemptionHistoryResults = results;
        notifyDataSetChanged();
    }

    public void remove(RedemptionHistoryResult result) {
        // indexOf compares with equals and finds the first match; when nothing matches, -1 makes
        // this a no-op.
        int position = redemptionHistoryResults.indexOf(result);
        if (position > -1) {
            redemptionHistoryResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so the loading placeholder counts as an ordinary entry and is
        // removed with the rest, one removal notification per entry from the front.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new RedemptionHistoryResult());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever entry is last, so this expects addLoadingFooter to have run; the flag
        // is cleared first so the new last entry maps to ITEM again.
        int position = redemptionHistoryResults.size() - 1;
        RedemptionHistoryResult item = getItem(position);

        if (item != null) {
            redemptionHistoryResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public RedemptionHistoryResult getItem(int position) {
        return redemptionHistoryResults.get(position);
    }

    /**
     * Views of a normal row, bound by ButterKnife through the generated binding class when the
     * holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview_redeem)
        ImageView imageViewRedemption;
        @BindView(R.id.textview_points)
        TextView textViewPoints;
        @BindView(R.id.textview_title)
        TextView textViewTitle;
        @BindView(R.id.textview_merchant)
        TextView textViewCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the inflated progress layout only; onBindViewHolder puts nothing into it.
     */
    class loadingViewHolder extends RecyclerView.ViewHolder {

        public loadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
