/*
 * Shows a host activity's saved offers in one list, or an empty-state layout when the list is null
 * or empty. The list arrives through the one-argument constructor and is also stored in the
 * arguments Bundle; onActivityCreated reads it back from that Bundle before initData decides what
 * to show, by which time onCreateView has bound the views. Tapping a row logs two tracking events
 * and opens the offer detail through the host with request code 211. The browse buttons set result
 * 401 or 402 on the host and finish it.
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
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.activities.OfferDetailActivity;
import com.briletro.manis.views.adapters.AdapterSavedOffer;

import java.util.ArrayList;

/**
 * Suppresses the lint check for the non-default constructor. The list is kept in the arguments
 * Bundle too, so a fragment re-created through the empty constructor shows it again.
 */
@SuppressLint("ValidFragment")
public class SavedOffersFragment extends Fragment {
    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnStores;
    private Button btnRewards;
    private ProgressBar pbLoader;
    /**
     * Bound in declareView; it gets an adapter and an item listener only when there is at least
     * one offer.
     */
    private ListView listOffer;

    /**
     * Created only in the non-empty branch of initData; the item listener reads rows from it and
     * is attached in that same branch.
     */
    private AdapterSavedOffer adapter;
    private ArrayList<Offer> arrayOffer;

    private AdapterView.OnItemClickListener itemOfferListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes arrayOffer, the list the adapter was built on.
            Offer dataItem = (Offer) adapter.getItem(position);
            // The application tracker gets the offer title as label, UtilManis gets the offer id.
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Offers", "Item Click", "Item Offer " + dataItem.title);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "offer", dataItem.id);

            // A null store, store.assets, store.category or date throws while these extras are
            // built, before the activity starts.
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

            // Launched from the host activity, so the result for request code 211 goes to the
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, 211);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private View.OnClickListener browseStoresListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Offers", "Click", "Button Browse Stores");
            // Set before performBackAnimation finishes the host so that result 401 is delivered to
            // its caller.
            getActivity().setResult(401);
            performBackAnimation();
        }
    };

    private View.OnClickListener browseRewardsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity Offers", "Click", "Button Browse Rewards");
            // Same as the stores button, with result 402.
            getActivity().setResult(402);
            performBackAnimation();
        }
    };

    public SavedOffersFragment() {
    }

    /**
     * A null list is stored as null in the Bundle and later leads to the empty layout.
     */
    public SavedOffersFragment(ArrayList<Offer> arrayOffer) {
        this.arrayOffer = arrayOffer;
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("offers", arrayOffer);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_offers, container, false);

        declareView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // Replaces the field with the Bundle's list, or with null when the key is absent.
            arrayOffer = getArguments().getParcelableArrayList("offers");
        }
        // Needs the views bound in onCreateView, which the framework calls before this method.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including a return from the offer detail screen.
        ManisApplication.getInstance().trackScreenView("Fragment SavedActivity Offers");
    }

    private void declareView(View view) {
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);
        btnStores = (Button) view.findViewById(R.id.btn_browse_stores);
        btnRewards = (Button) view.findViewById(R.id.btn_browse_rewards);
        pbLoader = (ProgressBar) view.findViewById(R.id.fso_pb_loader);
        listOffer = (ListView) view.findViewById(R.id.fso_list);

        btnStores.setOnClickListener(browseStoresListener);
        btnRewards.setOnClickListener(browseRewardsListener);
    }

    private void initData() {
        // Null and empty both show the empty layout; only a list with at least one offer gets an
        // adapter, so with two offers the list shows two tappable rows.
        if (arrayOffer == null) {
            listOffer.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else if (arrayOffer.size() == 0) {
            listOffer.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            adapter = new AdapterSavedOffer(getContext(), arrayOffer);
            listOffer.setAdapter(adapter);
            listOffer.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            listOffer.setOnItemClickListener(itemOfferListener);
        }
    }

    private void performBackAnimation() {
        // The override directly after finish gives the closing slide to the right, mirroring the
        // opening one.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
