/*
 * Lists the account menu entries, each row showing an AccountListMenu's icon and name and
 * forwarding taps on the row to an AccountMenuListener. The adapter keeps and appends to the list
 * passed in by the caller. The click handler reads the listener field when tapped, so
 * setAccountListener must have been called before the first tap.
 */
package com.briletro.manis.view.adapter.account;

import android.app.Activity;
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
import com.briletro.manis.manager.accountlistmenu.AccountListMenu;

import java.util.List;

public class AccountListMenuAdapter extends RecyclerView.Adapter<AccountListMenuAdapter.ViewHolder> {

    private List<AccountListMenu> modelAccountList;
    Context mContext;
    Activity mActivity;
    private AccountMenuListener accountListner;

    public AccountListMenuAdapter(Context context, List<AccountListMenu> modelAccountList,Activity activity) {

        mContext = context;
        this.modelAccountList = modelAccountList;
        mActivity = activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_menulist,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A recycled holder is rebound here, so the row's icon, text and click handler are all
        // replaced with those of the current item.
        AccountListMenu model = modelAccountList.get(position);
        //Bind menu list for my account
        holder.icon.setImageResource(model.thumbnail());
        holder.name.setText(model.name());
        // The lambda captures the model bound at this position, so a tap reports the item last
        // bound to this holder.
        holder.parentAccount.setOnClickListener(v -> accountListner.onClick(model));
    }

    @Override
    public int getItemCount() {
        return modelAccountList.size();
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

    /**
     * Appends to the caller's list, then notifyDataSetChanged redraws every row rather than only
     * the new one.
     */
    public void addAccountList(AccountListMenu accountListMenu) {
        modelAccountList.add(accountListMenu);
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; rows read this field at tap time, so already shown rows use
     * the new one too.
     */
    public void setAccountListener(AccountMenuListener accountListener) {
        this.accountListner = accountListener;
    }

    public interface AccountMenuListener {
        void onClick(AccountListMenu viewMenuType);
    }
}
