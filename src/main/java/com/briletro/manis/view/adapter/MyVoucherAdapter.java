/*
 * Lists purchased reward vouchers in a RecyclerView, with a progress row that can be marked in two
 * ways. A null entry added by showProgress, or the last entry while isLoadingAdded is set, is
 * typed VIEW_TYPE_LOADING and shown with ProgessBarHolder. Other entries bind through
 * MyVoucherViewHolder together with the MyVouchersView. The list starts empty; addAll appends to
 * it, while addPurchasedVouchers and replacePurchasedVouchers both swap in the caller's list.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briletro.manis.R;
import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.mvp.reward.purchasevoucher.myvouchers.MyVouchersView;
import com.briletro.manis.sdk.entities.MyVoucher;
import com.briletro.manis.view.holder.MyVoucherViewHolder;
import com.briletro.manis.view.holder.ProgessBarHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int VIEW_TYPE_LOADING = 1;
    public final int VIEW_TYPE_ITEM = 0;
    private List<RewardVoucher> rewards;
    private MyVouchersView myVouchersView;
    private MyVoucherViewHolder.MyVoucherListener myVoucherListener;

    /**
     * Starts with an empty list; entries arrive only through the add and replace methods.
     */
    public MyVoucherAdapter(List<MyVoucher> rewards, MyVouchersView myVouchersView, MyVoucherViewHolder.MyVoucherListener myVoucherListener) {
        this.rewards = new ArrayList<>();
        this.myVouchersView = myVouchersView;
        this.myVoucherListener = myVoucherListener;

    }

    /**
     * Set by addLoadingFooter while its placeholder RewardVoucher is the last entry.
     */
    private boolean isLoadingAdded = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case VIEW_TYPE_LOADING:
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pagination_progress, parent, false);
                viewHolder = new ProgessBarHolder(v2);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows are bound; progress holders need no data.
        if (holder instanceof MyVoucherViewHolder) {
            RewardVoucher reward = rewards.get(position);
            ((MyVoucherViewHolder) holder).setMyVoucherView(reward, myVouchersView);
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with [a, b, null], position 2 is loading because its entry is null; with [a, b,
        // footer] and the flag set, position 2 is loading because it is the last entry.
        return (rewards.get(position) == null || (position == rewards.size() - 1 && isLoadingAdded)) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public List<RewardVoucher> getRewards() {
        return rewards;
    }

    public void add(RewardVoucher voucher) {
        // Sends no change notice; addAll sends one notifyDataSetChanged after appending every
        // entry.
        rewards.add(voucher);
    }

    public void addAll(List<RewardVoucher> rewards) {
        for (RewardVoucher r : rewards) {
            add(r);
        }
        notifyDataSetChanged();
    }

    public void addPurchasedVouchers(List<RewardVoucher> purchasedVoucherList) {
        // Holds the given list itself rather than a copy, so later add calls change the caller's
        // list.
        rewards = purchasedVoucherList;
        notifyDataSetChanged();
    }

    public void replacePurchasedVouchers(List<RewardVoucher> purchasedVoucherList) {
        rewards = purchasedVoucherList;
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new RewardVoucher());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = rewards.size() - 1;
        RewardVoucher result = getItem(position);

        // Drops the last entry only when its name is empty, which tells the placeholder apart from
        // a voucher; getName must not return null here.
        if (result != null && result.getName().isEmpty()) {
            rewards.remove(position);
            notifyItemRemoved(position);
        }
    }

    public RewardVoucher getItem(int position) {
        return rewards.get(position);
    }

    /**
     * A null entry marks progress here; getItemViewType types it as the loading row.
     */
    public void showProgress() {
        rewards.add(null);
        notifyItemInserted(rewards.size() - 1);
    }

    public void dismissProgress() {
        // Removes every null in the list, not only the last one.
        rewards.removeAll(Collections.singleton(null));
        // With [a, b, null], removal leaves size 2, which is the index the progress row held.
        notifyItemRemoved(rewards.size());
    }

    public boolean isEmpty() {
        return rewards.size() < 1;
    }

    private RelativeLayout createViewProgress(Context context) {
        RelativeLayout progressBar = new RelativeLayout(context);
        progressBar.addView(new ProgressBar(context), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        return progressBar;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.item_my_voucher, parent, false);
        // Reads index 0, so this needs at least one list entry, which any position being created
        // already implies.
        if (rewards.get(0) instanceof RewardVoucher)
            viewHolder = new MyVoucherViewHolder(v1, this.myVoucherListener);
        else
            viewHolder = new MyVoucherViewHolder(v1, this.myVoucherListener);
        return viewHolder;
    }
}
