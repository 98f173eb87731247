/*
 * Shows each invite term string as one text row, reusing a recycled row through the holder kept in
 * its tag.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletro.manis.R;

import java.util.ArrayList;

public class AdapterInviteTerms extends BaseAdapter<String> {

    public AdapterInviteTerms(Context context, ArrayList<String> arrayData) {
        super(context);
        this.setData(arrayData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        int layout = R.layout.item_dialog_tnc_invite;

        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.txtTerm = (TextView) convertView.findViewById(R.id.dti_txt_term);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // A null term leaves the recycled row's previous text in place, and any exception is
            // printed and the row returned as it stands.
            String data = getItem(position);
            if (data != null) {
                viewHolder.txtTerm.setText(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView txtTerm;
    }
}
