/*
 * Shows the list of store categories near the user and opens a category's detail screen on tap.
 * After the activity is created, loadData reads coordinates from the host MainActivity's gps
 * helper and passes a load type to callApi. callApi first sets the visible state (cached list,
 * loader, or unchanged rows), then requests categories for those coordinates. Its callbacks update
 * the list, the empty-state layout or a toast. Refresh and append mutate the shared arrayData list
 * that the adapter wraps and then notify the adapter, while a first load replaces both list and
 * adapter.
 */
package com.briletro.manis.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.StoreInterestsItem;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.StoresInterests;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.activities.MainActivity;
import com.briletro.manis.views.activities.StoresCategoryDetailActivity;
import com.briletro.manis.views.adapters.AdapterStoresCategories;

import java.util.ArrayList;

public class StoresCategoryFragment extends Fragment implements UtilStatic {

    /**
     * Cast once in onCreate, so the host must be a MainActivity; loadData reads its gps helper on
     * every load.
     */
    private MainActivity mainActivity;
    private ProgressBar pbLoader;
    private ListView list;
    private AdapterStoresCategories adapter;

    /**
     * Current rows: on a first load they come from the local cache, then the network response
     * replaces them, refills them in place or appends to them.
     */
    private ArrayList<StoreInterestsItem> arrayData;
    /**
     * Set to 1 before every full load and incremented after each response with non-null data; in
     * callApi only the type-3 check reads it.
     */
    private int page;

    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnEmpty;

    private boolean isLoading;

