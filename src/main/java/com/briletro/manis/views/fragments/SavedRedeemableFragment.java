/*
 * Shows a host activity's saved offers and rewards in two stacked lists, or an empty-state layout
 * when neither has rows. The lists arrive through the two-argument constructor, which also stores
 * them in the arguments Bundle. onActivityCreated reads them back and calls initData, which needs
 * the views bound by declareView during onCreateView. Tapping a row logs two tracking events and
 * opens the offer or reward detail through the host with request code 211. The browse buttons set
 * result 401 or 402 on the host and finish it with a reverse slide.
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
 * Suppresses the lint check for the non-default constructor. The lists are kept in the arguments
 * Bundle too, so a fragment re-created through the empty constructor shows them again.
 */
@SuppressLint("ValidFragment")
public class SavedRedeemableFragment extends Fragment {
    /**
     * Bound in declareView; these references are null until onCreateView has run.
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
     * Set only in the last branch of initData, the same branch that attaches the item listeners
     * reading from them.
     */
    private AdapterSavedOffer adapterOffer;
    private AdapterSavedReward adapterReward;
    /**
     * Start as the constructor's lists and are replaced in onActivityCreated by the Bundle's
     * copies, which survive re-creation.
     */
    private ArrayList<Offer> arrayOffer;
    private ArrayList<Reward> arrayReward;

    private AdapterView.OnItemClickListener itemOfferListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Offer dataItem = (Offer) adapterOffer.getItem(position);
            // The application tracker receives the offer title, UtilManis receives the offer id.
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Redeemable", "Item Click", "Item Offer " + dataItem.title);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "offer", dataItem.id);

            // Passes the whole Offer plus merchant name and photo, the date object, expired flag,
            // end date and saved flag; a null store, store.assets or date throws before the
            // activity starts.
            Intent intent = new Intent(getContext(), OfferDetailActivity.class);
            intent.putExtra("offer-data", dataItem);
            intent.putExtra("name-merchant", dataItem.store.name);
            intent.putExtra("image-merchant", dataItem.store.assets.photo);
            intent.putExtra("valid-date", dataItem.date);
            intent.putExtra("expired", dataItem.date.expired);
            intent.putExtra("end-date", dataItem.date.end);
            intent.putExtra("activity_saved", dataItem.saved);

            // Started from the host activity, so its onActivityResult, not this fragment's,
            // receives request code 211.
            getActivity().startActivityForResult(intent, 211);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };

    private AdapterView.OnItemClickListener itemRewardListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast to Reward matches the list passed to AdapterSavedReward.
            Reward dataItem = (Reward) adapterReward.getItem(position);
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Redeemable", "Item Click", "Item Reward " + dataItem.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "reward", dataItem.id);

            // A null valid field throws while the extras are built; the full Reward travels beside
            // its id, saved flag and validity bounds.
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
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Redeemable", "Click", "Button Browse Stores");
            // Set before performBackAnimation finishes the host so that result 401 reaches its
            // caller.
            getActivity().setResult(401);
            performBackAnimation();
        }
    };

    private View.OnClickListener browseRewardsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Redeemable", "Click", "Button Browse Rewards");
            // Same as the stores button, with result 402.
            getActivity().setResult(402);
            performBackAnimation();
        }
    };

    public SavedRedeemableFragment() {
    }

    /**
     * A null list is stored as null in the Bundle; initData copes with null lists without changing
     * these fields.
     */
    public SavedRedeemableFragment(ArrayList<Offer> arrayListOffer, ArrayList<Reward> arrayListReward) {
        this.arrayOffer = arrayListOffer;
        this.arrayReward = arrayListReward;
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("offers", arrayListOffer);
        arguments.putParcelableArrayList("rewards", arrayListReward);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_redeemable, container, false);

        declareView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Either key may yield null, which initData handles.
            arrayOffer = getArguments().getParcelableArrayList("offers");
            arrayReward = getArguments().getParcelableArrayList("rewards");
        }

        // Runs after the Bundle read above and after onCreateView has bound the views.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning from a detail screen counts again.
        ManisApplication.getInstance().trackScreenView("Fragment SavedActivity Redeemable");
    }

    private void declareView(View view) {
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);
        btnStores = (Button) view.findViewById(R.id.btn_browse_stores);
        btnRewards = (Button) view.findViewById(R.id.btn_browse_rewards);
        pbLoader = (ProgressBar) view.findViewById(R.id.fsr_pb_loader);
        listOffer = (NestedListView) view.findViewById(R.id.fsr_list_offer);
        listReward = (NestedListView) view.findViewById(R.id.fsr_list_reward);
        linList = (LinearLayout) view.findViewById(R.id.fsr_lin_list);

        btnStores.setOnClickListener(browseStoresListener);
        btnRewards.setOnClickListener(browseRewardsListener);
    }

    /**
     * The empty layout appears only when each list is null or empty. Otherwise both
     * adapters are built and both lists shown, even when one has no rows.
     */
    private void initData() {
        // Both null ends the same way as the next branch, reached here without any size check.
        if (arrayOffer == null && arrayReward == null) {
            linList.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else if ((arrayOffer == null || arrayOffer.size() == 0) && (arrayReward == null || arrayReward.size() == 0)) {
            linList.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            // Null lists are replaced by empty ones only for the adapters and the fields stay
            // null; with offers null and two rewards, both earlier checks fail because rewards has
            // rows, so an empty offer list and a two-row reward list are shown.
            adapterOffer = new AdapterSavedOffer(getContext(), arrayOffer != null ? arrayOffer : new ArrayList<Offer>());
            adapterReward = new AdapterSavedReward(getContext(), arrayReward != null ? arrayReward : new ArrayList<Reward>());
            linList.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            listOffer.setAdapter(adapterOffer);
            listReward.setAdapter(adapterReward);
            listOffer.setOnItemClickListener(itemOfferListener);
            listReward.setOnItemClickListener(itemRewardListener);
        }
    }

    private void performBackAnimation() {
        // The override directly after finish makes the host close with a slide out to the right.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
