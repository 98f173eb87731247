/*
 * Lists settings entries as AccountListSettings rows, showing each item's icon and name and
 * passing taps on the row to an AccountMenuListener. It inflates the same account_menulist layout
 * as AccountListMenuAdapter, so the view ids match. Data lives in the caller's list, which
 * addAccountList extends; the listener is read at tap time and must be set before any row is
 * tapped.
 */
package com.briletro.manis.view.adapter.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.manager.accountlistmenusettings.AccountListSettings;

import java.util.List;

public class AccountListMenuSettingsAdapter extends RecyclerView.Adapter<AccountListMenuSettingsAdapter.ViewHolder> {
    private List<AccountListSettings> modelAccountList;
    Context mContext;
    private AccountMenuListener accountMenuListener;

    public AccountListMenuSettingsAdapter(Context context, List<AccountListSettings> modelAccountList) {
        mContext = context;
        this.modelAccountList = modelAccountList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_menulist,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_name_list)
        TextView name;
        @BindView(R.id.image_view_icon_list)
        ImageView icon;
        @BindView(R.id.parent_account_list)
        LinearLayout parentAccount;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every bind overwrites the icon, text and click handler, because the holder may still
        // show an item from another position.
        AccountListSettings model = modelAccountList.get(position);
        holder.icon.setImageResource(model.thumbnail());
        holder.name.setText(model.name());
        // The captured model is the item bound at this moment, so the callback gets the row's
        // current item.
        holder.parentAccount.setOnClickListener(v -> accountMenuListener.onClick(model));

    }

    @Override
    public int getItemCount() {
        return modelAccountList.size();
    }


    /**
     * Adds to the end of the list given to the constructor and redraws all rows.
     */
    public void addAccountList(AccountListSettings accountListSettings) {
        modelAccountList.add(accountListSettings);
        notifyDataSetChanged();
    }

    /**
     * Taps read this field when they happen, so setting it later still reaches rows already on
     * screen.
     */
    public void setAccountListener(AccountMenuListener accountMenuListener) {
        this.accountMenuListener = accountMenuListener;
    }

    public interface AccountMenuListener {
        void onClick(AccountListSettings accountListSettings);
    }
}
