/*
 * Backs a RecyclerView of expired vouchers with a list of RewardVoucher, showing a voucher row for
 * each entry and a progress row while loading. There are two loading schemes. addLoadingFooter
 * appends an empty RewardVoucher and sets a flag that turns the last position into a loading row,
 * while showProgress appends a null entry that getItemViewType always treats as loading. Binding
 * passes each voucher, together with the view given at construction, to its holder.
 */
package com.briletro.manis.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.mvp.reward.purchasevoucher.myvouchers.statusmyvoucher.expiredstatus.VoucherExpiredView;
import com.briletro.manis.sdk.entities.MyVoucher;
import com.briletro.manis.view.holder.ProgessBarHolder;
import com.briletro.manis.view.holder.VoucherExpiredViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoucherExpiredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RewardVoucher> rewards = new ArrayList<>();

    private VoucherExpiredView voucherExpiredView;
    public final int VIEW_TYPE_LOADING = 1;
    public final int VIEW_TYPE_ITEM = 0;
    private boolean isLoadingAdded = false;
    private VoucherExpiredViewHolder.ExpiredVoucherListener voucherListener;

    /**
     * The adapter starts with an empty list; rows arrive through the add and replace methods.
     */
    public VoucherExpiredAdapter(List<MyVoucher> mvouchers, VoucherExpiredView vouvherExpiredView, VoucherExpiredViewHolder.ExpiredVoucherListener listener) {
        this.voucherExpiredView = vouvherExpiredView;
        this.voucherListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case VIEW_TYPE_LOADING:
                viewHolder = new ProgessBarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_progress, parent,
                        false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only voucher rows are filled; loading rows take no data.
        if (holder instanceof VoucherExpiredViewHolder) {
            RewardVoucher rewards = this.rewards.get(position);
            ((VoucherExpiredViewHolder) holder).setVoucherExpiredView(rewards, voucherExpiredView);
        }
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.item_my_voucher_expired, parent, false);
        // rewards.get(0) is read here, so the list must hold at least one entry whenever a voucher
        // row is created.
        if (rewards.get(0) instanceof RewardVoucher) {
            viewHolder = new VoucherExpiredViewHolder(view, this.voucherListener);
        } else {
            viewHolder = new VoucherExpiredViewHolder(view, this.voucherListener);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position counts as loading while the footer flag is set; a null progress row always does.
        return (rewards.get(position) == null || (position == rewards.size() - 1 && isLoadingAdded)) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public List<RewardVoucher> getRewards() {
        return rewards;
    }

    public void add(RewardVoucher rewardVoucher) {
        // Appends without notifying the RecyclerView. addAll notifies once after its loop, and
        // addLoadingFooter leaves notifying to its caller.
        rewards.add(rewardVoucher);
    }

    public void addAll(List<RewardVoucher> rewards) {
        for (RewardVoucher rewardVoucher : rewards) {
            add(rewardVoucher);
        }
        notifyDataSetChanged();
    }

    public void addPurchasedVouchers(List<RewardVoucher> list) {
        // Keeps the passed list object itself, so later add calls write into the caller's list.
        // replacePurchasedVouchers below does the same.
        this.rewards = list;
        notifyDataSetChanged();
    }
    public void replacePurchasedVouchers(List<RewardVoucher> list) {
        this.rewards = list;
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new RewardVoucher());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last entry to be the footer; with an empty list the position is -1 and getItem
        // throws.
        int position = rewards.size() - 1;
        RewardVoucher rewardVoucher = getItem(position);

        // Removes the last entry only when it is non-null with an empty name. Otherwise the list
        // is left as it is, even though the flag has already been cleared.
        if (rewardVoucher != null && rewardVoucher.getName().isEmpty()) {
            rewards.remove(position);
            notifyItemRemoved(position);
        }
    }

    public RewardVoucher getItem(int position) {
        return rewards.get(position);
    }

    public void showProgress() {
        rewards.add(null);
        this.notifyItemInserted(rewards.size() - 1);
    }

    public void dismissProgress() {
        // Removes every null, then reports one removal at the new size. For example, 11 entries
        // with a trailing null drop to 10, and index 10 is the row that went away.
        rewards.removeAll(Collections.singleton(null));
        this.notifyItemRemoved(rewards.size());
    }

    public boolean isEmpty() {
        // Loading entries count, so a list holding only a footer or a null is not empty.
        return rewards.size() < 1;
    }

    public class voucherExpiredHolder extends RecyclerView.ViewHolder {
        public voucherExpiredHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
