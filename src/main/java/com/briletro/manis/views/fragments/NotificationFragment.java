/*
 * Shows the stored notifications from ManisLocalData in a swipe-to-delete list sorted newest
 * first, with a header counting unseen items and a banner prompting to turn Bluetooth on. The same
 * reload step (fetch not-deleted items, sort, toggle the empty and clear views, rebuild the
 * adapter) runs from initData after the activity is created, from the swipe-refresh listener, and
 * from a receiver for the GOT_NOTIFICATION broadcast registered in onResume. The fields
 * arrayTimeStamp, adapter and refreshNotif are shared by these paths, and every initAdapter call
 * recounts the header through updateNotifCounter, which also saves the seen flag when refreshNotif
 * is true. A second receiver, registered in onCreate, shows or hides the Bluetooth banner as
 * Bluetooth turns off or on; both receivers are unregistered in onDestroy.
 */
package com.briletro.manis.views.fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.BeaconPromo;
import com.briletro.manis.sdk.entities.DeeplinkNotification;
import com.briletro.manis.sdk.entities.TimestampedData;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilReward;
import com.briletro.manis.views.activities.MainActivity;
import com.briletro.manis.views.activities.OfferDetailActivity;
import com.briletro.manis.views.activities.RewardPointDetailActivity;
import com.briletro.manis.views.activities.SnapEarnHistoryActivity;
import com.briletro.manis.views.adapters.AdapterNotification;
import com.briletro.manis.views.dialogs.RedemptionHistoryDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NotificationFragment extends Fragment {
    private LinearLayout linBluetooth;
    private LinearLayout linClear;
    private LinearLayout layoutEmpty;
    private SwipeMenuListView list;
    private ProgressBar pbLoader;
    private TextView txtEmpty;
    private TextView txtTitle;
    private ImageView imgBluetooth;
    private Switch swBluetooth;
    private RelativeLayout relBack;
    private SwipeRefreshLayout swiper;
    private AdapterNotification adapter;
    /**
     * Passed by initAdapter to updateNotifCounter: set true by a swipe refresh so each listed item
     * is marked seen and saved, reset to false by the GOT_NOTIFICATION receiver so a new arrival
     * keeps its unseen count.
     */
    private boolean refreshNotif;
    /**
     * Only STATE_OFF and STATE_ON change the banner; turning-on and turning-off states fall
     * through the switch, and a missing extra reads as ERROR, which matches neither case.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        linBluetooth.setVisibility(View.VISIBLE);
                        break;

                    case BluetoothAdapter.STATE_ON:
                        linBluetooth.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };
    /**
     * The list the current adapter was built from; replaced on each reload and cleared in place by
     * the clear-all button.
     */
    private ArrayList<TimestampedData> arrayTimeStamp = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered for the fragment's whole lifetime so the banner follows Bluetooth even while
        // the fragment is paused.
        getContext().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ManisApplication.getInstance().trackScreenView("Fragment Notification");
        IntentFilter filter = new IntentFilter("com.briletro.manis.GOT_NOTIFICATION");
        // Priority 2 places this receiver ahead of lower-priority receivers when the broadcast is
        // delivered as ordered.
        filter.setPriority(2);
        getContext().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each unregister expects its matching register to have run; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getContext().unregisterReceiver(mReceiver);
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Header and body views are bound here, before onActivityCreated, because initData writes
        // to them.
        declareHeader(view);
        declareView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views bound in onCreateView and a Context for the adapter and the
        // swipe menu items.
        initData();
    }

    private void declareHeader(View view) {
        txtTitle = (TextView) view.findViewById(R.id.txt_title);

        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
    }

    private void declareView(View view) {
        pbLoader = (ProgressBar) view.findViewById(R.id.fn_pb_loader);

        list = (SwipeMenuListView) view.findViewById(R.id.fn_list);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);

        linClear = (LinearLayout) view.findViewById(R.id.fn_lin_clear);
        linBluetooth = (LinearLayout) view.findViewById(R.id.fn_lin_bluetooth);
        imgBluetooth = (ImageView) view.findViewById(R.id.fn_img_bluetooth);
        swBluetooth = (Switch) view.findViewById(R.id.fn_switch_bluetooth);
        swiper = (SwipeRefreshLayout) view.findViewById(R.id.fn_swiper);
        swiper.setColorSchemeResources(R.color.base_pink);
        swiper.setOnRefreshListener(refreshListener);

        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        layoutEmpty.setVisibility(View.GONE);
        linClear.setVisibility(View.VISIBLE);
        list.setVisibility(View.VISIBLE);
        imgBluetooth.setOnClickListener(bluetoothListener);
        linClear.setOnClickListener(clearListener);
    }

    private void initData() {

        // The store is queried twice, once for the null check and again for the list that is kept;
        // a null result is treated like an empty list.
        if (ManisLocalData.getAllDataWithTimestampNotDeleted() != null) {
            arrayTimeStamp = ManisLocalData.getAllDataWithTimestampNotDeleted();
            // Orders by timestamp descending: with timestamps 9 and 5, compare returns -1 for 9,
            // so the newer item comes first; equal timestamps keep their order because
            // Collections.sort is stable.
            Collections.sort(arrayTimeStamp, new Comparator<TimestampedData>() {
                @Override
                public int compare(TimestampedData z1, TimestampedData z2) {
                    if (z1.getTimestamp() > z2.getTimestamp())
                        return -1;
                    if (z1.getTimestamp() < z2.getTimestamp())
                        return 1;
                    return 0;
                }
            });
            // The clear-all row stays visible even for an empty list; only the empty-state layout
            // depends on the count.
            linClear.setVisibility(View.VISIBLE);
            if (arrayTimeStamp.isEmpty()) {
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                layoutEmpty.setVisibility(View.GONE);
            }

        } else {
            arrayTimeStamp = new ArrayList<>();
            linClear.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);

        }

        // With refreshNotif still at its default false, the header counts unseen items without
        // marking them seen.
        initAdapter( arrayTimeStamp);

        // Each row gets a single swipe action, a 90 dp wide light grey item with the clear icon,
        // which menuItemClickListener receives as index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF7, 0xF7,
                        0xF7)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.notification_clear_all_icon);
                menu.addMenuItem(deleteItem);
            }
        };

        list.setMenuCreator(creator);
        list.setOnMenuItemClickListener(menuItemClickListener);
        list.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        list.setOnItemClickListener(itemListener);
        list.setOnScrollListener(listscrollChangeListener);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // getDefaultAdapter returns null on devices without Bluetooth; then the banner keeps its
        // layout visibility and the switch is left as inflated.
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                linBluetooth.setVisibility(View.VISIBLE);
                swBluetooth.setChecked(false);
            } else {
                linBluetooth.setVisibility(View.GONE);
                swBluetooth.setChecked(true);
            }
        }
        // The listener is attached after the initial setChecked so setting the starting state does
        // not fire it, which would toggle Bluetooth and log a click.
        swBluetooth.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Header text from the unseen count: 0 gives the plain title, 1 gives "1 " plus the singular
     * string, and any other value, e.g. 3, gives "3 " plus the plural string.
     */
    private void setHeaderTittle(int countIsntRead) {
        switch (countIsntRead) {
            case 0:
                txtTitle.setText(getString(R.string.notifications));
                break;
            case 1:
                txtTitle.setText(countIsntRead + " " + getString(R.string.new_notification));
                break;
            default:
                txtTitle.setText(countIsntRead + " " + getString(R.string.new_notifications));
                break;
        }
    }

    /**
     * Converts dp to pixels with round-half-up: 90 dp at density 1.33 is 119.7, plus 0.5 is 120.2,
     * cast to 120.
     */
    private int dp2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reloads when the GOT_NOTIFICATION broadcast arrives; unlike the other reload paths it hides
     * the clear-all row when the store returns null.
     */
    final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ManisLocalData.getAllDataWithTimestampNotDeleted() != null) {
                arrayTimeStamp = ManisLocalData.getAllDataWithTimestampNotDeleted();
                Collections.sort(arrayTimeStamp, new Comparator<TimestampedData>() {
                    @Override
                    public int compare(TimestampedData z1, TimestampedData z2) {
                        if (z1.getTimestamp() > z2.getTimestamp())
                            return -1;
                        if (z1.getTimestamp() < z2.getTimestamp())
                            return 1;
                        return 0;
                    }
                });
                linClear.setVisibility(View.VISIBLE);
                if (arrayTimeStamp.isEmpty()) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    layoutEmpty.setVisibility(View.GONE);
                }
            } else {
                arrayTimeStamp = new ArrayList<>();
                linClear.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }

            // Cleared before initAdapter so a new arrival is counted as unseen rather than marked
            // seen and saved.
            refreshNotif = false;
            initAdapter(arrayTimeStamp);
        }
    };
    /**
     * Counts items whose isSeen is false and sets the header from that count; with refresh true
     * each item is also marked seen and saved after it is counted, so the header shows the state
     * before this call. For example, three items with two unseen give "2 " plus the plural string,
     * then all three are saved as seen. The flag is kept in refreshNotif, so later initAdapter
     * calls repeat the same choice.
     */
    public void updateNotifCounter (boolean refresh)
    {
        refreshNotif = refresh;
        int countIsntSeen = 0;
        for (TimestampedData notifItem : arrayTimeStamp) {
            if (!notifItem.isSeen())
                countIsntSeen++;
            if (refresh) {
                notifItem.setSeen(refresh);
                ManisLocalData.updateSeenDataWithTimestamp(notifItem);
            }
        }
        setHeaderTittle(countIsntSeen);
    }

    private void initAdapter(ArrayList<TimestampedData> datas) {
        updateNotifCounter(refreshNotif);

        // The adapter is replaced on every reload; the delete and click handlers read rows from
        // whichever adapter is current.
        adapter = new AdapterNotification(getContext(), datas);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ManisApplication.getInstance().trackEvent("Fragment Notification", "Click", "Button Bluetooth");

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Checked calls enable() and unchecked calls disable() directly; the banner then
            // updates through mReceiver when the state change is broadcast.
            if (isChecked)
                mBluetoothAdapter.enable();
            else
                mBluetoothAdapter.disable();
        }
    };

    private View.OnClickListener bluetoothListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Notification", "Click", "Button Bluetooth");

            // Opens the system request that asks the user to turn Bluetooth on, rather than
            // switching it directly as the switch does.
            Intent enableBtIntent = new Intent();
            enableBtIntent.setAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enableBtIntent);
        }
    };

    private View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Notification", "Click", "Button Clear All");
            // Clears the store and the in-memory list, then rebuilds the adapter over the empty
            // list; with no items updateNotifCounter already writes the plain title, which the
            // next line sets again.
            ManisLocalData.clearTimestampedDataList();
            arrayTimeStamp.clear();
            initAdapter( arrayTimeStamp);
            txtTitle.setText(getString(R.string.notifications));
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Notification", "Click", "Button Back");
            ((MainActivity) getContext()).closeDrawer();
            txtTitle.setText(getString(R.string.notifications));
        }
    };

    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Index 0 is the only item the menu creator adds; the row is removed from storage
            // first, then from the adapter, and the list is redrawn.
            switch (index) {
                case 0:
                    ManisApplication.getInstance().trackEvent("Fragment Notification", "Swipe", "Delete item click");
                    TimestampedData data = (TimestampedData) adapter.getItem(position);

                    ManisLocalData.removeDataWithTimestamp(data, false);
                    adapter.removeData(position);
                    adapter.notifyDataSetChanged();
                    break;
            }

            return false;
        }
    };

    /**
     * Enables pull-to-refresh only when the list is fully at the top: first visible position 0 and
     * that child's top at 0. With the first row partly scrolled off, say top -12, the swiper is
     * disabled so a downward drag scrolls the list instead of refreshing; an empty list has no
     * child, counts as offset 0 and keeps refresh enabled.
     */
    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView.OnScrollListener() {
        private int currentVisibleItemCount;
        private int currentScrollState;
        private int currentFirstVisibleItem;
        private int currentTotalItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.currentScrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem == 0) {
                View v = (View) list.getChildAt(0);
                int offset = (v == null) ? 0 : v.getTop();
                if (offset == 0) {
                    swiper.setEnabled(true);
                } else {
                    swiper.setEnabled(false);
                }
            } else {
                swiper.setEnabled(false);
            }
            this.currentVisibleItemCount = visibleItemCount;
            this.currentTotalItem = totalItemCount;
            this.currentFirstVisibleItem = firstVisibleItem;
        }
    };

    /**
     * Reloads and sorts like initData, then marks every item seen in memory and sets refreshNotif
     * so the following initAdapter call saves the seen flag through updateNotifCounter.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Fragment Notification", "Refresh","Swipe Refresh");

            if (ManisLocalData.getAllDataWithTimestampNotDeleted() != null) {
                arrayTimeStamp = ManisLocalData.getAllDataWithTimestampNotDeleted();
                Collections.sort(arrayTimeStamp, new Comparator<TimestampedData>() {
                    @Override
                    public int compare(TimestampedData z1, TimestampedData z2) {
                        if (z1.getTimestamp() > z2.getTimestamp())
                            return -1;
                        if (z1.getTimestamp() < z2.getTimestamp())
                            return 1;
                        return 0;
                    }
                });
                linClear.setVisibility(View.VISIBLE);
                if (arrayTimeStamp.isEmpty()) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    layoutEmpty.setVisibility(View.GONE);
                }
            } else {
                arrayTimeStamp = new ArrayList<>();
                linClear.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
            // x counts unread items (isRead), not unseen ones, and is written to the header before
            // initAdapter, where updateNotifCounter sets the header again from the unseen count.
            int x = 0;
            for (TimestampedData notifItem : arrayTimeStamp) {
                if (!notifItem.isRead())
                    x++;
                notifItem.setSeen(true);
            }
            refreshNotif = true;
            setHeaderTittle(x);
            initAdapter(arrayTimeStamp);
            // The reload above runs on this thread, so it is complete when the spinner is stopped.
            swiper.setRefreshing(false);

        }
    };

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ManisApplication.getInstance().trackEvent("Fragment Notification", "Item Click","Item Notification");
            // The clicked item is marked read and saved, then onRefresh reloads the list; data
            // still holds the clicked item, so the navigation below uses it after the adapter is
            // replaced.
            TimestampedData data = (TimestampedData)adapter.getItem(position);
            ((TimestampedData) adapter.getItem(position)).setRead(true);
            ManisLocalData.updateReadDataWithTimestamp(data);
            refreshListener.onRefresh();
            // Beacon promos route by content: type "offer" opens the offer detail, a promo already
            // redeemed and redeemable only once opens the redemption history with claim data and
            // closes the drawer, and anything else opens the reward point detail with a reward
            // object; all three get the promo id and from=notification.
            if (data.getType() == TimestampedData.Type.BEACON_PROMO) {
                BeaconPromo beaconPromo = (BeaconPromo) data.getData();
                Intent intent;
                if (beaconPromo.getType().equalsIgnoreCase("offer")) {
                    intent = new Intent(getContext(), OfferDetailActivity.class);
                } else if (beaconPromo.isAlreadyRedeemed() && beaconPromo.isCanOnlyRedeemOnce()) {
                    intent = new Intent(getContext(), RedemptionHistoryDialog.class);
                    intent.putExtra("rewardclaim-data", UtilReward.convertToClaimHistory(beaconPromo));
                    ((MainActivity) getContext()).closeDrawer();
                } else {
                    intent = new Intent(getContext(), RewardPointDetailActivity.class);
                    intent.putExtra("reward", UtilReward.generateObjectReward(beaconPromo));
                }
                intent.putExtra("id", beaconPromo.getId());
                intent.putExtra("from", "notification");
                startActivity(intent);

            } else

            {
                // Any type other than BEACON_PROMO is cast to DeeplinkNotification. For app
                // "manis", types "offer" and "snap" with a non-null URI pick an activity; other
                // types, a null URI or an app other than "manis" or "campaign" leave intent null,
                // so the click only marks the item read.
                DeeplinkNotification notification = (DeeplinkNotification) data.getData();
                Intent intent = null;
                if (notification.getApp().equals("manis"))
                {
                    switch (notification.getType())
                    {
                        case "offer":
                            if (notification.getUri() != null) {
                                intent = new Intent(getContext(), OfferDetailActivity.class);
                            } else {
                                intent = null;
                            }
                            break;
                        case "snap":
                            if (notification.getUri() != null) {
                                intent = new Intent(getContext(), SnapEarnHistoryActivity.class);
                            } else {
                                intent = null;
                            }
                            break;

                        default:
                            intent = null;
                            break;
                    }


                } else if (notification.getApp().equals("campaign")) {
                    // Campaign links open as a generic ACTION_VIEW of the URI after
                    // UtilManis.replaceUriHost, so whichever app handles that URI receives it.
                    intent = new Intent(Intent.ACTION_VIEW, UtilManis.replaceUriHost(Uri.parse(notification.getUri())));
                }
                if (intent!=null)
                {
                    // The id extra comes from the URI's id query parameter, e.g. a URI ending in
                    // ?id=42 gives "42"; getQueryParameter returns null when the parameter is
                    // absent.
                    String idNotif = Uri.parse(notification.getUri()).getQueryParameter("id");
                    intent.putExtra("id", idNotif);
                    intent.putExtra("from", "notification");
                    startActivity(intent);
                    // The slide transition applies to the activity just started.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

        }
    };
}
