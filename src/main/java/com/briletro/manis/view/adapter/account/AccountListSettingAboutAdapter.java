/*
 * Shows AccountListSettingsAbout rows, each with the item's name and a build text obtained from
 * the item with the stored Activity, and forwards taps on a row to an AccountMenuListener. The
 * adapter keeps the caller's list and appends to it through addAccountList. The Activity given to
 * the constructor is passed to build on every bind, so it must stay usable while rows are bound.
 */
package com.briletro.manis.view.adapter.account;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.manager.accountlistsettingsabout.AccountListSettingsAbout;

import java.util.List;

public class AccountListSettingAboutAdapter extends RecyclerView.Adapter<AccountListSettingAboutAdapter.ViewHolder> {

    private List<AccountListSettingsAbout> modelAccountList;
    Context mContext;
    Activity mActivity;
    private AccountListSettingAboutAdapter.AccountMenuListener accountListner;

    public AccountListSettingAboutAdapter(Context context, List<AccountListSettingsAbout> modelAccountList,Activity activity) {

        mContext = context;
        this.modelAccountList = modelAccountList;
        mActivity = activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_settings_about,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AccountListSettingsAbout model = modelAccountList.get(position);

        // A recycled holder may still show another item, so both texts and the click handler are
        // reset on every bind.
        holder.name.setText(model.name());
        // build gets the Activity stored at construction rather than this row's context.
        holder.build.setText(model.build(mActivity));
        // The tap handler captures this model and reads the listener only when tapped, so
        // setAccountListener must run before the first tap.
        holder.parentAccount.setOnClickListener(v -> accountListner.onClick(model));

    }

    @Override
    public int getItemCount() {
        return modelAccountList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_name)
        TextView name;
        @BindView(R.id.text_view_build)
        TextView build;
        @BindView(R.id.parent_account_list_about)
        LinearLayout parentAccount;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    /**
     * Appends to the caller's list, then notifyDataSetChanged rebinds every visible row.
     */
    public void addAccountList(AccountListSettingsAbout accountListSettingsAbout) {
        modelAccountList.add(accountListSettingsAbout);
        notifyDataSetChanged();
    }

    /**
     * Overwrites any earlier listener; rows already shown also call the new one, since they read
     * the field at tap time.
     */
    public void setAccountListener(AccountListSettingAboutAdapter.AccountMenuListener accountListener) {
        this.accountListner = accountListener;
    }

    public interface AccountMenuListener {
        void onClick(AccountListSettingsAbout accountListSettingsAbout);
    }
}
