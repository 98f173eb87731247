/*
 * Shows a host activity's saved offers and saved rewards together in two stacked lists, or an
 * empty-state layout when both are missing or empty. The lists come in through the two-argument
 * constructor, which also stores them in the arguments Bundle. onActivityCreated reads them back
 * from that Bundle and then initData picks the layout, so declareView must already have bound the
 * views in onCreateView. Tapping a row logs two tracking events and opens the matching detail
 * activity through the host activity with request code 211. The two browse buttons log an event,
 * set result 401 or 402 on the host and finish it with a reverse slide.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.utils.NestedListView;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.activities.OfferDetailActivity;
import com.briletro.manis.views.activities.RewardFreeDetailActivity;
import com.briletro.manis.views.adapters.AdapterSavedOffer;
import com.briletro.manis.views.adapters.AdapterSavedReward;

import java.util.ArrayList;

/**
 * Suppresses the lint check for the non-default constructor. The lists arrive through that
 * constructor and are kept in the arguments Bundle too, so a fragment that the framework re-creates
 * through the empty constructor shows them again.
 */
@SuppressLint("ValidFragment")
public class SavedAllFragment extends Fragment {
    /**
     * View references bound by declareView; they stay null until onCreateView has run, so initData
     * must not run before it.
     */
    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnStores;
    private Button btnRewards;
    private ProgressBar pbLoader;
    private NestedListView listOffer;
    private NestedListView listReward;
    private LinearLayout linList;

    /**
     * Both adapters are built only in the non-empty branch of initData; the item listeners read
     * rows from them, which holds because the listeners are attached in that same branch.
     */
    private AdapterSavedOffer adapterOffer;
    private AdapterSavedReward adapterReward;
    /**
     * Filled by the list constructor, then replaced in onActivityCreated with what the arguments
     * Bundle holds, so a re-created instance ends up with the same data.
     */
    private ArrayList<Offer> arrayOffer;
    private ArrayList<Reward> arrayReward;

    private AdapterView.OnItemClickListener itemOfferListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast to Offer matches the list the adapter was built on in initData, and the
            // position indexes that list.
            Offer dataItem = (Offer) adapterOffer.getItem(position);
            // Two tracking calls per tap: the application tracker gets the offer title as its
            // label, and UtilManis gets the offer id.
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity All", "Item Click", "Item Offer " + dataItem.title);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "offer", dataItem.id);

            // Besides the whole Offer, store, date and category fields go as separate extras; a
            // null store, store.assets, store.category or date throws here before anything starts.
            Intent intent = new Intent(getContext(), OfferDetailActivity.class);
            intent.putExtra("offer-data", dataItem);
            intent.putExtra("name-merchant", dataItem.store.name);
            intent.putExtra("image-merchant", dataItem.store.assets.photo);
            intent.putExtra("valid-date", dataItem.date);
            intent.putExtra("expired", dataItem.date.expired);
            intent.putExtra("end-date", dataItem.date.end);
            intent.putExtra("activity_saved", dataItem.saved);
            intent.putExtra("store-id", dataItem.store.id);
            intent.putExtra("store-name", dataItem.store.name);
            intent.putExtra("store-category-id", dataItem.store.category.id);
            intent.putExtra("store-category-name", dataItem.store.category.name);

            // Started from the host activity rather than the fragment, so the result for request
            // code 211 is delivered to the activity's onActivityResult.
            getActivity().startActivityForResult(intent, 211);
            // Must follow the start call directly to replace the default transition with a slide
            // in from the right.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };

    private AdapterView.OnItemClickListener itemRewardListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast to Reward matches arrayReward, the list AdapterSavedReward was built on.
            Reward dataItem = (Reward) adapterReward.getItem(position);
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity All", "Item Click", "Item Reward " + dataItem.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "reward", dataItem.id);