    /**
     * Coordinates captured by loadData for the next request; both are 0 when the gps helper cannot
     * give a location.
     */
    private double latitude;
    private double longitude;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
        ManisApplication.getInstance().trackScreenView("Fragment Stores Categories");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stores_categories, container, false);
        declareView(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paging restarts at 1 because the views were just inflated and hold no rows.
        page = 1;
        loadData(1);
    }


    /**
     * Must run before any load, because callApi and its callbacks touch these views directly; the
     * empty-state button opens the system location settings.
     */
    private void declareView(View view) {
        pbLoader      = view.findViewById(R.id.fsc_pb_loader);
        list          = view.findViewById(R.id.fsc_list);
        layoutEmpty   = view.findViewById(R.id.layout_empty);
        imgEmpty      = view.findViewById(R.id.layout_empty_img);
        txtEmpty      = view.findViewById(R.id.layout_empty_txt);
        btnEmpty      = view.findViewById(R.id.layout_empty_btn);

        btnEmpty.setOnClickListener(locationListener);
    }


    private void loadData(int type) {
        // Coordinates are read before callApi so the request built there uses them; without a
        // location, the request is sent with latitude 0 and longitude 0.
        if (((MainActivity)mainActivity).gps.canGetLocation()) {
            latitude  = ((MainActivity)mainActivity).gps.getLatitude();
            longitude = ((MainActivity)mainActivity).gps.getLongitude();
        }
        else {
            latitude  = 0;
            longitude = 0;
        }

        callApi(type);
    }


    // type: 1 = first load, 2 = refresh, 3 = load more
    private void callApi(int type) {
        // A first load shows cached categories at once, so the user sees rows while the network
        // call runs; with a null or empty cache the loader is shown instead.
        if(type== 1) {
            arrayData = ManisLocalData.getStoreInterests();
            if (arrayData != null) {
                if(!arrayData.isEmpty()) {
                    layoutEmpty.setVisibility(View.INVISIBLE);

                    //show data
                    adapter = new AdapterStoresCategories(getContext(), arrayData);
                    list.setAdapter(adapter);
                    list.setOnItemClickListener(itemListener);
                    list.setVisibility(View.VISIBLE);
                }
                else {
                    layoutEmpty.setVisibility(View.INVISIBLE);
                    list.setVisibility(View.INVISIBLE);
                    pbLoader.setVisibility(View.VISIBLE);
                }
            }
            else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                list.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        }
        else if(type== 2) {
            // A refresh keeps the current rows on screen and shows the loader only when there is
            // nothing to show.
            if(arrayData != null && !arrayData.isEmpty()) {
            }
            else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                list.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        }
        else if(type== 3) {
            if(page > 1) {
            }
        }

        ((MainActivity)mainActivity).gps.getLocation();
        isLoading = true;
        // The request uses the coordinates read in loadData, not any fix from the getLocation call
        // just above.
        StoresInterests.Request request = new StoresInterests.Request(latitude, longitude);

        Manis.getInstance(getContext()).getStoresInterests(request, new Callback<RestResponse<StoresInterests.Response>>() {
            @Override
            public void onSuccess(int statusCode, RestResponse<StoresInterests.Response> body) {
                isLoading = false;

                // The response can arrive after the fragment is detached; this check keeps
                // getString and getContext from running without an attached context.
                if(isAdded()) {
                    //hide loader
                    if(type== 1) {
                        pbLoader.setVisibility(View.INVISIBLE);
                    }
                    else if(type== 2) {
                        // On refresh the loader was shown only for an empty list, so it is hidden
                        // only in that case.
                        if(arrayData == null || arrayData.isEmpty()) {
                            pbLoader.setVisibility(View.INVISIBLE);
                        }
                    }
                    else if(type== 3) {

                    }


                    // A null data field means no result; an empty list on a first load is handled
                    // separately below.
                    if (body.getData() != null) {
                        if(type== 1) {
                            layoutEmpty.setVisibility(View.INVISIBLE);

                            Location location = new Location("My Location");
                            location.setLatitude(latitude);
                            location.setLongitude(longitude);

                            // The network result replaces any cached rows and gets a fresh
                            // adapter.
                            arrayData   = body.getData();
                            adapter     = new AdapterStoresCategories(getContext(), arrayData);
                            list.setAdapter(adapter);
                            list.setOnItemClickListener(itemListener);
                            list.setVisibility(View.VISIBLE);

                            // The list was just made visible; with zero rows it is hidden again
                            // and the empty layout shown, and the empty result is not written to
                            // the local cache.
                            if(arrayData.size() == 0) {
                                pbLoader.setVisibility(View.INVISIBLE);
                                list.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                            else {
                                //store local data
                                ManisLocalData.saveStoresInterests(arrayData);
                            }
                        }
                        else if(type== 2) {
                            // Refilling the existing list in place keeps the adapter's reference
                            // valid, so notifyDataSetChanged below shows the new rows.
                            if(arrayData != null) {
                                arrayData.clear();
                                arrayData.addAll(body.getData());
                            }
                            else {
                                Location location = new Location("My Location");
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);

                                arrayData   = body.getData();
                                adapter     = new AdapterStoresCategories(getContext(), body.getData());
                            }

                            adapter.notifyDataSetChanged();
                            layoutEmpty.setVisibility(View.INVISIBLE);
                            list.setVisibility(View.VISIBLE);
                        }
                        else {
                            // Any other type appends the response to the current rows.
                            arrayData.addAll(body.getData());
                            adapter.notifyDataSetChanged();
                        }

                        //briletro track event
                        briletroTrackEvent(body.getData());

                        //add page increment
                        page++;
                    }
                    else {
                        //show no data info
                        String connection = getString(R.string.error_no_data);
                        // A first load with no data shows the empty state and hides the list, even
                        // if cached rows were shown before the call.
                        if(type== 1) {
                            list.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setText(connection);
                        }
                        else if(type== 2 || type== 3) {
                            // For refresh or append, the empty state replaces only an empty list;
                            // rows already on screen stay, and a toast reports no data.
                            if(arrayData == null || arrayData.isEmpty()) {
                                list.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                txtEmpty.setText(connection);
                            }
                            else {
                                //show toast no more data
                                Toast.makeText(getContext(), connection, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
            }


            @Override
            public void onFailed(int statusCode, String message) {
                isLoading = false;

                if(isAdded()) {
                    //hide loader
                    if(type== 1) {
                        pbLoader.setVisibility(View.INVISIBLE);
                        if(arrayData == null || arrayData.isEmpty()) {
                            list.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setText(getString(R.string.error_no_data));
                        }
                    }
                    else if(type== 2) {
                        // A failed refresh over existing rows keeps them and shows the server's
                        // message as a toast.
                        if(arrayData == null || arrayData.isEmpty()) {
                            pbLoader.setVisibility(View.INVISIBLE);
                            list.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setText(getString(R.string.error_no_data));
                        }
                        else {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(type== 3) {

                    }


                    // 600 = no connection
                    if (statusCode == 600) {
                        // These views are set whether or not the empty layout is visible, so the
                        // no-connection text overrides the no-data text written above.
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.GONE);

                        imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                        txtEmpty.setText(getString(R.string.error_no_connection));
                    }
                    else {
                        // For any status other than 600, the image and text are shown and the
                        // button's final state is GONE.
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.GONE);

                        // Replaces the empty-state image with the no-location one and resets the
                        // text to the no-data message.
                        imgEmpty.setImageResource(R.drawable.empty_states_stores_near_me_no_location);
                        txtEmpty.setText(getString(R.string.error_no_data));
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 600 with RESULT_OK reloads as a first load, which re-reads the coordinates.
        if(requestCode == 600 && resultCode == Activity.RESULT_OK) {
            page = 1;
            loadData(1);
        }
    }


    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            // The item is read from the fragment's adapter field, since this method's adapter
            // parameter shadows that name.
            StoreInterestsItem data = (StoreInterestsItem) StoresCategoryFragment.this.adapter.getItem(position);

            ManisApplication.getInstance().trackEvent("Fragment Stores Categories", "Item Click", "Item Category "+data.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "store", data.id.toString());

            // The detail screen gets the category id, name and banner asset; data.assets is
            // dereferenced, so it must be non-null.
            Intent intent = new Intent(getActivity(), StoresCategoryDetailActivity.class);
            intent.putExtra("id", data.id);
            intent.putExtra("name", data.name);
            intent.putExtra("banner", data.assets.banner);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Fragment Stores Categories", "Refresh", "Swipe Refresh");
            page = 1;
            loadData(2);
        }
    };

    /**
     * Attached to the empty-state button in declareView; opens the system location settings
     * screen.
     */
    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    };


    /**
     * Sends one impression event per item id, so a response of 5 categories sends 5 events; data
     * must not be null.
     */
    private void briletroTrackEvent(ArrayList<StoreInterestsItem> data) {
        for (int i = 0; i < data.size(); i++) {
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_impression", "store", data.get(i).id.toString());
        }
    }
}
