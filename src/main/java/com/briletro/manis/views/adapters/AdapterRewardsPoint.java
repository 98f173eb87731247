/*
 * Binds point-priced rewards from the redemption SDK's Reward type into rows, recycling row views
 * through a tagged ViewHolder. Each row gets a width-derived picture height, the reward name, a
 * points label and the reward picture.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;
import com.briletro.redemptionsdk.rest.data.entities.Reward;

import java.util.ArrayList;

public class AdapterRewardsPoint extends BaseAdapter<Reward> {
    public AdapterRewardsPoint(Context context, ArrayList<Reward> arrData) {
        super(context);
        setData(arrData);
    }

    private static class ViewHolder {

        ImageView imgRedeem;
        TextView txtTitle;
        TextView txtMerchant;
        TextView txtPoint;
        RelativeLayout relTop;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int layout = R.layout.item_fragment_redeem_points;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder();

            holder.imgRedeem = (ImageView) convertView.findViewById(R.id.frpi_img_redeem);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.frpi_txt_title);
            // The view with the category id is held as txtMerchant and is always cleared to empty
            // text during binding.
            holder.txtMerchant = (TextView) convertView.findViewById(R.id.frpi_txt_category);
            holder.txtPoint = (TextView) convertView.findViewById(R.id.frpi_txt_points);
            holder.relTop = (RelativeLayout) convertView.findViewById(R.id.frpi_rel_top);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Failures inside binding are printed, not thrown, and the partly bound row is still
        // returned.
        try {
            final Reward store = getItem(position);

            if (store != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                int width = outMetrics.widthPixels;
                // Half the screen width less a 5dp gap, in pixels.
                holder.imgRedeem.getLayoutParams().height = (width / 2) - UtilManis.dpToPx(5);
                holder.relTop.getLayoutParams().height = (width / 2) - UtilManis.dpToPx(5);
                holder.txtTitle.setText(store.getName());
                holder.txtMerchant.setText("");
                int point = store.getValue();
                // A value of 0 shows the rd_txt_free string; otherwise the number is joined to the
                // rd_txt_pts string with a space, so 250 becomes "250 " followed by that string.
                holder.txtPoint.setText(point == 0 ? context.getString(R.string.rd_txt_free) : point + " " + context.getString(R.string.rd_txt_pts));
                // The image loads last, so an exception from any earlier step skips it and leaves
                // a recycled row's previous picture.
                loadImage(store.getPicture(), R.drawable.default_pic_promo_details_pic_small, holder.imgRedeem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
