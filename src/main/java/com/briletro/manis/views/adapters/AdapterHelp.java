/*
 * Feeds an expandable list with help topics, where each MiscHelpItem is a group whose children are
 * its articles. Group rows show the topic title and an article count, and child rows show the
 * article title. Both row kinds reuse recycled views through a holder kept in the view tag, and
 * group and child positions serve directly as ids.
 */
package com.briletro.manis.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.HelpChildItem;
import com.briletro.manis.sdk.entities.MiscHelpItem;

import java.util.ArrayList;

public class AdapterHelp extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<MiscHelpItem> arrayData;

    public AdapterHelp(Context context, ArrayList<MiscHelpItem> arrayData) {
        this.context = context;
        this.arrayData = arrayData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object data;
        try {
            data = this.arrayData.get(groupPosition).getChildren().get(childPosition);
        } catch (Exception e) {
            data = 0;
        }
        return data;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position alone is the id, so children in different groups share ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup viewGroup) {
        final ChildViewHolder viewHolder;
        // The inflater is fetched from the context on each call; it is only used when no recycled
        // view is passed in.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout = R.layout.item_help;

        if (convertView == null) {
            convertView = inflater.inflate(layout, viewGroup, false);
            viewHolder = new ChildViewHolder();

            viewHolder.txtName = (TextView) convertView.findViewById(R.id.hi_txt_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // If the lookup or the cast to HelpChildItem fails, the exception is only printed and the
        // row keeps the title the recycled view showed last.
        try {
            HelpChildItem data = (HelpChildItem) this.arrayData.get(groupPosition).getChildren().get(childPosition);
            if (data != null) {
                viewHolder.txtName.setText(data.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getChild, this has no guard: an invalid group position or a null children list
        // throws here.
        return this.arrayData.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.arrayData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.arrayData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup viewGroup) {
        final GroupViewHolder viewHolder;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout = R.layout.item_help_group;

        // Group rows use a separate layout and holder from child rows, and each kind is only
        // recycled into its own getView method.
        if (convertView == null) {
            convertView = inflater.inflate(layout, viewGroup, false);
            viewHolder = new GroupViewHolder();

            viewHolder.txtName = (TextView) convertView.findViewById(R.id.hg_txt_name);
            viewHolder.txtCount = (TextView) convertView.findViewById(R.id.hg_txt_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        try {
            MiscHelpItem data = this.arrayData.get(groupPosition);
            if (data != null) {
                viewHolder.txtName.setText(data.getTitle());
                // The count label is the children count followed by the fixed word "article", so a
                // topic with 3 children shows "3 article".
                viewHolder.txtCount.setText(data.getChildren().size() + " article");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they only identify the same item while the list keeps its
        // order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ChildViewHolder {
        TextView txtName;
    }

    private static class GroupViewHolder {
        TextView txtName;
        TextView txtCount;
    }
}
