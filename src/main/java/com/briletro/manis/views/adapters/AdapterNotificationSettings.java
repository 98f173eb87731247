/*
 * Lists notification channels as switches, each bound to a NotificationItem whose value flag the
 * switch both shows and writes back. Toggling a switch updates that item in place and asks the
 * list to redraw, so the list passed in holds the state this screen edits.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.NotificationItem;

import java.util.ArrayList;

public class AdapterNotificationSettings extends BaseAdapter<NotificationItem> {

    public AdapterNotificationSettings(Context context, ArrayList<NotificationItem> arrayData) {
        super(context);
        this.setData(arrayData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        int layout = R.layout.item_notification_settings;

        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.swSettings = (Switch) convertView.findViewById(R.id.ni_switch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            NotificationItem data = getItem(position);
            if (data != null) {
                // Titles "sms", "push" and "email", matched ignoring case, get localized labels
                // and any other title is shown as is. A null title throws on equalsIgnoreCase and
                // the catch leaves the switch unbound.
                String label = data.getTitle();
                if (data.getTitle().equalsIgnoreCase("sms")) {
                    label = this.context.getString(R.string.ns_txt_sms);
                } else if (data.getTitle().equalsIgnoreCase("push")) {
                    label = this.context.getString(R.string.ns_txt_pn);
                } else if (data.getTitle().equalsIgnoreCase("email")) {
                    label = this.context.getString(R.string.ns_txt_email);
                }
                viewHolder.swSettings.setText(label);
                // a recycled view still carries the listener of the item it showed before
                viewHolder.swSettings.setOnCheckedChangeListener(null);
                // The checked state is set while no listener is attached, so binding does not fire
                // onCheckedChanged, write into an item and trigger another notifyDataSetChanged.
                viewHolder.swSettings.setChecked(data.isValue());
                viewHolder.swSettings.setOnCheckedChangeListener(new checkListener(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        Switch swSettings;
    }

    /**
     * Holds the item captured at bind time, so a toggle writes into the item the switch showed
     * when it was bound.
     */
    private class checkListener implements CompoundButton.OnCheckedChangeListener {

        private NotificationItem data;

        checkListener(NotificationItem data) {
            this.data = data;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The item in the caller's list is changed directly, then the redraw rebinds rows from
            // the updated values.
            this.data.setValue(isChecked);
            notifyDataSetChanged();
        }
    }
}