            // The id, saved flag and validity start and end travel beside the full Reward; a null
            // valid field throws before the activity starts.
            Intent intent = new Intent(getContext(), RewardFreeDetailActivity.class);
            intent.putExtra("id", dataItem.id);
            intent.putExtra("activity_saved", dataItem.saved);
            intent.putExtra("valid-start", dataItem.valid.start);
            intent.putExtra("valid-end", dataItem.valid.end);
            intent.putExtra("reward", dataItem);

            getActivity().startActivityForResult(intent, 211);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };

    private View.OnClickListener browseStoresListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity All", "Click", "Button Browse Stores");
            // Result 401 is set before performBackAnimation finishes the host, which is what lets
            // it reach whoever started that activity.
            getActivity().setResult(401);
            performBackAnimation();
        }
    };

    private View.OnClickListener browseRewardsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity All", "Click", "Button Browse Rewards");
            // Same flow as the stores button, with result 402 instead.
            getActivity().setResult(402);
            performBackAnimation();
        }
    };

    public SavedAllFragment() {
    }

    /**
     * A null list is stored as null in the Bundle and comes back null in onActivityCreated, where
     * initData deals with it.
     */
    public SavedAllFragment(ArrayList<Offer> arrayListOffer, ArrayList<Reward> arrayListReward) {
        this.arrayOffer = arrayListOffer;
        this.arrayReward = arrayListReward;
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("offers", arrayListOffer);
        arguments.putParcelableArrayList("rewards", arrayListReward);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_all, container, false);

        declareView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields null here, which initData handles.
            arrayOffer = getArguments().getParcelableArrayList("offers");
            arrayReward = getArguments().getParcelableArrayList("rewards");
        }

        // Runs here because the lists were just read from the Bundle and onCreateView, called
        // earlier by the framework, has already bound the views.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from a detail screen counts as another view.
        ManisApplication.getInstance().trackScreenView("Fragment SavedActivity All");
    }

    private void declareView(View view) {
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);
        btnStores = (Button) view.findViewById(R.id.btn_browse_stores);
        btnRewards = (Button) view.findViewById(R.id.btn_browse_rewards);
        pbLoader = (ProgressBar) view.findViewById(R.id.fsa_pb_loader);
        listOffer = (NestedListView) view.findViewById(R.id.fsa_list_offer);
        listReward = (NestedListView) view.findViewById(R.id.fsa_list_reward);
        linList = (LinearLayout) view.findViewById(R.id.fsa_lin_list);

        // The buttons are wired whether or not initData later shows the empty layout.
        btnStores.setOnClickListener(browseStoresListener);
        btnRewards.setOnClickListener(browseRewardsListener);
    }

    private void initData() {
        // A single null list becomes an empty one so the size checks and adapters below never see
        // null; with offers null and rewards holding one item, offers becomes empty, the sizes are
        // 0 and 1, and the lists are shown.
        if (arrayOffer == null && arrayReward != null) arrayOffer = new ArrayList<Offer>();
        if (arrayReward == null && arrayOffer != null) arrayReward = new ArrayList<Reward>();
        // Only reached when both were null; no adapter or item listener is set, so rows cannot be
        // tapped.
        if (arrayOffer == null && arrayReward == null) {
            linList.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else if (arrayOffer.size() == 0 && arrayReward.size() == 0) {
            linList.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            // Both lists are shown even when one has no rows; with three offers and zero rewards
            // the reward list is simply empty.
            adapterOffer = new AdapterSavedOffer(getContext(), arrayOffer);
            adapterReward = new AdapterSavedReward(getContext(), arrayReward);
            linList.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            listOffer.setAdapter(adapterOffer);
            listReward.setAdapter(adapterReward);
            listOffer.setOnItemClickListener(itemOfferListener);
            listReward.setOnItemClickListener(itemRewardListener);
        }
    }

    private void performBackAnimation() {
        // The override right after finish makes the host close with a slide out to the right, the
        // reverse of the opening slide.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
