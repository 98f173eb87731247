/*
 * Renders a mixed list of timestamped notifications, where each entry carries either a BeaconPromo
 * or a DeeplinkNotification as its payload. getView picks the payload kind from the entry's type,
 * then sets the title, the relative time and an icon. For deeplink entries the icon comes first
 * from the status and otherwise from the notification type via checkNotifType. Finally the row is
 * coloured by read state, and the icon's visibility and the row colours are set on every bind so
 * that recycled rows do not carry them over.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.BeaconPromo;
import com.briletro.manis.sdk.entities.DeeplinkNotification;
import com.briletro.manis.sdk.entities.TimestampedData;
import com.briletro.manis.utils.UtilManis;

import java.util.ArrayList;

public class AdapterNotification extends BaseAdapter<TimestampedData> {

    /**
     * Status values are matched after lowercasing the status, while TYPE_OFFER and the reward,
     * cashvoucher and store values are matched in checkNotifType against the notification type
     * exactly as given.
     */
    private static final String TYPE_OFFER = "offer";
    private static final String STATUS_REJECTED = "rejected";
    private static final String STATUS_APPROVED = "approved";
    private static final String STATUS_REWARD = "reward";
    private static final String STATUS_CASH_VOUCHER = "cashvoucher";
    private static final String STATUS_STORE = "store";

    public AdapterNotification(Context context, ArrayList<TimestampedData> arrayData) {
        super(context);
        this.setData(arrayData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        int layout = R.layout.item_fragment_notification;

        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.fni_txt_title);
            viewHolder.txtLocation = (TextView) convertView.findViewById(R.id.fni_txt_location);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.fni_txt_time);
            viewHolder.imgType = (ImageView) convertView.findViewById(R.id.fni_img_icon);
            viewHolder.containerLayout = (LinearLayout) convertView.findViewById(R.id.fni_container_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            TimestampedData timestampedData = getItem(position);
            if (timestampedData != null) {
                DeeplinkNotification detail;
                BeaconPromo beaconPromo;

                // Any type other than BEACON_PROMO is treated as a deeplink payload; if the
                // payload does not match its type, the cast throws ClassCastException, which the
                // catch below absorbs.
                if(timestampedData.getType() == TimestampedData.Type.BEACON_PROMO) {
                    beaconPromo = (BeaconPromo) timestampedData.getData();

                    viewHolder.txtTitle.setText(beaconPromo.getName());
                    viewHolder.txtTime.setText(UtilManis.getTimeAgo(timestampedData.getTimestamp(), this.context));
                    viewHolder.imgType.setVisibility(View.VISIBLE);

                    // Read and unread beacon entries differ only in which icon variant is shown.
                    if (timestampedData.isRead())
                        viewHolder.imgType.setImageResource(R.drawable.notifications_beacon_icon_read);
                    else
                        viewHolder.imgType.setImageResource(R.drawable.notifications_beacon_icon);
                } else {
                    detail = (DeeplinkNotification) timestampedData.getData();

                    viewHolder.txtTitle.setText(detail.getMessage());
                    viewHolder.txtTime.setText(UtilManis.getTimeAgo(timestampedData.getTimestamp(), this.context));

                    // Status takes precedence: "approved" and "rejected" (in any case, e.g.
                    // "Approved") show history icons whatever the read state. Any other status, or
                    // a null one, falls back to the notification type.
                    if (detail.getStatus() != null) {
                        switch (detail.getStatus().toLowerCase()) {
                            case STATUS_APPROVED:
                                viewHolder.imgType.setVisibility(View.VISIBLE);
                                viewHolder.imgType.setImageResource(R.drawable.snap_history_accepted);
                                break;

                            case STATUS_REJECTED:
                                viewHolder.imgType.setVisibility(View.VISIBLE);
                                viewHolder.imgType.setImageResource(R.drawable.snap_history_rejected);
                                break;

                            default:
                                checkNotifType(viewHolder, detail, timestampedData.isRead());
                                break;
                        }

                    } else {
                        checkNotifType(viewHolder, detail, timestampedData.isRead());
                    }
                }

                // Read state is applied after the icon. Unread rows get a dark title on white, and
                // read rows get a grey title on an off-white background; time and location colours
                // are the same in both.
                if (!timestampedData.isRead()) {
                    viewHolder.txtTitle.setTextColor(Color.parseColor("#323232"));
                    viewHolder.txtTime.setTextColor(Color.parseColor("#C5C5C5"));
                    viewHolder.txtLocation.setTextColor(Color.parseColor("#C5C5C5"));
                    viewHolder.containerLayout.setBackgroundColor(Color.WHITE);
                } else {
                    viewHolder.txtTitle.setTextColor(Color.parseColor("#828282"));
                    viewHolder.txtTime.setTextColor(Color.parseColor("#C5C5C5"));
                    viewHolder.txtLocation.setTextColor(Color.parseColor("#C5C5C5"));
                    viewHolder.containerLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Types are compared case-sensitively, "reward" and "cashvoucher" share the rewards icon, and
     * any unknown type hides the icon. A null type makes the String switch throw
     * NullPointerException, which reaches getView's catch.
     */
    private void checkNotifType(ViewHolder viewHolder, DeeplinkNotification detail, boolean isRead) {
        switch (detail.getType()) {
            case TYPE_OFFER:
                viewHolder.imgType.setVisibility(View.VISIBLE);
                if(isRead)
                    viewHolder.imgType.setImageResource(R.drawable.notifications_offers_icon_read);
                else
                    viewHolder.imgType.setImageResource(R.drawable.notifications_offers_icon);
                break;

            case STATUS_REWARD:
                viewHolder.imgType.setVisibility(View.VISIBLE);
                if(isRead)
                    viewHolder.imgType.setImageResource(R.drawable.notifications_rewards_icon_read);
                else
                    viewHolder.imgType.setImageResource(R.drawable.notifications_rewards_icon);
                break;

            case STATUS_CASH_VOUCHER:
                viewHolder.imgType.setVisibility(View.VISIBLE);
                if(isRead)
                    viewHolder.imgType.setImageResource(R.drawable.notifications_rewards_icon_read);
                else
                    viewHolder.imgType.setImageResource(R.drawable.notifications_rewards_icon);
                break;

            case STATUS_STORE:
                viewHolder.imgType.setVisibility(View.VISIBLE);
                if(isRead)
                    viewHolder.imgType.setImageResource(R.drawable.notifications_store_icon_read);
                else
                    viewHolder.imgType.setImageResource(R.drawable.notifications_store_icon);
                break;

            default:
                viewHolder.imgType.setVisibility(View.GONE);
                break;
        }
    }

    private static class ViewHolder {
        TextView txtTitle;
        TextView txtLocation;
        ImageView imgType;
        TextView txtTime;
        LinearLayout containerLayout;
    }
}
