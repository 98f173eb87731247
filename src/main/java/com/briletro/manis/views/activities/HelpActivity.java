/*
 * Shows help topics in an expandable list loaded through the Manis SDK's misc-help call, sending
 * the device location with the request. onCreate builds the views and starts the first load.
 * loadData reads coordinates from the gps tracker, falling back to 0 and 0, and callApi sends the
 * request. The callback switches between the spinner, the list and the empty-state layout.
 * callApi's type argument picks the mode: 1 replaces the data, 2 refreshes it in place and 3
 * appends to it. arrayData is the list the adapter displays. Tapping a child row opens
 * HelpDetailActivity with that item's title and content.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.HelpChildItem;
import com.briletro.manis.sdk.entities.MiscHelpItem;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.MiscHelp;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.adapters.AdapterHelp;

import java.util.ArrayList;

public class HelpActivity extends ManisActivity
        implements UtilStatic{
//--------------------------------------------------------------------------------------------------

    private Context context;
    /**
     * Wraps arrayData; changes made to that list appear on screen after notifyDataSetChanged.
     */
    private AdapterHelp adapter;
    /**
     * Null until the first response with data; refresh and load-more edit this same list object in
     * place so the adapter keeps seeing it.
     */
    private ArrayList<MiscHelpItem> arrayData;

    private RelativeLayout relBack;
    private SearchView searchView;
    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnEmpty;
    private ExpandableListView list;
    private TextView txtTitle;
    private ProgressBar pbLoader;
    private Toolbar toolbar;
    private ActionBar actionBar;

    /**
     * Last coordinates read in loadData, or 0 when no location is available; both are sent with
     * each request.
     */
    private double latitude;
    private double longitude;
    /**
     * Set to 1 in initData and incremented after each response that carries data.
     */
    private int page;
    /**
     * True from the moment a request is sent until onSuccess or onFailed runs.
     */
    private boolean isLoading;
//--------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        context = this;

        declareView();
        initData();
    }

//--------------------------------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the tracker's fix on each resume if a tracker exists, otherwise creates one.
        if (gps != null) gps.getLocation();
        else gps = new GPSTracker(context);
    }

//--------------------------------------------------------------------------------------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

//--------------------------------------------------------------------------------------------------

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.hl_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        View view = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.hl_title_help));
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        pbLoader = (ProgressBar) findViewById(R.id.hl_pb_loader);

        list = (ExpandableListView) findViewById(R.id.hl_list);

        searchView = (SearchView) findViewById(R.id.hl_sv_search);
        // onActionViewExpanded opens the search field instead of leaving it as an icon, and the
        // clearFocus call right after keeps it from taking focus and raising the keyboard on
        // entry.
        searchView.onActionViewExpanded();
        searchView.clearFocus();

        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) findViewById(R.id.layout_empty_txt);
        btnEmpty = (Button) findViewById(R.id.layout_empty_btn);
    }

//--------------------------------------------------------------------------------------------------

    private void initData() {
        // The first load uses type 1, which hides the list and the empty state and shows only the
        // spinner.
        page = 1;
        loadData(1);
    }

//--------------------------------------------------------------------------------------------------

    private void loadData(int type) {
        // Asks the tracker for a fresh fix before reading it; without a fix both coordinates
        // become 0 and the request is still sent.
        gps.getLocation();
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }
        callApi(type);
    }

