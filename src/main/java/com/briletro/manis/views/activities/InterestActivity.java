/*
 * Lets the user choose interests from a fixed local list and saves the choice to the server.
 * onCreate starts location tracking, then loadData fetches the user's interests for that position.
 * The server ids and pinned flags are copied onto the local list by matching names, and the grid
 * is shown. Each tap toggles an item and keeps arrayAdd (the selected ids) and pick (their count)
 * in step; updateViewStatus enables the confirm button once pick reaches three. Confirming posts
 * the ids with the coordinates, clears the first-run flag and opens MainActivity, and the back key
 * also leads there once three are picked.
 */
package com.briletro.manis.views.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.models.ModelInterest;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.InterestsItem;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.InterestUpdate;
import com.briletro.manis.sdk.rest.data.Interests;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.utils.Dummy;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.UtilSessionFirstIn;
import com.briletro.manis.views.adapters.AdapterInterest;

import java.util.ArrayList;

public class InterestActivity extends ManisActivity {

    /**
     * Created in onCreate and read in initData for the coordinates sent with both requests.
     */
    GPSTracker gps;
    private Context context;
    private GridView gridView;
    private LinearLayout linOk;
    private TextView txtCount;
    private ProgressBar progressBar;
    /**
     * The number of selected items; it must equal arrayAdd.size() for the button state to match
     * what is posted.
     */
    private int pick = 0;
    private AdapterInterest adapterInterest;
    /**
     * The local list from Dummy, whose names are matched against the server data; items the server
     * does not return keep their original id and selection.
     */
    private ArrayList<ModelInterest> arrayInterest;
    /**
     * The ids sent on confirm. It is created fresh on each successful load, so it is null until
     * the first load returns; the grid listener is attached only after that.
     */
    private ArrayList<Integer> arrayAdd;
    private double latitude;
    private double longitude;

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Each tap flips the item's selection and updates arrayAdd and pick in the same
            // branch, which keeps the three consistent.
            ModelInterest modelInterest = (ModelInterest) adapterInterest.getItem(i);
            if (modelInterest.isSelected()) {
                String category = "Interest";
                String action = "Click";
                String label = "Image " + modelInterest.getName() + "Unselect";
                ManisApplication.getInstance().trackEvent(category, action, label);

                modelInterest.setSelected(false);
                // indexOf returns a position, so remove(int) drops the entry by index rather than
                // treating the id as an Integer value.
                arrayAdd.remove(arrayAdd.indexOf(modelInterest.getId()));
                pick = pick - 1;
                updateViewStatus();
            } else {
                String category = "Interest";
                String action = "Click";
                String label = "Image " + modelInterest.getName() + "Select";
                ManisApplication.getInstance().trackEvent(category, action, label);

                modelInterest.setSelected(true);
                arrayAdd.add(modelInterest.getId());
                pick = pick + 1;
                updateViewStatus();
            }
            // The adapter is refreshed after either branch so the tile redraws its selected state.
            adapterInterest.notifyDataSetChanged();
        }
    };

    private View.OnClickListener pickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String category = "Interest";
            String action = "Click";
            String label = "Button Pick";
            ManisApplication.getInstance().trackEvent(category, action, label);

            // The dialog can be cancelled, but cancelling only hides it; the request still runs,
            // and its success callback can still open MainActivity.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.txt_loading));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
            // The request takes a primitive array, so the boxed ids are copied over in order.
            int[] adds = new int[arrayAdd.size()];
            for (int h = 0; h < arrayAdd.size(); h++) {
                adds[h] = arrayAdd.get(h);
            }
            InterestUpdate.Request request = new InterestUpdate.Request(latitude, longitude, adds);
            Manis.getInstance(context).postInterestUpdate(
                    request, new Callback<RestResponse<InterestUpdate.Response>>() {
                        @Override
                        public void onSuccess(int code, RestResponse<InterestUpdate.Response> body) {
                            progressDialog.dismiss();
                            SharedPreferences prefFirst;
                            // Mode 0 is private mode. The show-interest flag in this preference
                            // file is set to false before leaving for MainActivity.
                            prefFirst = getSharedPreferences("com.briletro.manis.firstin", 0);
                            UtilSessionFirstIn.setShowInterest(prefFirst, false);

                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            progressDialog.dismiss();
                            // On failure the dialog closes and the server message is shown. The
                            // selections stay, so the user can confirm again.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        context = this;
        gps = new GPSTracker(context);
        declareView();
        initData();
    }

    /**
     * Refreshes the tracker each time the screen returns, but only initData copies coordinates
     * into latitude and longitude.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(gps!=null){
            gps.getLocation();
        } else {
            gps = new GPSTracker(this.getApplicationContext());
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    private void declareView() {
        gridView = (GridView) findViewById(R.id.in_grid);
        linOk = (LinearLayout) findViewById(R.id.in_lin_ok);
        txtCount = (TextView) findViewById(R.id.in_txt_count);
        progressBar = (ProgressBar) findViewById(R.id.in_pb_loader);

        linOk.setBackgroundResource(R.drawable.bg_btn_rounded_darkgrey);
        // With pick at 0 this shows "3" followed by the in_txt_more string, and the button stays
        // grey and disabled until a load brings pinned items.
        txtCount.setText((3 - pick) + getString(R.string.in_txt_more));
        txtCount.setTextColor(Color.parseColor("#FFFFFF"));
        linOk.setOnClickListener(pickListener);
        linOk.setEnabled(false);
    }

    private void initData() {
        // pick is reset here, and loadData then adds one for each pinned item.
        pick = 0;
        arrayInterest = Dummy.getListInterest();
        gps.getLocation();
        // Without a location, both coordinates are sent as 0.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }
        loadData();
    }

    private void loadData() {
        // The grid is hidden while loading, so no taps reach it before the ids and the adapter
        // exist.
        gridView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        Interests.Request request = new Interests.Request(latitude, longitude);

        Manis.getInstance(context).getInterests(
                request, new Callback<RestResponse<Interests.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<Interests.Response> body) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // The selection is rebuilt from the server's pinned flags. For example,
                        // two pinned items give an arrayAdd with their two ids and a pick of 2, so
                        // the label asks for 1 more.
                        arrayAdd = new ArrayList<>();

                        ArrayList<InterestsItem> arrayData;
                        arrayData = body.getData();
                        for (int m = 0; m < arrayData.size(); m++) {
                            updateInterestId(arrayData.get(m).id, arrayData.get(m).name, arrayData.get(m).pinned);
                            if (arrayData.get(m).pinned) {
                                arrayAdd.add(arrayData.get(m).id);
                                pick = pick + 1;
                            }
                        }
                        updateViewStatus();

                        adapterInterest = new AdapterInterest(context, arrayInterest);
                        gridView.setAdapter(adapterInterest);
                        gridView.setOnItemClickListener(itemListener);
                        gridView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // A failed fetch starts the same request again at once, with the loader
                        // still visible.
                        loadData();
                    }
                });

    }

    /**
     * Matches by exact name and stops at the first hit. A server name with no local match changes
     * nothing here, though the caller still counts it if it is pinned.
     */
    private void updateInterestId(int id, String name, boolean pinned) {
        for (int i = 0; i < arrayInterest.size(); i++) {
            if (arrayInterest.get(i).getName().equals(name)) {
                arrayInterest.get(i).setId(id);
                arrayInterest.get(i).setSelected(pinned);
                break;
            }
        }
    }

    private void updateViewStatus() {
        // Three is the minimum; with a pick of 4 the button stays enabled and shows the
        // in_txt_thats_it text.
        if (pick >= 3) {
            linOk.setBackgroundResource(R.drawable.bg_btn_rounded_pink_full);
            linOk.setEnabled(true);
            txtCount.setText(getString(R.string.in_txt_thats_it));
            txtCount.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            linOk.setBackgroundResource(R.drawable.bg_btn_rounded_darkgrey);
            linOk.setEnabled(false);
            txtCount.setText((3 - pick) + getString(R.string.in_txt_more));
            txtCount.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            performBackAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void performBackAnimation() {
        // Leaving by the back key needs the same three picks as the confirm button, but it opens
        // MainActivity without posting the selection or changing the first-run flag.
        if (pick >= 3) {
            Intent i = new Intent(context, MainActivity.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            Toast.makeText(context, "You must complete this page first please", Toast.LENGTH_SHORT).show();
        }
    }
}
