/*
 * Binds snap-and-earn receipt records into history rows and opens the appeal screen from a row's
 * button. getView recycles row views through a tagged ViewHolder, fills in the time, store, amount
 * and status, then applies a status treatment chosen by statusType. The currency and the appeal's
 * screen name come from ManisLocalData's login data, which must be present when rows are bound or
 * clicked. The click handler relies on the adapter's context being a ManisActivity.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.SnapData;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.activities.ManisActivity;
import com.briletro.manis.views.activities.SnapEarnAppealActivity;

import java.util.ArrayList;

public class AdapterSnapHistory extends BaseAdapter<SnapData> {

    private static class ViewHolder {

        TextView txtTime;
        TextView txtMerchant;
        TextView txtLocation;
        TextView txtMoney;
        TextView txtCurrency;
        ImageView imgStatus;
        TextView txtStatus;
        RelativeLayout linReason;
        TextView txtReason;
        LinearLayout linAddPoint;
        TextView txtPoint;
        Button btnAppeal;
    }

    public AdapterSnapHistory(Context context, ArrayList<SnapData> arrData) {
        super(context);
        setData(arrData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int layout = R.layout.item_snapearn_history;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder();

            holder.txtTime = (TextView) convertView.findViewById(R.id.fh_txt_time);
            holder.txtMerchant = (TextView) convertView.findViewById(R.id.fh_txt_merchant);
            holder.txtLocation = (TextView) convertView.findViewById(R.id.fh_txt_location);
            holder.txtMoney = (TextView) convertView.findViewById(R.id.fh_txt_money);
            holder.txtCurrency = (TextView) convertView.findViewById(R.id.fh_txt_currency);
            holder.imgStatus = (ImageView) convertView.findViewById(R.id.fh_img_status);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.fh_txt_status);
            holder.linReason = (RelativeLayout) convertView.findViewById(R.id.fh_main_reason);
            holder.txtReason = (TextView) convertView.findViewById(R.id.fh_txt_reason);
            holder.linAddPoint = (LinearLayout) convertView.findViewById(R.id.fh_lin_addpoint);
            holder.txtPoint = (TextView) convertView.findViewById(R.id.fh_txt_point);
            holder.btnAppeal = (Button) convertView.findViewById(R.id.fh_btn_appeal);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        try {
            final SnapData csData = getItem(position);

            if (csData != null) {
                holder.txtTime.setText(UtilManis.getTimeAgoMiddle(csData.uploaded, context));
                holder.txtMerchant.setText(UtilManis.getStoreName(csData.store.name));

                // The location text is derived by UtilManis from both the store name and address,
                // the same helpers the appeal bundle uses.
                holder.txtLocation.setText(UtilManis.getStoreLocation(csData.store.name, csData.store.address));

                holder.txtCurrency.setText(ManisLocalData.getLoginData().currency.getIso2());
                // For a trimmed ISO2 code of "RM" in any case, the amount is shown unrounded, so
                // 12.5 stays "12.5". Any other currency is rounded with Math.round before
                // formatMoney, so 12.5 becomes 13.
                if (ManisLocalData.getLoginData().currency.getIso2().trim().equalsIgnoreCase("RM"))
                    holder.txtMoney.setText(String.valueOf(csData.receipt.amount));
                else
                    holder.txtMoney.setText(UtilManis.formatMoney(Math.round(csData.receipt.amount)));

                // These resets return every status-dependent view to its default before the
                // statusType branches, which only switch panels on. Without them, a recycled row
                // would keep the previous record's point line, reason panel or white background.
                holder.imgStatus.setVisibility(View.VISIBLE);
                holder.linReason.setVisibility(View.GONE);
                holder.linAddPoint.setVisibility(View.GONE);
                holder.linReason.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundLayout));

                // appealable is a nullable Boolean; null means no button, and the null check
                // avoids unboxing a null.
                holder.btnAppeal.setVisibility(csData.appealable != null && csData.appealable ?
                        View.VISIBLE : View.GONE);
                // Only the first word of the lowercased status is shown, so "Pending Review"
                // displays as "pending".
                holder.txtStatus.setText(csData.status.toLowerCase().split(" ")[0]);
                holder.imgStatus.setImageResource(R.drawable.snap_history_pending);

                // The pending icon stays unless this chain replaces it. Type 1 shows the earned
                // points with the accepted icon, so 50 appears as "+ 50 " followed by the menu_pts
                // string. Type 2 shows the remark with the rejected icon. Type 3 shows the
                // ds_txt_appeal text on a white reason panel.
                if (csData.statusType == 1) {
                    holder.linAddPoint.setVisibility(View.VISIBLE);
                    holder.txtPoint.setText("+ " + csData.point + " " + context.getString(R.string.menu_pts));
                    holder.imgStatus.setImageResource(R.drawable.snap_history_accepted);
                } else if (csData.statusType == 2) {
                    holder.linReason.setVisibility(View.VISIBLE);
                    holder.txtReason.setText(csData.remark);
                    holder.imgStatus.setImageResource(R.drawable.snap_history_rejected);
                } else if (csData.statusType == 3) {
                    holder.linReason.setVisibility(View.VISIBLE);
                    holder.linReason.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));

                    holder.txtReason.setText(context.getString(R.string.ds_txt_appeal));
                }

                // A new listener is set on every bind so a recycled button never acts for the row
                // it showed before. It reads the item again at click time, so it uses whatever
                // sits at this position when tapped.
                holder.btnAppeal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SnapData csData = getItem(position);

                        // Record fields go under "appeal_" keys for the appeal screen. The store
                        // and location are derived the same way as the row text, and the screen
                        // name is trimmed.
                        Bundle bundle = new Bundle();
                        bundle.putLong("appeal_id", csData.id);
                        bundle.putString("appeal_name", ManisLocalData.getLoginData().accScreenName.trim());
                        bundle.putString("appeal_date", csData.receipt.date);
                        bundle.putString("appeal_store", UtilManis.getStoreName(csData.store.name));
                        bundle.putString("appeal_location", UtilManis.getStoreLocation(csData.store.name, csData.store.address));
                        bundle.putLong("appeal_points", csData.point);
                        bundle.putString("appeal_status", csData.status);
                        bundle.putInt("appeal_status_type", csData.statusType);
                        bundle.putString("appeal_notes", csData.remark);
                        bundle.putString("appeal_snapimage", csData.receipt.image);

                        ManisApplication.getInstance().trackEvent("Snap History", "Click", "Button Appeal");

                        Intent iSnap = new Intent(context, SnapEarnAppealActivity.class);
                        iSnap.putExtras(bundle);
                        // The transition override that follows casts the context to ManisActivity,
                        // so with any other context the click throws ClassCastException after the
                        // activity has already been started.
                        context.startActivity(iSnap);
                        ((ManisActivity) (context)).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
            }
        } catch (Exception e) {
            // On a failed bind, the status text, icon and appeal button are cleared and the
            // listener is removed. This keeps the row from showing a stale status or launching an
            // appeal for another record.
            holder.txtStatus.setText("");
            holder.imgStatus.setVisibility(View.GONE);
            holder.btnAppeal.setVisibility(View.GONE);
            holder.btnAppeal.setOnClickListener(null);
            e.printStackTrace();
        }

        return convertView;
    }
}
