/*
 * Shows the signed-in user's snap history as a paged list fetched through the Manis SDK, with a
 * status filter, a sort order, swipe-to-refresh, scroll-to-load-more and empty or error states.
 * onCreate reads the intent extras, builds the views and fills the spinners, and then runs the
 * first load; every later load goes through loadData, which reads the location and calls callApi
 * with a load type. The spinner listeners, the swipe and scroll listeners and the broadcast
 * receiver all share page, more, isLoading, filter, order and arrayData, and each of them resets
 * paging before it reloads. When the intent carries a snap id, the snap it names is fetched once
 * and opened in SnapHistoryDialog on top of the list.
 */
package com.briletro.manis.views.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.SnapData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.DeeplinkSnap;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.SnapHistory;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.adapters.AdapterSnapHistory;
import com.briletro.manis.views.dialogs.SnapHistoryDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnapEarnHistoryActivity extends ManisActivity implements UtilStatic {

    private Context context;
    /**
     * Whether another page may exist. It is cleared when a page comes back short or empty, which
     * also removes the footer, and restartPaging sets it again.
     */
    private boolean more = true;
    /**
     * Set while a history request is in flight and cleared in both callbacks, so the scroll
     * listener cannot start a second load-more at the same time.
     */
    private boolean isLoading;
    /**
     * Becomes true once the deeplinked snap request has finished, on success or failure, so later
     * reloads through loadData do not fetch or open it again.
     */
    private boolean isNotifLoad = false;

    private double latitude;
    private double longitude;
    /**
     * Status code sent to the server. 4 means all, 0 pending, 1 approved, 2 rejected and 3 pending
     * appeal, as mapped in filterListener.
     */
    private int filter;
    private int order;
    /**
     * Next page to request, starting at 1. It is incremented only after a response that has a
     * results list.
     */
    private int page;

    private String id;
    private String from;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private TextView txtTitle;
    private RelativeLayout relBack;

    private Spinner spinFilter;
    private Spinner spinOrder;
    private ProgressBar pbLoader;

    private SwipeRefreshLayout swiper;
    private ListView list;
    private View footer;

    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnEmpty;

    /**
     * The rows the adapter displays. A full reload replaces it, while a refresh or a load-more
     * changes it in place so the adapter keeps the same list.
     */
    private ArrayList<SnapData> arrayData;
    private AdapterSnapHistory adapter;
    private Dialog dialogHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens. It is set before super.onCreate so
        // it applies to the first layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapearn_history);

        context = this;

        // The extras must be read before the first load, because loadData checks from and id, and
        // the views must exist before initData fills the spinners.
        getIntentData();
        declareView();
        initData();
        // Listens for the refresh broadcast for as long as the activity lives; onDestroy
        // unregisters the same receiver.
        IntentFilter intentFilter = new IntentFilter("com.briletro.manis.REFRESH_SNAP");
        registerReceiver(updateSnapEarnHistory, intentFilter);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver(updateSnapEarnHistory);
    }

    /**
     * With no extras, from and id both stay null and no deeplinked snap is loaded. When extras
     * exist but lack an id, "3" is used.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getString("from");
            id = bundle.getString("id", "3");
        }
    }

    /**
     * Binds the toolbar with a custom title and back button, the filter and sort spinners, the
     * loader, the list with its swipe layout and the empty-state views.
     */
    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.sh_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        // The custom action bar view carries the title and the back area; the default title and
        // home-as-up are turned off so that only this view shows.
        View inflatedView = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) inflatedView.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.sh_title));
        relBack = (RelativeLayout) inflatedView.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        actionBar.setCustomView(inflatedView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        spinFilter = (Spinner) findViewById(R.id.sh_spin_filter);
        spinOrder = (Spinner) findViewById(R.id.sh_spin_sort);

        pbLoader = (ProgressBar) findViewById(R.id.sh_pb_loader);

        list = (ListView) findViewById(R.id.sh_list);
        swiper = (SwipeRefreshLayout) findViewById(R.id.sh_swiper);
        swiper.setColorSchemeResources(R.color.base_pink);

        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) findViewById(R.id.layout_empty_txt);
        btnEmpty = (Button) findViewById(R.id.layout_empty_btn);
        // The load-more footer is attached now but kept hidden. callApi shows it only while a page
        // after the first is loading.
        footer= LayoutInflater.from(context).inflate(R.layout.load_more, null);
        list.addFooterView(footer);
        footer.setVisibility(View.GONE);
        swiper.setOnRefreshListener(refreshListener);
    }

    /**
     * The spinners list their labels in display order, which differs from the server codes, so the
     * listeners map each label back to its code.
     */
    private void initData() {
        List<String> listFilter = new ArrayList<String>();
        listFilter.add(getString(R.string.sh_txt_all));
        listFilter.add(getString(R.string.sh_txt_approved));
        listFilter.add(getString(R.string.sh_txt_rejected));
        listFilter.add(getString(R.string.sh_txt_pending));
        listFilter.add(getString(R.string.sh_txt_pending_appeal));
        ArrayAdapter<String> adapterFilter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listFilter);
        adapterFilter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinFilter.setAdapter(adapterFilter);
        spinFilter.setOnItemSelectedListener(filterListener);
        spinFilter.setPrompt(getString(R.string.sh_txt_filter));
        List<String> listOrder = new ArrayList<String>();
        listOrder.add(getString(R.string.sh_txt_date));
        listOrder.add(getString(R.string.sh_txt_amount));
        ArrayAdapter<String> adapterOrder = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listOrder);
        adapterOrder.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinOrder.setAdapter(adapterOrder);
        spinOrder.setOnItemSelectedListener(orderListener);
        spinOrder.setPrompt(getString(R.string.sh_txt_sort_by));
        // These values match the first item of each spinner. When the spinners report their
        // initial selection, the listeners see no change and do not start a second load.
        filter = 4;
        order = 0;
        page = 1;

        loadData(1);
    }

    // type: 1 = full reload, 2 = swipe refresh, 3 = load next page
    private void loadData(int type){
        // When no location is available, 0,0 is sent to the server in its place.
        gps.getLocation();
        if (gps.canGetLocation()){
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }else{
            latitude = 0;
            longitude = 0;
        }

        callApi(type);

        // The deeplinked snap needs both extras. It is requested after the history request has
        // started, so the two run side by side.
        if(from != null && id != null && !isNotifLoad){
            loadDataNotif();
        }
    }

    /**
     * Fetches the single snap named by id behind a blocking progress dialog and opens it in
     * SnapHistoryDialog with the same slide-up animation used for list taps.
     */
    private void loadDataNotif(){
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait));
        // id is parsed as a number here. The request uses the latitude and longitude that loadData
        // has just stored.
        DeeplinkSnap.Request request =  new DeeplinkSnap.Request(latitude, longitude, new DeeplinkSnap.RequestBody(Integer.parseInt(id)));
        Manis.getInstance(context).getDeeplinkSnap(request, new Callback<RestResponse<DeeplinkSnap.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<DeeplinkSnap.Response> body) {
                progressDialog.dismiss();
                SnapData snapData = body.getData();
                if (context != null) {
                    Intent intent = new Intent(context, SnapHistoryDialog.class);
                    intent.putExtra("snap-data", snapData);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                }
                // Set only after success, so a later loadData in this activity does not open the
                // dialog again.
                isNotifLoad = true;
            }

            @Override
            public void onFailed(int code, String message) {
                // Any exception from dismissing the dialog or showing the error is printed instead
                // of thrown. If it happens before isNotifLoad is set, the flag stays false.
                try{
                    progressDialog.dismiss();
                    UtilManis.info(context, getString(R.string.error), message);
                    isNotifLoad = true;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the loading state that fits the load type, requests the current page with the current
     * filter and order, and then merges or replaces arrayData and picks the empty or error view.
     */
    private void callApi(final int type) {
        if(type == 1){
            layoutEmpty.setVisibility(View.INVISIBLE);
            list.setVisibility(View.INVISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
        }else if(type == 2){
            if (arrayData != null && !arrayData.isEmpty()) {
                swiper.post(new Runnable() {
                    @Override public void run() {
                        swiper.setRefreshing(true);
                    }
                });
            }else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                list.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        }else if(type == 3){
            // The footer spinner appears only for pages after the first, so a load-more on page 1
            // shows no indicator.
            if(page > 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }
        isLoading = true;

        // Page size is 20. The paging checks in onSuccess and isScrollCompleted compare against
        // this same number.
        SnapHistory.Request request = new SnapHistory.Request(latitude,longitude,filter,order,1,page,20);
        Manis.getInstance(context).getSnapHistory(request, new Callback<RestResponse<SnapHistory.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<SnapHistory.Response> body) {
                // Cleared before the views are updated so that a scroll event after this point may
                // start the next page.
                isLoading = false;
                if(type == 1){
                    pbLoader.setVisibility(View.INVISIBLE);
                    if(swiper.isRefreshing()){
                        swiper.setRefreshing(false);
                    }
                }else if(type == 2){
                    if(swiper.isRefreshing()){
                        swiper.setRefreshing(false);
                    }
                    // With rows on screen, only the swipe spinner was shown; otherwise the
                    // full-screen loader was shown and has to be hidden here.
                    if (arrayData != null && !arrayData.isEmpty()) {
                        swiper.setRefreshing(false);
                    } else {
                        pbLoader.setVisibility(View.INVISIBLE);
                    }
                }else if(type == 3){
                    footer.setVisibility(View.GONE);
                }
                // A null results list is treated as a failed load with no data. Page is not
                // advanced in that case.
                if (body.getData().results != null) {
                    if(type == 1){
                        layoutEmpty.setVisibility(View.INVISIBLE);
                        // A full reload builds a fresh adapter over the server list and sets the
                        // click and scroll listeners again.
                        arrayData = body.getData().results;
                        adapter = new AdapterSnapHistory(context, arrayData);
                        list.setAdapter(adapter);
                        list.setOnItemClickListener(itemListener);
                        list.setOnScrollListener(listscrollChangeListener);
                        list.setVisibility(View.VISIBLE);
                        // An empty result shows the empty state, with a general message for filter
                        // 4 and a no-match message for any other filter.
                        if(arrayData.size() == 0){
                            pbLoader.setVisibility(View.INVISIBLE);
                            list.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            imgEmpty.setImageResource(R.drawable.empty_states_snap_history_no_data);
                            if(filter == 4) {
                                txtEmpty.setText(getString(R.string.error_snap_history));
                            }else {
                                txtEmpty.setText(getString(R.string.error_snap_history_not_match));
                            }
                        }else{
                            // Only the unfiltered first page is saved to local data, so a filtered
                            // list never replaces the saved history.
                            if(filter == 4){
                                ManisLocalData.saveSnapHistory(arrayData);
                            }
                            // Fewer than 20 rows on the first page means there is nothing more.
                            // For example, 12 rows clear more and remove the footer.
                            if(arrayData.size() < 20) {
                                more = false;
                                list.removeFooterView(footer);
                            }
                        }
                    }else if(type == 2){
                        // Clearing and refilling the existing list keeps the adapter's reference
                        // valid, so notifyDataSetChanged is enough to redraw it.
                        if (arrayData != null) {
                            arrayData.clear();
                            arrayData.addAll(body.getData().results);
                        } else {
                            Location locationSearch = new Location("My Location");
                            locationSearch.setLatitude(latitude);
                            locationSearch.setLongitude(longitude);
                            arrayData = body.getData().results;
                            adapter = new AdapterSnapHistory(context, body.getData().results);
                            list.setAdapter(adapter);
                            list.setOnItemClickListener(itemListener);
                            list.setOnScrollListener(listscrollChangeListener);
                        }
                        adapter.notifyDataSetChanged();
                        layoutEmpty.setVisibility(View.INVISIBLE);
                        list.setVisibility(View.VISIBLE);
                        if(arrayData.size() == 0){
                            pbLoader.setVisibility(View.INVISIBLE);
                            list.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            imgEmpty.setImageResource(R.drawable.empty_states_snap_history_no_data);
                            if(filter == 4) {
                                txtEmpty.setText(getString(R.string.error_snap_history));
                            }else {
                                txtEmpty.setText(getString(R.string.error_snap_history_not_match));
                            }
                        }
                    }else{
                        // A load-more appends to the rows already shown. An empty page ends paging
                        // here, while a short page is caught by isScrollCompleted on the next
                        // scroll to the bottom.
                        arrayData.addAll(body.getData().results);
                        adapter.notifyDataSetChanged();
                        if (body.getData().results.size() == 0) {
                            more = false;
                            list.removeFooterView(footer);
                        }
                    }
                    // Advances only after success. For example, the first load of 20 rows moves
                    // page to 2, and the next load-more asks for page 2.
                    page++;
                } else {
                    // With rows already shown, the no-data message appears only as a toast.
                    // Otherwise the empty layout is shown and keeps whatever image and text it had
                    // before.
                    String connection = context.getResources().getString(R.string.error_no_data);
                    if(type == 1){
                        list.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }else if(type == 2 || type == 3){
                        if (arrayData != null && !arrayData.isEmpty()){
                            Toast.makeText(context, connection, Toast.LENGTH_SHORT).show();
                        }else{
                            list.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Cleared first so a later scroll can retry a load-more that failed.
                isLoading = false;

                // A failed full reload clears the rows and shows the empty layout. A failed
                // refresh keeps any rows and only shows a toast, and a failed load-more just hides
                // the footer.
                if(type == 1){
                    if (arrayData != null) {
                        arrayData.clear();
                    }
                    pbLoader.setVisibility(View.INVISIBLE);
                    list.setVisibility(View.INVISIBLE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                }else if(type == 2){
                    if(swiper.isRefreshing()){
                        swiper.setRefreshing(false);
                    }
                    if (arrayData != null && !arrayData.isEmpty()) {
                        swiper.setRefreshing(false);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }else{
                        pbLoader.setVisibility(View.INVISIBLE);
                        list.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                }else if(type == 3){
                    footer.setVisibility(View.GONE);
                }

                // Code 600 selects the no-connection image and text. Any other failure shows the
                // history empty state, with wording chosen by the filter.
                if (code == 600) {
                    imgEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                    txtEmpty.setText(getString(R.string.error_no_connection));
                } else {
                    imgEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    imgEmpty.setImageResource(R.drawable.empty_states_snap_history_no_data);
                    if(filter == 4) {
                        txtEmpty.setText(getString(R.string.error_snap_history));
                    }else {
                        txtEmpty.setText(getString(R.string.error_snap_history_not_match));
                    }
                }
            }
        });
    }

    /**
     * A new intent rebuilds the views and data and requests the deeplinked snap whenever an id is
     * known, whatever isNotifLoad says.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same setup as onCreate with the new extras, which also starts a fresh full
        // load.
        getIntentData();
        declareView();
        initData();
        if (id != null) {
            loadDataNotif();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that leaving the screen always plays the slide-right
        // animation, the same one the toolbar back button uses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void performBackAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Opens the tapped snap in SnapHistoryDialog with the SnapData attached as an extra.
     */
    private OnItemClickListener itemListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
            // The load-more footer sits at position adapter.getCount(), so a tap on it is ignored
            // rather than read as a row.
            if (position >= adapter.getCount())
                return;
            SnapData snapData = (SnapData) adapter.getItem(position);
            Intent intent = new Intent(context, SnapHistoryDialog.class);
            intent.putExtra("snap-data", snapData);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    };

    /**
     * Watches scrolling for two jobs. It allows swipe-to-refresh only when the list is at its very
     * top, and it starts the next page when scrolling stops at the bottom.
     */
    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView.OnScrollListener() {
        private int currentFirstVisibleItem;
        private int currentVisibleItemCount;
        private int currentTotalItem;
        private int currentScrollState;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            this.currentScrollState = scrollState;
            this.isScrollCompleted();
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Refresh is allowed only when the first row is visible and its top edge sits at
            // offset 0. Otherwise, pulling down scrolls the list instead of triggering a refresh.
            if (firstVisibleItem == 0) {
                View v = list.getChildAt(0);
                int offset = (v == null) ? 0 : v.getTop();
                if (offset == 0) {
                    swiper.setEnabled(true);
                } else {
                    swiper.setEnabled(false);
                }
            } else {
                swiper.setEnabled(false);
            }

            // These values are stored for isScrollCompleted, which runs from onScrollStateChanged,
            // where the item positions are not passed in.
            this.currentVisibleItemCount = visibleItemCount;
            this.currentTotalItem = totalItemCount;
            this.currentFirstVisibleItem = firstVisibleItem;
        }

        // Loads the next page when the last item is in view, the list has at least one item and
        // the scroll has settled to idle.
        private void isScrollCompleted() {
            // totalItemCount includes the footer while it is attached. For example, 20 rows plus
            // the footer give 21, so the check passes once item 20, the footer, is visible.
            if (currentFirstVisibleItem + currentVisibleItemCount == currentTotalItem && currentTotalItem != 0) {
                if (currentScrollState == SCROLL_STATE_IDLE) {
                    // Paging stops when the row count is not a whole number of pages. For example,
                    // 27 rows gives 27 % 20 = 7, so more is cleared, while 40 rows gives 0 and
                    // paging goes on.
                    if(arrayData != null && !arrayData.isEmpty()){
                        if(arrayData.size() < 20){
                            more = false;
                            list.removeFooterView(footer);
                        }else{
                            if((arrayData.size() % 20) != 0){
                                more = false;
                                list.removeFooterView(footer);
                            }
                        }
                    }
                    // isLoading is set here before the request starts, so further idle events that
                    // arrive before callApi runs cannot start a duplicate load.
                    if (!isLoading && more) {
                        isLoading = true;
                        loadData(3);
                    }
                }
            }
        }
    };

    /**
     * Reloads the list from page 1 when a refresh broadcast has the appeal extra set to true.
     * Broadcasts without it are ignored.
     */
    private final BroadcastReceiver updateSnapEarnHistory = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, final Intent intent) {
            if(intent.getBooleanExtra("appeal_isfromappeal",false) == true){
                // The reload is posted to this handler so that it runs after onReceive returns, on
                // the looper of the thread that delivered the broadcast.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadData(1);
                    }
                };
                handler.post(r);
            }
        }
    };

    /**
     * A swipe refresh restarts paging and loads with type 2, which keeps the current rows visible
     * under the swipe spinner until the new rows arrive.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("SettingsActivity", "Refresh", "Swipe Refresh");
            restartPaging();
            loadData(2);
        }
    };

    /**
     * A refresh, filter or order change restarts at page 1. If an earlier end of list removed the
     * footer, it is added back so load-more works again.
     */
    private void restartPaging() {
        page = 1;
        if(!more){
            more = true;
            list.addFooterView(footer);
        }
    }

    /**
     * Converts the selected label into its server status code through a map, because the spinner
     * positions do not match the codes. For example, the second item, approved, gives 1.
     */
    private OnItemSelectedListener filterListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, Integer> mapFilter = new HashMap<String, Integer>();
            mapFilter.put(getString(R.string.sh_txt_all), 4);
            mapFilter.put(getString(R.string.sh_txt_pending), 0);
            mapFilter.put(getString(R.string.sh_txt_approved), 1);
            mapFilter.put(getString(R.string.sh_txt_rejected), 2);
            mapFilter.put(getString(R.string.sh_txt_pending_appeal), 3);
            int filterSelected = mapFilter.get(spinFilter.getSelectedItem().toString());
            // Reloads only when the code actually changes, so selecting the current filter again
            // does nothing.
            if(filter != filterSelected){
                ManisApplication.getInstance().trackEvent("Snap History", "Item Click", "Filter "+ filterSelected);
                filter = filterSelected;
                restartPaging();
                loadData(1);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Converts the selected sort label into its code: date gives 0 and amount gives 1. Paging
     * restarts and the list reloads only when the code changes.
     */
    private OnItemSelectedListener orderListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, Integer> mapOrder = new HashMap<String, Integer>();
            mapOrder.put(getString(R.string.sh_txt_date), 0);
            mapOrder.put(getString(R.string.sh_txt_amount), 1);
            int orderSelected = mapOrder.get(spinOrder.getSelectedItem().toString());
            if(order != orderSelected){
                ManisApplication.getInstance().trackEvent("Snap History", "Item Click", "Order "+ orderSelected);
                order = orderSelected;
                restartPaging();
                loadData(1);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Handles the custom toolbar back area by logging a tracking event and then leaving with the
     * slide-right animation.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Snap History", "Click", "Button Back");
            performBackAnimation();
        }
    };

}
