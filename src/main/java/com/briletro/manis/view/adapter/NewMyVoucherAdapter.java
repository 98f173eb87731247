/*
 * Holds Reward entries for a RecyclerView and marks a loading row with a null entry.
 * getItemViewType types null entries as VIEW_TYPE_LOADING and all others as VIEW_TYPE_ITEM.
 * showProgress appends the null, and dismissProgress removes every null. onBindViewHolder reads an
 * entry only for MyVoucherViewHolder holders. The list starts empty and changes through add and
 * addAll, or through the two methods that swap in a caller's list.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briletro.manis.model.Reward;
import com.briletro.manis.sdk.entities.MyVoucher;
import com.briletro.manis.view.holder.MyVoucherViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewMyVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Loading is 0 and item is 1 here, the reverse of MyVoucherAdapter's values.
     */
    public final int VIEW_TYPE_LOADING = 0;
    public final int VIEW_TYPE_ITEM = 1;
    private Context context;
    private List<Reward> rewards;

    public NewMyVoucherAdapter(Context activity, List<MyVoucher> rewards) {
        context = activity;
        this.rewards = new ArrayList<Reward>();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyVoucherViewHolder) {
            Reward result = rewards.get(position);
            MyVoucherViewHolder myVoucherViewHolder = (MyVoucherViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (rewards.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void add(Reward result) {
        rewards.add(result);
        // Notifies once per entry, so addAll sends one insert notice for each element.
        notifyItemInserted(rewards.size() - 1);
    }

    public void addAll(List<Reward> rewards) {
        for (Reward r : rewards) {
            add(r);
        }
    }

    public void addPurchasedVouchers(List<Reward> purchasedVoucherList) {
        // Keeps the given list object, so later add and showProgress calls change it.
        rewards = purchasedVoucherList;
        notifyDataSetChanged();
    }

    public void replacePurchasedVouchers(List<Reward> purchasedVoucherList) {
        rewards = purchasedVoucherList;
        notifyDataSetChanged();
    }


    /**
     * With 3 entries, the null goes in at index 3 and the notice is sent for position 3.
     */
    public void showProgress() {
        rewards.add(null);
        notifyItemInserted(rewards.size() - 1);
    }

    public void dismissProgress() {
        rewards.removeAll(Collections.singleton(null));
        // With [a, b, c, null], removal leaves size 3, the index the progress row held; nulls
        // elsewhere are removed as well.
        notifyItemRemoved(rewards.size());
    }

    public boolean isEmpty() {
        // A pending progress null counts as an entry, so the list is not empty while progress
        // shows.
        if (rewards.size() < 1) {
            return true;
        } else {
            return false;
        }
    }


    private RelativeLayout createViewProgress(Context context) {
        RelativeLayout progressBar = new RelativeLayout(context);
        progressBar.addView(new ProgressBar(context), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        return progressBar;
    }
}
