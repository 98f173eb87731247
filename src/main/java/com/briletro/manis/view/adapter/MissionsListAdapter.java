/*
 * Shows missions in a RecyclerView, with an optional loading row at the end for paging. Item rows
 * and the loading row share one list: addLoadingFooter appends an empty Missions and sets
 * isLoadingAdded, and while that flag is set getItemViewType types only the last position as
 * LOADING. removeLoadingFooter clears the flag and drops the last entry if it is not null. The
 * list given to the constructor, or to replaceShareExperience, is changed in place by the add,
 * remove and clear methods. A tap on an item row is passed, with its Missions, to the listener set
 * through setMissionClick.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.helper.ImageUtils;
import com.briletro.manis.model.missions.Missions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MissionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list shared with the caller; while loading it also holds the footer placeholder.
     */
    private List<Missions> shareExperiencesList;
    private Context context;
    private static final int LOADING = 1;
    private static final int ITEM = 0;
    /**
     * When true, the last list entry is the footer placeholder, not a real mission.
     */
    private boolean isLoadingAdded = false;
    private OnClickListener mListener;

    public MissionsListAdapter(ArrayList<Missions> missions, Context context) {
        this.shareExperiencesList = missions;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than ITEM or LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new loadingViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.item_holder_missions_list, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched for every position, including the footer's empty Missions; only the ITEM branch
        // reads it.
        Missions missions = shareExperiencesList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder missionListHolder = (ViewHolder) holder;
                ImageUtils.loadImage(context, missions.getAsset().getIconMission(),
                        ContextCompat.getDrawable(context, R.drawable.default_pic_store_logo), missionListHolder.imageViewMissionType);
                ImageUtils.loadImage(context, missions.getAsset().getLogo(),
                        ContextCompat.getDrawable(context, R.drawable.default_pic_store_logo), missionListHolder.imageViewMerchantBanner);
                ImageUtils.loadImage(context, missions.getAsset().getIcon(),
                        ContextCompat.getDrawable(context, R.drawable.default_pic_store_logo), missionListHolder.imageViewPointValue);
                missionListHolder.textViewMissionsName.setText(missions.getMissionName());
                missionListHolder.textViewPointValue.setText(String.valueOf(missions.getIncentive().getAmount()));
                missionListHolder.textViewMissionsType.setText(missions.getMissionTypeName());
                missionListHolder.textViewPoint.setText(missions.getIncentive().getForm());

                // The lambda captures this row's Missions, so a recycled holder gets a fresh
                // listener on each bind. mListener is read at click time, so a listener set after
                // binding still receives taps.
                missionListHolder.itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.setOnClickListener(v, missions);
                    }
                });
                break;
            case LOADING:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return shareExperiencesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries and the footer added, position 4 is LOADING and positions 0–3
        // are ITEM; without the flag, all five are ITEM.
        return (position == shareExperiencesList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addShareExperienceList(List<Missions> strings) {
        // Replaces the contents in place, so the caller's list object changes too.
        shareExperiencesList.clear();
        shareExperiencesList.addAll(strings);
        notifyDataSetChanged();
    }

    public void addShareExperience(List<Missions> strings) {
        int start = shareExperiencesList.size();
        shareExperiencesList.addAll(strings);
        // Example: 4 entries plus 3 new ones gives an inserted range starting at 4 with a count of
        // 3.
        notifyItemRangeInserted(start, shareExperiencesList.size() - start);
    }

    public void add(Missions shareExperiences) {
        shareExperiencesList.add(shareExperiences);
        notifyItemInserted(shareExperiencesList.size() - 1);
    }

    /**
     * Each element sends its own insert notice through add.
     */
    public void addAll(List<Missions> shareExperiencesList) {
        for (Missions o : shareExperiencesList) {
            add(o);
        }
    }

    public void replaceShareExperience(List<Missions> purchasedVoucherList) {
        // Unlike addShareExperienceList, this swaps in the given list object itself, so later add
        // and remove calls change that list.
        this.shareExperiencesList = purchasedVoucherList;
        notifyDataSetChanged();
    }


    public void remove(Missions shareExperiences) {
        int position = shareExperiencesList.indexOf(shareExperiences);
        // indexOf uses equals, so only the first matching entry is removed; nothing happens when
        // no entry matches.
        if (position > -1) {
            shareExperiencesList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes from the front one entry at a time, so every removal gets its own notice.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The empty Missions only fills the slot; the flag makes the last position render as the
        // progress row.
        add(new Missions());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last entry to be the footer; on an empty list getItem(-1) throws
        // IndexOutOfBoundsException.
        int position = shareExperiencesList.size() - 1;
        Missions item = getItem(position);

        if (item != null) {
            shareExperiencesList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Missions getItem(int position) {
        return shareExperiencesList.get(position);
    }

    public void setMissionClick(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback for item row taps, given the tapped view and its mission.
     */
    public interface OnClickListener {
        void setOnClickListener(View view, Missions mission);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_missions_name)
        TextView textViewMissionsName;
        @BindView(R.id.textview_missions_type)
        TextView textViewMissionsType;
        @BindView(R.id.textview_point_value)
        TextView textViewPointValue;
        @BindView(R.id.textview_point)
        TextView textViewPoint;
        @BindView(R.id.iv_mission_type_icon)
        ImageView imageViewMissionType;
        @BindView(R.id.imageview_merchant)
        RoundedImageView imageViewMerchantBanner;
        @BindView(R.id.iv_point_value)
        ImageView imageViewPointValue;

        public ViewHolder(View x) {
            super(x);
            // Fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, x);
        }
    }

    /**
     * Holder for the item_progress layout; no data is bound to it.
     */
    class loadingViewHolder extends RecyclerView.ViewHolder {
        public loadingViewHolder(View x) {
            super(x);
        }
    }
}
