/*
 * Shows the user's notification settings as a list fetched through the Manis SDK, and posts the
 * edited values back when the save bar is tapped. onCreate wires the toolbar and views, then
 * initData calls loadData, which captures the current coordinates before callApi sends them with
 * the fetch request. callApi's type argument decides how the loader, list, empty layout, save bar
 * and footer are toggled before the request and again in each callback. The arrayData, adapter and
 * page fields are shared state that the responses update. The save listener reuses the stored
 * coordinates and arrayData, so it depends on an earlier load having filled them.
 */
package com.briletro.manis.views.activities;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.NotificationItem;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountSettingsNotifications;
import com.briletro.manis.sdk.rest.data.AccountSettingsNotificationsUpdate;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.adapters.AdapterNotificationSettings;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class NotificationSettingsActivity extends ManisActivity implements UtilStatic {

    private ProgressBar pbLoader;
    private ListView list;
    private LinearLayout layoutEmpty, linSave;
    private Button btnEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private AdapterNotificationSettings adapter;
    /**
     * Rows shown in the list. A type 2 refresh clears and refills this existing list instead of
     * replacing it, then calls notifyDataSetChanged.
     */
    private ArrayList<NotificationItem> arrayData;
    private View footer;
    private Context context;

    /**
     * Coordinates from the last loadData call, or 0 and 0 when no location was available; the save
     * request sends them too.
     */
    private double latitude, longitude;

    /**
     * Set true when a fetch is sent and false again in both callbacks.
     */
    private boolean isLoading;
    /**
     * Becomes false once a response shows no further rows, either a first page under 20 items or
     * an empty later page.
     */
    private boolean more = true;
    /**
     * Starts at 1 in initData and is incremented after every response that carries data, including
     * an empty list.
     */
    private int page;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private RelativeLayout relBack;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the keyboard stays hidden when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_settings);
        // Kept for the callbacks and listeners, which need the activity as a Context for toasts,
        // dialogs and the SDK instance.
        context = NotificationSettingsActivity.this;

        // declareView must run first because callApi toggles the views it assigns.
        declareView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.nf_toolbar);
        // Clears the toolbar's default start and end insets so the custom view is not pushed
        // sideways.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // Inflated without a parent; its layout params are supplied by setCustomView below.
        View customView = getLayoutInflater().inflate(R.layout.actionbar_back, null);

        txtTitle = (TextView) customView.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.nf_title));
        relBack = (RelativeLayout) customView.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);

        actionBar.setCustomView(customView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        // Together with the calls below, only the custom view is shown, with no home or up button
        // and no default title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        pbLoader = (ProgressBar) findViewById(R.id.nf_pb_loader);
        list = (ListView) findViewById(R.id.nf_list);

        linSave = (LinearLayout) findViewById(R.id.nf_lin_save);
        // The save bar starts hidden during the first load and is shown only after that load
        // succeeds.
        linSave.setOnClickListener(saveListener);

        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) findViewById(R.id.layout_empty_txt);
        btnEmpty = (Button) findViewById(R.id.layout_empty_btn);
    }

    private void initData() {
        // The page counter is reset before the first fetch, which always uses type 1.
        page = 1;
        loadData(1);
    }

    private void loadData(final int type) {
        // Asks gps to refresh the location; its coordinates are used only if canGetLocation
        // reports true.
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

    // type: 1 = initial load, 2 = pull to refresh, 3 = load more
    private void callApi(final int type) {
        // A first load hides everything except the loader, including the save bar, so nothing can
        // be saved before data arrives.
        if (type == 1) {
            layoutEmpty.setVisibility(View.INVISIBLE);
            list.setVisibility(View.INVISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
            linSave.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            // A refresh shows the full-screen loader only when there are no rows on screen;
            // otherwise the current rows stay visible.
            if (arrayData == null || arrayData.isEmpty()) {
                layoutEmpty.setVisibility(View.INVISIBLE);
                list.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        } else if (type == 3) {
            // The load-more footer is shown only after at least one page has been counted.
            if (page > 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }

        isLoading = true;
        AccountSettingsNotifications.Request requestBody =
                new AccountSettingsNotifications.Request(latitude, longitude);
        Manis.getInstance(context).getAccountSettingsNotification(requestBody, new
                Callback<RestResponse<AccountSettingsNotifications.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<AccountSettingsNotifications.Response>
                            restResponse) {
                        Log.i("nearby", "onSuccess");
                        isLoading = false;
                        // Undoes the loading state that was set for the same type before the
                        // request.
                        if (type == 1) {
                            pbLoader.setVisibility(View.INVISIBLE);
                            linSave.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            if (arrayData == null || arrayData.isEmpty()) {
                                pbLoader.setVisibility(View.INVISIBLE);
                            }
                        } else if (type == 3) {
                            footer.setVisibility(View.GONE);
                        }

                        // A null data field is the no-data case; an empty list takes the normal
                        // path and is handled by the size checks below.
                        if (restResponse.getData() != null) {
                            if (type == 1) {
                                layoutEmpty.setVisibility(View.INVISIBLE);
                                // A first load replaces the list and builds a fresh adapter around
                                // it.
                                arrayData = restResponse.getData();


                                adapter = new AdapterNotificationSettings(context, arrayData);

                                list.setAdapter(adapter);
                                list.setVisibility(View.VISIBLE);

                                // Example: 0 items shows the empty layout; 12 items sets more to
                                // false and removes the footer; 20 or more leave paging enabled.
                                if (arrayData.size() == 0) {
                                    pbLoader.setVisibility(View.INVISIBLE);
                                    list.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                } else if (arrayData.size() < 20) {
                                    more = false;
                                    list.removeFooterView(footer);
                                }
                            } else if (type == 2) {
                                // With existing rows, the same list is cleared and refilled;
                                // otherwise arrayData and a new adapter are built from the
                                // response.
                                if (arrayData != null) {
                                    arrayData.clear();
                                    arrayData.addAll(restResponse.getData());
                                } else {
                                    Location locLocation = new Location("My Location");
                                    locLocation.setLatitude(latitude);
                                    locLocation.setLongitude(longitude);

                                    arrayData = restResponse.getData();
                                    adapter = new AdapterNotificationSettings(context, restResponse.getData());

                                }

                                // adapter is non-null at this point because it either existed
                                // already or was just created in the else branch.
                                adapter.notifyDataSetChanged();
                                layoutEmpty.setVisibility(View.INVISIBLE);
                                list.setVisibility(View.VISIBLE);
                            } else {
                                // Load more appends to the existing rows; an empty page ends
                                // paging and drops the footer.
                                arrayData.addAll(restResponse.getData());
                                adapter.notifyDataSetChanged();

                                if (restResponse.getData().size() == 0) {
                                    more = false;
                                    list.removeFooterView(footer);
                                }
                            }

                            page++;
                        } else {
                            // With no data, a first load shows the empty layout and hides the save
                            // bar, while a refresh or load more toasts only if rows are already
                            // shown.
                            String strMessage = context.getResources().getString(R.string.error_no_data);

                            if (type == 1) {
                                list.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                linSave.setVisibility(View.INVISIBLE);
                            } else if (type == 2 || type == 3) {
                                if (arrayData != null && !arrayData.isEmpty()) {
                                    Toast.makeText(context, strMessage, Toast.LENGTH_SHORT).show();
                                } else {
                                    list.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Cleared on failure as well, so a failed request does not leave the flag
                        // set.
                        isLoading = false;
                        if (type == 1) {
                            pbLoader.setVisibility(View.INVISIBLE);
                            list.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            linSave.setVisibility(View.INVISIBLE);
                        } else if (type == 2) {
                            if (arrayData != null && !arrayData.isEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            } else {
                                pbLoader.setVisibility(View.INVISIBLE);
                                list.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                        } else if (type == 3) {
                            footer.setVisibility(View.GONE);
                        }

                        // For any failure code, the empty layout receives the no-connection image
                        // and message, even when only a toast was shown for this type.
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
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that leaving always uses the same slide animation as the
        // toolbar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void performBackAnimation() {
        finish();
        // Called right after finish so the closing transition slides the screen out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Reports the save tap as an analytics event before anything is sent.
            ManisApplication.getInstance().trackEvent("Notification SettingsActivity", "Click", "Button Save");
            // The modal dialog stays up until one of the callbacks dismisses it, which blocks
            // repeated taps while the update is in flight.
            final ProgressDialog progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait));
            // Uses the coordinates captured by the last loadData call, not a fresh location.
            AccountSettingsNotificationsUpdate.Request request = new AccountSettingsNotificationsUpdate.Request(latitude, longitude);
            // Each row adds its title as the key, with 1 if isValue is true and 0 otherwise; for
            // example, a row with isValue true adds its title with 1.
            for (int i = 0; i < arrayData.size(); i++) {
                request.body.put(arrayData.get(i).getTitle(), arrayData.get(i).isValue() ? 1 : 0);
            }
            Manis.getInstance(context).postAccountSettingsNotificationsUpdate(request, new
                    Callback<RestResponse<AccountSettingsNotificationsUpdate.Response>>() {
                        @Override
                        public void onSuccess(int code, RestResponse<AccountSettingsNotificationsUpdate.Response>
                                restResponse) {
                            progressDialog.dismiss();
                            // On success the screen closes; on failure it stays open with a toast
                            // so the user can try again.
                            performBackAnimation();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            progressDialog.dismiss();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });


        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Records the back tap, then closes the screen with the same animation as the hardware
            // back key.
            ManisApplication.getInstance().trackEvent("Notification SettingsActivity", "Click", "Button Back");
            performBackAnimation();
        }
    };
}