//--------------------------------------------------------------------------------------------------

    // type: 1 = first load, 2 = refresh, 3 = load more
    private void callApi(final int type) {
        // UI before the request: type 1 shows only the spinner; type 2 does the same only when
        // nothing is on screen yet, so a refresh over existing items leaves them visible; type 3
        // leaves the UI as it is.
        if (type == 1) {
            layoutEmpty.setVisibility(View.INVISIBLE);
            list.setVisibility(View.INVISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            if (arrayData != null && !arrayData.isEmpty()) {
            } else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                list.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        }
        isLoading = true;
        // The request carries only the coordinates.
        MiscHelp.Request request = new MiscHelp.Request(latitude, longitude);
        Manis.getInstance(context)
                .getMiscHelp(request, new Callback<RestResponse<MiscHelp.Response>>() {
                    @Override
                    public void onSuccess(int code,
                                          final RestResponse<MiscHelp.Response> body) {
                        Log.i("activity_help", "onSuccess");
                        isLoading = false;
                        // Hides the spinner only where the pre-request step showed it: always for
                        // type 1, and for type 2 only when the list was empty.
                        if (type == 1) {
                            pbLoader.setVisibility(View.INVISIBLE);
                        } else if (type == 2) {
                            if (arrayData != null && !arrayData.isEmpty()) {
                            } else pbLoader.setVisibility(View.INVISIBLE);
                        }

                        // Null data is the no-data case; an empty list is not null and takes this
                        // branch.
                        if (body.getData() != null) {
                            if (type == 1) {
                                layoutEmpty.setVisibility(View.INVISIBLE);
                                // Type 1 replaces the data with the response list, builds a new
                                // adapter over it and attaches the child-click listener.
                                arrayData = body.getData();
                                adapter = new AdapterHelp(context, arrayData);
                                list.setAdapter(adapter);
                                list.setOnChildClickListener(itemListener);
                                list.setVisibility(View.VISIBLE);
                                // An empty response, for example 0 items, hides the list and shows
                                // the empty layout, though the adapter stays set.
                                if (arrayData.size() == 0) {
                                    pbLoader.setVisibility(View.INVISIBLE);
                                    list.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                            } else if (type == 2) {
                                // When a list already exists, the refresh clears and refills that
                                // same object so the current adapter sees the new items.
                                if (arrayData != null) {
                                    arrayData.clear();
                                    arrayData.addAll(body.getData());
                                } else {
                                    Location location = new Location("My Location");
                                    location.setLatitude(latitude);
                                    location.setLongitude(longitude);
                                    arrayData = body.getData();
                                    // When no list existed, arrayData and the new adapter share
                                    // the response list.
                                    adapter = new AdapterHelp(context, body.getData());
                                }
                                adapter.notifyDataSetChanged();
                                layoutEmpty.setVisibility(View.INVISIBLE);
                                list.setVisibility(View.VISIBLE);
                            } else {
                                // Load-more appends to the existing items; it needs an earlier
                                // load to have set arrayData and adapter.
                                arrayData.addAll(body.getData());
                                adapter.notifyDataSetChanged();
                            }
                            // Counts every response that carries data, whatever the type.
                            page++;
                        } else {
                            String errorMessage =
                                    context.getResources().getString(R.string.error_no_data);
                            // Null data: type 1 shows the empty layout. Refresh or load-more keeps
                            // existing items and shows a toast, or shows the empty layout when
                            // nothing is on screen.
                            if (type == 1) {
                                list.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            } else if (type == 2 || type == 3) {
                                if (arrayData != null && !arrayData.isEmpty()) {
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    list.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Failure: type 1 swaps the spinner for the empty layout. Type 2 shows a
                        // toast over existing items or falls back to the empty layout. Type 3 only
                        // gets the empty-state updates below.
                        isLoading = false;
                        if (type == 1) {
                            pbLoader.setVisibility(View.INVISIBLE);
                            list.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            if (arrayData != null && !arrayData.isEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            } else {
                                pbLoader.setVisibility(View.INVISIBLE);
                                list.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        // Both branches set the empty-state image and text to the no-connection
                        // resources, so the empty layout shows that message whatever the failure
                        // code.
                        if (code == 600) {
                            imgEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setVisibility(View.VISIBLE);
                            imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                            txtEmpty.setText(getString(R.string.error_no_connection));
                        } else {
                            imgEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setVisibility(View.VISIBLE);
                            imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                            txtEmpty.setText(getString(R.string.error_no_connection));
                        }
                    }
                });
    }

//--------------------------------------------------------------------------------------------------

    private ExpandableListView.OnChildClickListener itemListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            // Takes the child at the tapped position; the adapter's children must be HelpChildItem
            // or this cast throws.
            HelpChildItem dataItem = (HelpChildItem) adapter.getChild(groupPosition, childPosition);
            ManisApplication.getInstance().trackEvent("HelpActivity", "Item Click", dataItem.getTitle());
            Intent tempIntent = new Intent(context, HelpDetailActivity.class);
            // "title" and "article" are the extra keys HelpDetailActivity receives.
            tempIntent.putExtra("title", dataItem.getTitle());
            tempIntent.putExtra("article", dataItem.getContent());
            startActivity(tempIntent);
            // Returning false reports the click as not handled by this listener.
            return false;
        }
    };

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("HelpActivity", "Click", "Button Back");
            performBackAnimation();
        }
    };

//--------------------------------------------------------------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default handling does not also run and the exit uses the
        // custom slide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

//--------------------------------------------------------------------------------------------------

    private void performBackAnimation() {
        // The transition is set after finish() so it applies to this screen's closing animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
