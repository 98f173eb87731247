/*
 * Keeps the four tab fragments in one array indexed by the TAB_ constants and switches among them
 * by showing and hiding them in one container. Start-up runs in a fixed order: views and
 * fragments, the first tab, the cached points, then the server's points and the review status. A
 * broadcast receiver, live only between onResume and onPause, refreshes the badge and points when
 * a notification arrives. onActivityResult turns the saved screen's answer into a tab switch and
 * passes snap results on to the home fragment.
 */
package com.briletro.manis.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountPoint;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.Review;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.dialogs.ReviewPopUpDialog;
import com.briletro.manis.views.fragments.AccountFragment;
import com.briletro.manis.views.fragments.HomeFragment;
import com.briletro.manis.views.fragments.NotificationFragment;
import com.briletro.manis.views.fragments.RewardFragment;
import com.briletro.manis.views.fragments.StoresFragment;

/**
 * The main screen: the member's points in the header, the Home, Stores, Reward and Account tabs,
 * and the notifications in a drawer opened from the bell, whose badge counts the unseen ones. On
 * start it opens the review prompt when the server says it is due.
 */
public class MainActivity extends ManisActivity {

    /**
     * Tab positions, in the order the tabs are added.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_STORES = 1;
    public static final int TAB_REWARD = 2;
    public static final int TAB_ACCOUNT = 3;

    /**
     * Request code with which HomeFragment starts the snap screens on this activity.
     */
    private static final int REQUEST_SNAP = 500;

    private Context context;
    private DrawerLayout drawerLayout;
    private TabLayout tabLayout;
    private TextView txtPoint, txtBadge;
    private Fragment[] fragments;
    /**
     * Starts at -1 so the first selectTab(TAB_HOME) is never mistaken for a repeat and skipped.
     */
    private int currentTab = -1;

    /**
     * Registered in onResume and removed in onPause, so it hears broadcasts only while the screen
     * is in front. Anything that arrived meanwhile is picked up by the updateBadge call in
     * onResume.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadge();
            loadPoint();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // Must run first: selectTab needs the fragments array and the tab layout, and the point
        // methods write txtPoint.
        declareView();
        selectTab(TAB_HOME);
        // The cached value shows at once, and loadPoint overwrites it when the server answers.
        prepareLoadPoint();
        loadPoint();
        loadReviewStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(notificationReceiver, new IntentFilter(UtilStatic.GOT_NOTIF));
        updateBadge();
        // Shows the cached points rather than asking the server. loadPoint runs only from onCreate
        // and from the notification broadcast.
        txtPoint.setText(UtilManis.longToLocaleNumberFormat(ManisLocalData.getAccountPoint()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(notificationReceiver);
    }

    private void declareView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        txtPoint = (TextView) findViewById(R.id.main_txt_point);
        txtBadge = (TextView) findViewById(R.id.main_txt_badge);
        ImageView imgNotification = (ImageView) findViewById(R.id.main_img_notification);

        // New fragments are made every time, then swapped for any the fragment manager restored
        // under the tag "tab"+i after recreation. A restored tab is therefore reused with its
        // state instead of being added a second time. Each index must equal its TAB_ constant and
        // the order of the addTab calls.
        fragments = new Fragment[]{new HomeFragment(), new StoresFragment(), new RewardFragment(), new AccountFragment()};
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.main_tab_home)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.main_tab_stores)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.main_tab_reward)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.main_tab_account)));
        // The listener is attached after the tabs are added, so adding them never calls selectTab.
        // The first screen comes from the explicit selectTab(TAB_HOME) in onCreate.
        tabLayout.addOnTabSelectedListener(tabListener);

        // After recreation the restored NotificationFragment is already in the frame, so a new one
        // is made only when the frame is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.main_frame_notification) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame_notification, new NotificationFragment())
                    .commit();
        }

        imgNotification.setOnClickListener(notificationListener);
    }

    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private View.OnClickListener notificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Main", "Click", "Button Notification");
            drawerLayout.openDrawer(GravityCompat.END);
        }
    };

    /**
     * Shows the tab's fragment; the others are hidden, not destroyed, so each keeps its state.
     */
    public void selectTab(int position) {
        if (position == currentTab) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // A tab's fragment is added the first time it is shown. The tag "tab"+i lets
                    // declareView find it again after recreation.
                    transaction.add(R.id.main_frame, fragment, "tab" + i);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the transaction before returning, so isAdded is already correct for
        // the next call and for the loop below.
        transaction.commitNow();
        // The tabs load when they become visible, as pager pages do: tell each whether it is shown.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].setMenuVisibility(i == position);
        }
        // currentTab is set before tab.select(). The onTabSelected that select fires therefore
        // re-enters selectTab, matches currentTab and returns without a second transaction.
        currentTab = position;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // When the switch comes from code, such as onCreate or onActivityResult, the tab strip is
        // moved to match. After a tap the tab is already selected, so nothing happens.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    /**
     * Shows the points last known while the fresh count loads.
     */
    public void prepareLoadPoint() {
        txtPoint.setText(UtilManis.longToLocaleNumberFormat(ManisLocalData.getAccountPoint()));
    }

    /**
     * Asks the server for the member's points and shows them in the header.
     */
    public void loadPoint() {
        gps.getLocation();
        AccountPoint.Request request = new AccountPoint.Request(gps.getLatitude(), gps.getLongitude());
        Manis.getInstance(context).getAccountPoint(request, new Callback<RestResponse<AccountPoint.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<AccountPoint.Response> body) {
                // A response without data, like a failure, leaves the value already on screen.
                if (body.getData() != null) {
                    txtPoint.setText(UtilManis.longToLocaleNumberFormat(body.getData().point));
                }
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    /**
     * Asks the server whether the review prompt is due, and opens it when it is.
     */
    private void loadReviewStatus() {
        // There is no gps.getLocation() call here. onCreate calls this right after loadPoint,
        // which has already called it.
        Review.Request request = new Review.Request(gps.getLatitude(), gps.getLongitude());
        Manis.getInstance(context).getStatusReview(request, new Callback<RestResponse<Review.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<Review.Response> body) {
                // The answer arrives asynchronously, so isFinishing keeps the prompt from opening
                // over a screen that is closing.
                if (body.getData() != null && body.getData().popup && !isFinishing()) {
                    startActivity(new Intent(context, ReviewPopUpDialog.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                }
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.END);
        updateBadge();
    }

    private void updateBadge() {
        // With a count of 0 the badge is hidden rather than showing 0.
        int count = ManisLocalData.getCountDataIsNotSeen();
        txtBadge.setText(String.valueOf(count));
        txtBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open notification drawer, which also refreshes the badge. It leaves
        // the screen only when the drawer is already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super delivers results for requests that a fragment started itself. REQUEST_SNAP was
        // started on the activity, so the branch below forwards it by hand.
        super.onActivityResult(requestCode, resultCode, data);
        // The saved screen's browse buttons answer which tab to open.
        if (requestCode == UtilStatic.REQUEST_SAVED) {
            // Any other result code from the saved screen, such as a plain back, keeps the current
            // tab.
            if (resultCode == UtilStatic.RESULT_SAVED_STORES) {
                selectTab(TAB_STORES);
            } else if (resultCode == UtilStatic.RESULT_SAVED_REWARD) {
                selectTab(TAB_REWARD);
            }
        } else if (requestCode == REQUEST_SNAP) {
            // The home tab starts the snap screens on this activity; their result reloads its last snaps.
            fragments[TAB_HOME].onActivityResult(requestCode, resultCode, data);
        }
    }
}
