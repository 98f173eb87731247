/*
 * Shows one RecyclerView row per Statistic, with the category name upper-cased and coloured by row
 * position, and the amount rounded and prefixed with the account's currency code. The adapter
 * keeps the list passed to its constructor as its only data, reads it on every bind, and refills
 * it through addAccountList. Each row's views come from the ButterKnife-bound ViewHolder.
 */
package com.briletro.manis.view.adapter.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.manager.categorycolor.CategoryColorManager;
import com.briletro.manis.model.Statistic;
import com.briletro.manis.preference.ManisSession;

import java.util.ArrayList;
import java.util.List;

public class AccountCategoryAdapter extends RecyclerView.Adapter<AccountCategoryAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private List<Statistic> modelStatisticList;
    private ManisSession manisSession;
    private Context mContext;
    private String currency;


    public AccountCategoryAdapter(Context context, ArrayList<Statistic> statistics) {
        mContext = context;
        modelStatisticList = statistics;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_category,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A new session is built on every bind, and getMoney below reads this field, so getMoney
        // works only after at least one bind has run.
        manisSession = new ManisSession(mContext);

        Statistic categoryStatistic = modelStatisticList.get(position);
        String categoryName = categoryStatistic.getName().toUpperCase();
        // With more than one item only the first word is kept, e.g. "FOOD AND DRINK" becomes
        // "FOOD"; with a single item the full name is shown.
        if (modelStatisticList.size() > 1){
            categoryName = categoryName.split(" ")[0];
        }
        holder.textViewAccountCategory.setText(categoryName);
        // The fraction is dropped by rounding before formatting, e.g. 12.5 becomes 13 and 12.4
        // becomes 12.
        holder.textViewTotalCategory.setText(getMoney(Math.round(categoryStatistic.getAmount())));
        // The colour is picked by row position, not by category, so reordering the list changes
        // which category gets which colour.
        holder.textViewAccountCategory.setTextColor(CategoryColorManager.getColor(mContext, position));
    }

    @Override
    public int getItemCount() {
        return modelStatisticList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.text_view_account_category)
        TextView textViewAccountCategory;
        @BindView(R.id.text_view_amount_category)
        TextView textViewTotalCategory;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Clears and refills the very list given to the constructor, so the caller's list changes too;
     * notifyDataSetChanged then rebinds every row.
     */
    public void addAccountList(List<Statistic> statisticList) {
        modelStatisticList.clear();
        modelStatisticList.addAll(statisticList);
        notifyDataSetChanged();
    }

    /**
     * Builds the code, a space, then UtilManis.formatMoney of the code and amount; when the
     * account currency has no ISO code the result is an empty string, so the amount view shows
     * nothing.
     */
    private String getMoney(Long money) {
        String priceWithCurrency = "";
        if(manisSession.getAccountSession().getCurrency().getIso2() != null) {
            priceWithCurrency = manisSession.getAccountSession().getCurrency().getIso2();
            priceWithCurrency = priceWithCurrency + " " + UtilManis.formatMoney(priceWithCurrency, money);
        }
        return priceWithCurrency;
    }
}
