package com.briletro.manis.views.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.briletro.manis.views.adapters.AdapterInterest;

import java.util.ArrayList;

/**
 * Changing the member's interests from the account tab: the picker of InterestActivity, opened with
 * the interests the member has, saved with at least three and then closed with RESULT_OK.
 */
public class InterestEditActivity extends ManisActivity {

    private Context context;
    private GridView gridView;
    private LinearLayout linOk;
    private TextView txtCount;
    private ProgressBar progressBar;
    private AdapterInterest adapterInterest;
    private ArrayList<ModelInterest> arrayInterest;
    private ArrayList<Integer> arrayAdd = new ArrayList<>();

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ModelInterest modelInterest = (ModelInterest) adapterInterest.getItem(i);
            modelInterest.setSelected(!modelInterest.isSelected());
            ManisApplication.getInstance().trackEvent("Interest Edit", "Click",
                    "Image " + modelInterest.getName() + (modelInterest.isSelected() ? "Select" : "Unselect"));
            if (modelInterest.isSelected()) {
                arrayAdd.add(modelInterest.getId());
            } else {
                arrayAdd.remove(Integer.valueOf(modelInterest.getId()));
            }
            updateViewStatus();
            adapterInterest.notifyDataSetChanged();
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Interest Edit", "Click", "Button Save");
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.txt_loading));
            progressDialog.show();
            int[] ids = new int[arrayAdd.size()];
            for (int h = 0; h < arrayAdd.size(); h++) {
                ids[h] = arrayAdd.get(h);
            }
            InterestUpdate.Request request = new InterestUpdate.Request(gps.getLatitude(), gps.getLongitude(), ids);
            Manis.getInstance(context).postInterestUpdate(request, new Callback<RestResponse<InterestUpdate.Response>>() {
                @Override
                public void onSuccess(int code, RestResponse<InterestUpdate.Response> body) {
                    progressDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }

                @Override
                public void onFailed(int code, String message) {
                    progressDialog.dismiss();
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
        ManisApplication.getInstance().trackScreenView("Activity Interest Edit");

        gridView = (GridView) findViewById(R.id.in_grid);
        linOk = (LinearLayout) findViewById(R.id.in_lin_ok);
        txtCount = (TextView) findViewById(R.id.in_txt_count);
        progressBar = (ProgressBar) findViewById(R.id.in_pb_loader);
        linOk.setOnClickListener(saveListener);

        arrayInterest = Dummy.getListInterest();
        updateViewStatus();
        loadData();
    }

    private void loadData() {
        gridView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        gps.getLocation();
        Interests.Request request = new Interests.Request(gps.getLatitude(), gps.getLongitude());
        Manis.getInstance(context).getInterests(request, new Callback<RestResponse<Interests.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<Interests.Response> body) {
                progressBar.setVisibility(View.INVISIBLE);
                arrayAdd.clear();
                // Server interests are matched to the local tiles by name; the pinned ones start
                // selected.
                for (InterestsItem item : body.getData()) {
                    for (ModelInterest modelInterest : arrayInterest) {
                        if (modelInterest.getName().equals(item.name)) {
                            modelInterest.setId(item.id);
                            modelInterest.setSelected(item.pinned);
                            if (item.pinned) {
                                arrayAdd.add(item.id);
                            }
                            break;
                        }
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
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Three interests at least, as when signing up.
     */
    private void updateViewStatus() {
        int pick = arrayAdd.size();
        if (pick >= 3) {
            linOk.setBackgroundResource(R.drawable.bg_btn_rounded_pink_full);
            linOk.setEnabled(true);
            txtCount.setText(getString(R.string.in_txt_thats_it));
        } else {
            linOk.setBackgroundResource(R.drawable.bg_btn_rounded_darkgrey);
            linOk.setEnabled(false);
            txtCount.setText((3 - pick) + getString(R.string.in_txt_more));
        }
        txtCount.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
