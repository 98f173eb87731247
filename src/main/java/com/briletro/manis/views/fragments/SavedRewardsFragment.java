/*
 * Shows the user's saved rewards as a list, or an empty-state layout with two browse buttons when
 * there are none. The list comes in through the constructor and is also stored in the arguments
 * under "rewards". onActivityCreated reads it back and calls initData, which relies on the views
 * that declareView bound in onCreateView. Tapping a row opens the reward detail screen. Each
 * browse button sets a result code on the host activity and finishes it with a reverse slide.
 */
package com.briletro.manis.views.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.activities.RewardFreeDetailActivity;
import com.briletro.manis.views.adapters.AdapterSavedReward;

import java.util.ArrayList;

/**
 * The lint check for fragments with non-default constructors is silenced because the list-taking
 * constructor below exists alongside the empty one.
 */
@SuppressLint("ValidFragment")
public class SavedRewardsFragment extends Fragment {

    private ListView listReward;
    private AdapterSavedReward adapter;
    private ArrayList<Reward> arrayReward;
    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnStores;
    private Button btnRewards;
    private ProgressBar pbLoader;


    /**
     * Used when the fragment is rebuilt; arrayReward stays null here until onActivityCreated reads
     * the arguments.
     */
    public SavedRewardsFragment() {

    }

    /**
     * The list is kept in the arguments too, so a fragment that the system rebuilds through the
     * no-argument constructor shows it again.
     */
    public SavedRewardsFragment(ArrayList<Reward> reward) {
        this.arrayReward = reward;
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("rewards", reward);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_rewards, container, false);

        declareView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments replace whatever the field holds, so after a rebuild the list comes from
        // the bundle. With no arguments, the field keeps its constructor value or stays null.
        if (getArguments() != null) {
            arrayReward = getArguments().getParcelableArrayList("rewards");
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the detail screen records another screen view.
        ManisApplication.getInstance().trackScreenView("Fragment SavedActivity Rewards");
    }

    private void declareView(View view) {
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);
        btnStores = (Button) view.findViewById(R.id.btn_browse_stores);
        btnRewards = (Button) view.findViewById(R.id.btn_browse_rewards);
        pbLoader = (ProgressBar) view.findViewById(R.id.fsr_pb_loader);
        listReward = (ListView) view.findViewById(R.id.fsr_list);

        btnStores.setOnClickListener(browseStoresListener);
        btnRewards.setOnClickListener(browseRewardsListener);
    }

    /**
     * Null and empty lists get the same empty layout. The adapter and the item click listener are
     * only set in the non-empty branch, so adapter is non-null whenever a row click can fire.
     */
    private void initData() {
        if (arrayReward == null) {
            listReward.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else if (arrayReward.size() == 0) {
            listReward.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            adapter = new AdapterSavedReward(getContext(), arrayReward);
            listReward.setAdapter(adapter);
            listReward.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            listReward.setOnItemClickListener(itemRewardListener);
        }
    }

    private AdapterView.OnItemClickListener itemRewardListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps straight to the adapter's backing list, so the cast matches the
            // Reward objects given to AdapterSavedReward.
            Reward dataItem = (Reward) adapter.getItem(position);
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Rewards", "Item Click", "Item Reward " + dataItem.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "reward", dataItem.id);

            Intent intent = new Intent(getContext(), RewardFreeDetailActivity.class);
            // The detail screen gets the id, saved flag and validity dates as separate extras, and
            // the whole Reward as a parcel.
            intent.putExtra("id", dataItem.id);
            intent.putExtra("activity_saved", dataItem.saved);
            intent.putExtra("valid-start", dataItem.valid.start);
            intent.putExtra("valid-end", dataItem.valid.end);
            intent.putExtra("reward", dataItem);
            // The host activity starts the detail screen, so the result for request 211 is
            // delivered to that activity's onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, 211);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private View.OnClickListener browseStoresListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Rewards", "Click", "Button Browse Stores");
            // The result must be set before finish so the caller receives 401, meaning browse
            // stores. The rewards button uses 402.
            getActivity().setResult(401);
            performBackAnimation();
        }
    };

    private View.OnClickListener browseRewardsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Rewards", "Click", "Button Browse Rewards");
            getActivity().setResult(402);
            performBackAnimation();
        }
    };

    private void performBackAnimation() {
        getActivity().finish();
        // Applied right after finish so the closing slide mirrors the right-to-left slide used
        // when opening the detail screen.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
