/*
 * Renders claimed rewards as rows in a redemption-history layout. getView inflates a row only when
 * no recycled view is supplied, caches its child views in a ViewHolder stored as the view's tag,
 * and then binds the item at the given position. The picture area is sized from the screen width,
 * and the point label is restyled depending on whether the claim cost nothing.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.RewardsClaimedItem;
import com.briletro.manis.utils.UtilManis;

import java.util.ArrayList;

public class AdapterRewardsClaim extends BaseAdapter<RewardsClaimedItem> {

    public AdapterRewardsClaim(Context context, ArrayList<RewardsClaimedItem> arrData) {
        super(context);
        setData(arrData);
    }

    /**
     * Holds the row's child views so that recycled rows skip repeated findViewById lookups; it
     * lives in the row view's tag.
     */
    private static class ViewHolder {

        ImageView imgRedeem;
        ImageView imgCategory;
        TextView txtTitle;
        TextView txtMerchant;
        TextView txtFree;
        RelativeLayout relTop;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int layout = R.layout.item_redemption_history;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder();

            holder.imgRedeem = (ImageView) convertView.findViewById(R.id.rhi_img_redeem);
            holder.imgCategory = (ImageView) convertView.findViewById(R.id.rhi_img_category);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.rhi_txt_title);
            holder.txtMerchant = (TextView) convertView.findViewById(R.id.rhi_txt_merchant);
            holder.txtFree = (TextView) convertView.findViewById(R.id.rhi_txt_free);
            holder.relTop = (RelativeLayout) convertView.findViewById(R.id.rhi_rel_top);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Any exception while binding is printed, and the row is returned with only the fields set
        // before the failure. A null item leaves a recycled row showing its previous item.
        try {
            final RewardsClaimedItem store = getItem(position);

            if (store != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                int width = outMetrics.widthPixels;
                // Half the screen width minus 5dp in pixels; if dpToPx(5) returns 15, a
                // 1080-pixel-wide screen gives 540 - 15 = 525 pixels.
                holder.imgRedeem.getLayoutParams().height = (width / 2) - UtilManis.dpToPx(5);
                holder.relTop.getLayoutParams().height = (width / 2) - UtilManis.dpToPx(5);
                holder.txtTitle.setText(store.getName());
                holder.txtMerchant.setText(store.getStore());
                loadImage(store.getAssets().getThumbnail(), R.drawable.default_pic_promo_details_pic_small, holder.imgRedeem);
                // INVISIBLE rather than GONE keeps the category icon's space in the layout.
                holder.imgCategory.setVisibility(View.INVISIBLE);

                String point = store.getPoint();
                holder.txtFree.setText(point);
                // Both branches set the background and text colors because a recycled row would
                // otherwise keep the colors of the item it showed before. A point string of "free"
                // or "0 PTS" in any letter case counts as free, and its text is replaced by the
                // rd_txt_free string; any other value such as "250 pts" stays as given.
                if (point.equalsIgnoreCase("FREE") || point.equalsIgnoreCase("0 pts")) {
                    int green1 = Color.parseColor("#B8E986");
                    int green2 = Color.parseColor("#343E29");
                    holder.txtFree.setBackgroundColor(green1);
                    holder.txtFree.setTextColor(green2);
                    holder.txtFree.setText(context.getString(R.string.rd_txt_free));
                } else {
                    int pink1 = Color.parseColor("#EB1A4D");
                    int white = Color.parseColor("#FFFFFF");
                    holder.txtFree.setBackgroundColor(pink1);
                    holder.txtFree.setTextColor(white);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
