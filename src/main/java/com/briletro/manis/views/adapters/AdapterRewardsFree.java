/*
 * Binds free rewards into rows using the recycle-and-tag ViewHolder pattern. Each row shows the
 * reward name, its company's name and the reward image, with the picture area sized from the
 * screen width. A category icon is chosen by getIconPic from the company's category name.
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
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.utils.UtilManis;

import java.util.ArrayList;

public class AdapterRewardsFree extends BaseAdapter<Reward> {

    public AdapterRewardsFree(Context context, ArrayList<Reward> arrData) {
        super(context);
        setData(arrData);
    }

    private static class ViewHolder {

        ImageView imgRedeem;
        ImageView imgCategory;
        TextView txtTitle;
        TextView txtMerchant;
        RelativeLayout relTop;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int layout = R.layout.item_fragment_redeem_free;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder();

            holder.imgRedeem = (ImageView) convertView.findViewById(R.id.frfi_img_redeem);
            holder.imgCategory = (ImageView) convertView.findViewById(R.id.frfi_img_category);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.frfi_txt_title);
            holder.txtMerchant = (TextView) convertView.findViewById(R.id.frfi_txt_merchant);
            holder.relTop = (RelativeLayout) convertView.findViewById(R.id.frfi_rel_top);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Exceptions, such as a null company or category on the reward, are printed, and the row
        // keeps whatever was bound before the failure.
        try {
            final Reward store = getItem(position);

            if (store != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                int width = outMetrics.widthPixels;
                // Half the screen width minus 5dp in pixels; for a 720-pixel width and a dpToPx(5)
                // of 10, the height is 350.
                holder.imgRedeem.getLayoutParams().height = (width / 2) - UtilManis.dpToPx(5);
                holder.relTop.getLayoutParams().height = (width / 2) - UtilManis.dpToPx(5);
                holder.txtTitle.setText(store.name);
                holder.txtMerchant.setText(store.company.name);
                loadImage(store.image, R.drawable.default_pic_promo_details_pic_small, holder.imgRedeem);
                // The icon is set on every bind, so a recycled row never keeps another reward's
                // category icon.
                holder.imgCategory.setImageResource(getIconPic(store.company.category.name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * get icon from category name
     */
    private int getIconPic(String name) {

        // Business is also the default branch's result, so every path returns a drawable.
        int iconPic = R.drawable.rewards_business;
        // Matching is on the lowercased name against fixed labels, so "Tech & Gadgets" maps to
        // rewards_gadget. Unknown labels such as "Automotive" fall to the business icon, and a
        // null name throws, which the caller's catch absorbs.
        switch (name.toLowerCase()) {
            case "food": {
                iconPic = R.drawable.rewards_food;
                break;
            }
            case "fashion": {
                iconPic = R.drawable.rewards_fashion;
                break;
            }
            case "entertainment": {
                iconPic = R.drawable.rewards_entertainment;
                break;
            }
            // Labels containing "&" must match exactly, including the single spaces around the
            // ampersand; "tech&gadgets" falls to the default.
            case "tech & gadgets": {
                iconPic = R.drawable.rewards_gadget;
                break;
            }
            case "events": {
                iconPic = R.drawable.rewards_event;
                break;
            }
            case "home & living": {
                iconPic = R.drawable.rewards_homeliving;
                break;
            }
            case "health & beauty": {
                iconPic = R.drawable.rewards_healthbeauty;
                break;
            }
            case "travel": {
                iconPic = R.drawable.rewards_travel;
                break;
            }
            case "shopping": {
                iconPic = R.drawable.rewards_shopping;
                break;
            }
            case "sports": {
                iconPic = R.drawable.rewards_sports;
                break;
            }
            case "film & music": {
                iconPic = R.drawable.rewards_film;
                break;
            }
            default: {
                iconPic = R.drawable.rewards_business;
                break;
            }
        }

        return iconPic;
    }
}
