/*
 * Shows the home screen, which has a spending summary with a four-slot percentage bar and category
 * totals, plus up to three recent snaps, inside a ListView header under a SwipeRefreshLayout. Two
 * independent REST calls feed it: loadData fills the statistics for the filter chosen in the
 * spinner, and loadLastSnapData fills the recent-snap rows. Before each call, prepareLoad or
 * prepareLoadSnap resets that panel to grey shimmer placeholders, and the callbacks then swap in
 * real values or an empty/error state. Startup, pull-to-refresh, the refresh broadcast and a
 * successful snap result all re-run these prepare-then-load pairs. The isLoading flag is shared
 * with the spinner so that only one statistics request runs at a time.
 */
package com.briletro.manis.views.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.sdk.entities.SnapData;
import com.briletro.manis.sdk.entities.SnapStatisticDatum;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.SnapLast;
import com.briletro.manis.sdk.rest.data.SnapStatistic;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.activities.MainActivity;
import com.briletro.manis.views.activities.SnapEarnHistoryActivity;
import com.briletro.manis.views.activities.SnapEarnMerchantActivity;
import com.briletro.manis.views.dialogs.SnapHistoryDialog;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends Fragment implements UtilStatic {

	/**
	 * Period selector whose four positions map, in order, to the filter codes used by
	 * itemSpinListener.
	 */
	private Spinner spinSpending;
	private ListView list;
	private TextView txtViewHistory, txtCurrency, txtNumber, txtPercent1, txtPercent2,
			txtPercent3, txtPercent4, percent1, percent2, percent3, percent4, txtCategory1, txtCategory2,
			txtCategory3, txtCategory4, txtTotal1, txtTotal2, txtTotal3, txtTotal4, txtTime1,
			txtTime2, txtTime3, txtPoint1, txtPoint2, txtPoint3, txtSnapCurrency, txtSnapCurrency3,
			txtMerchantName1, txtMerchantName2, txtMerchantName3, txtMerchantCategory1,
			txtMerchantCategory2, txtMerchantCategory3, txtEmptySnap, txtEmptySnap2, txtSnapCurrency2;
	private RelativeLayout relHistory, relItem1, relItem2, relItem3;
	private LinearLayout txtPercent, category1, category2, category3, category4, linPercent, linCategory,
			linEmptySnap, linEmptyStatistic;
	private ImageView imgStatSnap1, imgStatSnap2, imgStatSnap3, imgEmptySnap;
	private ShimmerFrameLayout shNumber, shStats, shCategory, shItem;
	private SwipeRefreshLayout swiper;
	private FloatingActionButton fabSnap;
	private RelativeLayout relSnap;

	/**
	 * Filter code of the statistics currently requested or shown: "tm", "lm", "tw" or "lw". It is
	 * compared with the spinner choice to skip reloading the same period.
	 */
	private String filter;
	/**
	 * Coordinates sent with both requests; they are read once in initData and stay 0.0 when no
	 * location is available.
	 */
	private double latitude;
	private double longitude;
	/**
	 * True while a statistics request is in flight; the spinner listener reads it to refuse a new
	 * period until the callback clears it.
	 */
	private boolean isLoading;
	/**
	 * Read once in onCreate and may be null; every currency lookup below checks it first and falls
	 * back to an empty prefix.
	 */
	private LoginData loginData;

	/**
	 * Resolved once in onCreate; colorGrey paints placeholders and colorTrans clears them once
	 * data arrives.
	 */
	private int colorGrey;
	private int colorTrans;
	private int colorGreen;
	private int colorYellow;

	private MainActivity mainActivity;

	// Minimum width of graph chart color bar.
	public final static int MINIMUM_GRAPH_WIDTH = 5;

	// Will be checked if the computation of diff distribution is greater than
	// this constant then it will be subtracted from total of its number.
	public final static int MAXIMUM_SUBTRACT_WIDTH = 4;

	/**
	 * Reloads only the recent-snap panel when the app-wide refresh action is broadcast; the
	 * statistics panel is left as it is. It is registered in onCreate and unregistered in
	 * onDestroy, so the two must stay paired.
	 */
	final BroadcastReceiver refreshSnapReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			prepareLoadSnap();
			loadLastSnapData();
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be MainActivity, whose gps field and point-loading methods
		// are used later; any other host throws ClassCastException here.
		mainActivity = (MainActivity) getActivity();
		colorGrey = ContextCompat.getColor(mainActivity, R.color.color_graph_grey);
		colorTrans = ContextCompat.getColor(mainActivity, R.color.color_graph_trans);
		colorGreen = ContextCompat.getColor(mainActivity, R.color.color_graph_green);
		colorYellow = ContextCompat.getColor(mainActivity, R.color.color_graph_yellow);
		// The local IntentFilter shadows the filter field; it only carries the broadcast action
		// name.
		IntentFilter filter = new IntentFilter("com.briletro.manis.REFRESH_SNAP");
		getActivity().registerReceiver(refreshSnapReceiver, filter);
		loginData = ManisLocalData.getLoginData();
	}

	@Override
	public void onResume() {
		super.onResume();
		ManisApplication.getInstance().trackScreenView("Fragment Home");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_new, container, false);
		// Every view reference is bound here, before onActivityCreated calls initData, which
		// depends on them.
		declareView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshSnapReceiver);
	}

	private void declareView(View mainView) {
		// Cleared here so a recreated view does not keep a stale in-flight flag from an earlier
		// view.
		isLoading = false;
		list = (ListView) mainView.findViewById(R.id.fh_list);
		relSnap = (RelativeLayout) mainView.findViewById(R.id.fh_rl_snap);
		fabSnap = (FloatingActionButton) mainView.findViewById(R.id.fh_fab_snap);
		swiper = (SwipeRefreshLayout) mainView.findViewById(R.id.fh_swiper);
		swiper.setColorSchemeResources(R.color.base_pink);
		linEmptySnap = (LinearLayout) mainView.findViewById(R.id.fh_lin_emptysnap);
		imgEmptySnap = (ImageView) mainView.findViewById(R.id.fh_img_emptysnap);
		txtEmptySnap = (TextView) mainView.findViewById(R.id.fh_txt_empty);
		txtEmptySnap2 = (TextView) mainView.findViewById(R.id.fh_txt_empty2);

		// The whole summary UI lives in a header view of an otherwise empty list, so the list
		// gives the scroll and its top offset drives the swipe-refresh gate.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.header_home_new, null);
		list.addHeaderView(view);
		// No adapter rows are used; the header alone is shown.
		list.setAdapter(null);
		list.setOnScrollListener(listscrollChangeListener);
		swiper.setOnRefreshListener(refreshListener);

		// Views from here on are looked up in the header, not in the fragment's root layout.
		spinSpending = (Spinner) view.findViewById(R.id.fh_spin_type);
		txtViewHistory = (TextView) view.findViewById(R.id.fh_txt_viewhistory);
		relSnap.setOnClickListener(snapListener);
		fabSnap.setOnClickListener(snapListener);
		txtViewHistory.setOnClickListener(historyListener);
		txtCurrency = (TextView) view.findViewById(R.id.fh_txt_currency);
		txtNumber = (TextView) view.findViewById(R.id.fh_txt_number);
		txtPercent = (LinearLayout) view.findViewById(R.id.fh_txt_percent);

		// Text view to display percentage.
		txtPercent1 = (TextView) view.findViewById(R.id.fh_txt_percent1);
		txtPercent2 = (TextView) view.findViewById(R.id.fh_txt_percent2);
		txtPercent3 = (TextView) view.findViewById(R.id.fh_txt_percent3);
		txtPercent4 = (TextView) view.findViewById(R.id.fh_txt_percent4);

		linPercent = (LinearLayout) view.findViewById(R.id.fh_lin_percent);

		// Dummy view to display percentage chart where it will have different
		// weight sum to form a graph with different percentage.
		percent1 = (TextView) view.findViewById(R.id.fh_percent1);
		percent2 = (TextView) view.findViewById(R.id.fh_percent2);
		percent3 = (TextView) view.findViewById(R.id.fh_percent3);
		percent4 = (TextView) view.findViewById(R.id.fh_percent4);

		linCategory = (LinearLayout) view.findViewById(R.id.fh_lin_category);
		category1 = (LinearLayout) view.findViewById(R.id.fh_category1);
		category2 = (LinearLayout) view.findViewById(R.id.fh_category2);
		category3 = (LinearLayout) view.findViewById(R.id.fh_category3);
		category4 = (LinearLayout) view.findViewById(R.id.fh_category4);
		txtCategory1 = (TextView) view.findViewById(R.id.fh_txt_category1);
		txtCategory2 = (TextView) view.findViewById(R.id.fh_txt_category2);
		txtCategory3 = (TextView) view.findViewById(R.id.fh_txt_category3);
		txtCategory4 = (TextView) view.findViewById(R.id.fh_txt_category4);
		txtTotal1 = (TextView) view.findViewById(R.id.fh_txt_total1);
		txtTotal2 = (TextView) view.findViewById(R.id.fh_txt_total2);
		txtTotal3 = (TextView) view.findViewById(R.id.fh_txt_total3);
		txtTotal4 = (TextView) view.findViewById(R.id.fh_txt_total4);
		linEmptyStatistic = (LinearLayout) view.findViewById(R.id.fh_lin_emptystatistic);

		relHistory = (RelativeLayout) view.findViewById(R.id.fh_rel_history);
		relItem1 = (RelativeLayout) view.findViewById(R.id.fh_rel_item1);
		relItem2 = (RelativeLayout) view.findViewById(R.id.fh_rel_item2);
		relItem3 = (RelativeLayout) view.findViewById(R.id.fh_rel_item3);
		txtTime1 = (TextView) view.findViewById(R.id.fh_txt_time);
		txtTime2 = (TextView) view.findViewById(R.id.fh_txt_time2);
		txtTime3 = (TextView) view.findViewById(R.id.fh_txt_time3);
		imgStatSnap1 = (ImageView) view.findViewById(R.id.fh_img_statssnap);
		imgStatSnap2 = (ImageView) view.findViewById(R.id.fh_img_statssnap2);
		imgStatSnap3 = (ImageView) view.findViewById(R.id.fh_img_statssnap3);
		txtPoint1 = (TextView) view.findViewById(R.id.fh_txt_pointsnap);
		txtPoint2 = (TextView) view.findViewById(R.id.fh_txt_pointsnap2);
		txtPoint3 = (TextView) view.findViewById(R.id.fh_txt_pointsnap3);
		txtSnapCurrency = (TextView) view.findViewById(R.id.fh_txt_currencysnap);
		txtSnapCurrency2 = (TextView) view.findViewById(R.id.fh_txt_currencysnap2);
		txtSnapCurrency3 = (TextView) view.findViewById(R.id.fh_txt_currencysnap3);
		txtMerchantName1 = (TextView) view.findViewById(R.id.fh_txt_merchantname);
		txtMerchantName2 = (TextView) view.findViewById(R.id.fh_txt_merchantname2);
		txtMerchantName3 = (TextView) view.findViewById(R.id.fh_txt_merchantname3);
		txtMerchantCategory1 = (TextView) view.findViewById(R.id.fh_txt_merchantcategory);
		txtMerchantCategory2 = (TextView) view.findViewById(R.id.fh_txt_merchantcategory2);
		txtMerchantCategory3 = (TextView) view.findViewById(R.id.fh_txt_merchantcategory3);
		shNumber = (ShimmerFrameLayout) view.findViewById(R.id.fh_shimmer_number);
		shStats = (ShimmerFrameLayout) view.findViewById(R.id.fh_shimmer_stats);
		shCategory = (ShimmerFrameLayout) view.findViewById(R.id.fh_shimmer_category);
		shItem = (ShimmerFrameLayout) view.findViewById(R.id.fh_shimmer_item);

		// Default empty-snap message, formatted from HTML; the secondary error line starts hidden.
		txtEmptySnap.setText(UtilManis.fromHtml(getString(R.string.hm_gosnap)));
		txtEmptySnap2.setVisibility(View.GONE);
	}

	private void initData() {
		// This order defines the spinner positions 0 to 3 and must match the position checks in
		// itemSpinListener.
		List<String> categories = new ArrayList<String>();
		categories.add(getString(R.string.hm_this_month));
		categories.add(getString(R.string.hm_last_month));
		categories.add(getString(R.string.hm_this_week));
		categories.add(getString(R.string.hm_last_week));
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, categories);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinSpending.setAdapter(dataAdapter);
		spinSpending.setOnItemSelectedListener(itemSpinListener);
		// Matches position 0. When the spinner reports its initial selection, the listener finds
		// the filter unchanged and does not start a second load.
		filter = "tm";
		((MainActivity) mainActivity).gps.getLocation();
		// Location is read once per view; without a fix, both coordinates stay 0.0 and are still
		// sent with the requests.
		if (((MainActivity) mainActivity).gps.canGetLocation()) {
			latitude = ((MainActivity) mainActivity).gps.getLatitude();
			longitude = ((MainActivity) mainActivity).gps.getLongitude();
		} else {
			latitude = 0.0;
			longitude = 0.0;
		}

		// Placeholders are shown before the requests start, so that their callbacks always replace
		// a known grey state.
		prepareLoad();
		prepareLoadSnap();
		loadData(filter);
		loadLastSnapData();
	}

	/**
	 * Resets the statistics panel to its loading look: texts hidden or blanked, and grey
	 * backgrounds sized by runs of spaces so that the shimmer has bars to animate.
	 */
	private void prepareLoad() {
		shCategory.setVisibility(View.VISIBLE);
		txtCurrency.setVisibility(View.INVISIBLE);
		txtNumber.setVisibility(View.VISIBLE);
		txtNumber.setText("");
		txtNumber.setBackgroundColor(colorGrey);
		linPercent.setBackgroundColor(colorGrey);
		txtPercent1.setVisibility(View.INVISIBLE);
		txtPercent2.setVisibility(View.INVISIBLE);
		txtPercent3.setVisibility(View.INVISIBLE);
		txtPercent4.setVisibility(View.INVISIBLE);
		txtPercent.setVisibility(View.INVISIBLE);
		percent1.setVisibility(View.INVISIBLE);
		percent2.setVisibility(View.INVISIBLE);
		percent3.setVisibility(View.INVISIBLE);
		percent4.setVisibility(View.INVISIBLE);
		txtCategory1.setText("                   ");
		txtCategory2.setText("                   ");
		txtCategory3.setText("                   ");
		txtCategory4.setText("                   ");
		txtCategory1.setBackgroundColor(colorGrey);
		txtCategory2.setBackgroundColor(colorGrey);
		txtCategory3.setBackgroundColor(colorGrey);
		txtCategory4.setBackgroundColor(colorGrey);
		txtTotal1.setText("                   ");
		txtTotal2.setText("                   ");
		txtTotal3.setText("                   ");
		txtTotal4.setText("                   ");
		txtTotal1.setBackgroundColor(colorGrey);
		txtTotal2.setBackgroundColor(colorGrey);
		txtTotal3.setBackgroundColor(colorGrey);
		txtTotal4.setBackgroundColor(colorGrey);
		linEmptyStatistic.setVisibility(View.GONE);
		// Only shNumber is checked; the three statistics shimmers start together and are stopped
		// together in loadData, so one flag stands for all of them.
		if (!shNumber.isAnimationStarted()) {
			shNumber.startShimmerAnimation();
			shStats.startShimmerAnimation();
			shCategory.startShimmerAnimation();
		}
	}

	/**
	 * Resets the three recent-snap rows to grey placeholders and hides the history link and the
	 * empty-state block until loadLastSnapData answers.
	 */
	private void prepareLoadSnap() {
		relHistory.setVisibility(View.VISIBLE);
		shItem.setVisibility(View.VISIBLE);
		txtTime1.setText("");
		txtTime2.setText("");
		txtTime3.setText("");
		txtTime1.setBackgroundColor(colorGrey);
		txtTime2.setBackgroundColor(colorGrey);
		txtTime3.setBackgroundColor(colorGrey);
		txtPoint1.setText("         ");
		txtPoint2.setText("         ");
		txtPoint3.setText("         ");
		txtPoint1.setBackgroundColor(colorGrey);
		txtPoint2.setBackgroundColor(colorGrey);
		txtPoint3.setBackgroundColor(colorGrey);
		txtMerchantName1.setText("");
		txtMerchantName2.setText("");
		txtMerchantName3.setText("");
		txtMerchantName1.setBackgroundColor(colorGrey);
		txtMerchantName2.setBackgroundColor(colorGrey);
		txtMerchantName3.setBackgroundColor(colorGrey);
		txtMerchantCategory1.setText("");
		txtMerchantCategory2.setText("");
		txtMerchantCategory3.setText("");
		txtMerchantCategory1.setBackgroundColor(colorGrey);
		txtMerchantCategory2.setBackgroundColor(colorGrey);
		txtMerchantCategory3.setBackgroundColor(colorGrey);
		imgStatSnap1.setImageDrawable(null);
		imgStatSnap2.setImageDrawable(null);
		imgStatSnap3.setImageDrawable(null);
		txtViewHistory.setVisibility(View.INVISIBLE);
		linEmptySnap.setVisibility(View.GONE);
		// Guards against restarting an animation already running, for example when the broadcast
		// arrives while a load is still pending.
		if (!shItem.isAnimationStarted()) {
			shItem.startShimmerAnimation();
		}
	}

	/**
	 * Requests spending statistics for the given filter and the stored coordinates. The spinner is
	 * disabled and isLoading is set until either callback runs, and both callbacks undo them.
	 */
	private void loadData(String filter) {
		isLoading = true;
		spinSpending.setEnabled(false);
		SnapStatistic.Request request = new SnapStatistic.Request(latitude, longitude, filter);
		Manis.getInstance(getContext()).
				getSnapStatistic(request, new Callback<RestResponse<SnapStatistic.Response>>() {
					@Override
					public void onSuccess(int code, RestResponse<SnapStatistic.Response> body) {
						isLoading = false;
						spinSpending.setEnabled(true);
						shNumber.stopShimmerAnimation();
						shStats.stopShimmerAnimation();
						shCategory.stopShimmerAnimation();
						shCategory.setVisibility(View.VISIBLE);
						relHistory.setVisibility(View.VISIBLE);
						shItem.setVisibility(View.VISIBLE);
						linEmptyStatistic.setVisibility(View.GONE);
						// A null data list and an empty one both end in the empty-statistics
						// state; only a non-empty list fills the bar.
						if (body.getData().statistic.data != null) {
							linPercent.setBackgroundColor(colorTrans);
							// These texts had grey placeholder backgrounds from prepareLoad and
							// are made transparent together.
							ArrayList<TextView> arrayTextView = new ArrayList<>();
							arrayTextView.add(txtCategory1);
							arrayTextView.add(txtCategory2);
							arrayTextView.add(txtCategory3);
							arrayTextView.add(txtCategory4);
							arrayTextView.add(txtTotal1);
							arrayTextView.add(txtTotal2);
							arrayTextView.add(txtTotal3);
							arrayTextView.add(txtTotal4);
							arrayTextView.add(txtNumber);
							for (int i = 0; i < arrayTextView.size(); i++) {
								arrayTextView.get(i).setBackgroundColor(colorTrans);
							}
							// Every slot is hidden first, so that a shorter result after a longer
							// one (say 2 after 4) does not leave stale slots visible.
							txtPercent1.setVisibility(View.GONE);
							txtPercent2.setVisibility(View.GONE);
							txtPercent3.setVisibility(View.GONE);
							txtPercent4.setVisibility(View.GONE);
							txtPercent.setVisibility(View.VISIBLE);
							percent1.setVisibility(View.GONE);
							percent2.setVisibility(View.GONE);
							percent3.setVisibility(View.GONE);
							percent4.setVisibility(View.GONE);
							category1.setVisibility(View.GONE);
							category2.setVisibility(View.GONE);
							category3.setVisibility(View.GONE);
							category4.setVisibility(View.GONE);
							int size = body.getData().statistic.data.size();
							// The number of entries picks the rounded drawables: one entry gets a
							// fully rounded red bar, and otherwise the first segment is rounded on
							// the left and the last on the right, with plain colours in between. A
							// size of 5 or more takes the four-slot branch.
							if (size == 0) {
								shCategory.setVisibility(View.GONE);
								linEmptyStatistic.setVisibility(View.VISIBLE);
								linPercent.setBackgroundColor(colorGrey);
								txtPercent.setVisibility(View.INVISIBLE);
							} else if (size == 1) {
								txtPercent1.setVisibility(View.VISIBLE);
								percent1.setVisibility(View.VISIBLE);
								percent1.setBackgroundResource(R.drawable.bg_round_full_red);
								category1.setVisibility(View.VISIBLE);
							} else if (size == 2) {
								txtPercent1.setVisibility(View.VISIBLE);
								txtPercent2.setVisibility(View.VISIBLE);
								percent1.setVisibility(View.VISIBLE);
								percent2.setVisibility(View.VISIBLE);
								percent1.setBackgroundResource(R.drawable.bg_round_left_red);
								percent2.setBackgroundResource(R.drawable.bg_round_right_green);
								category1.setVisibility(View.VISIBLE);
								category2.setVisibility(View.VISIBLE);
							} else if (size == 3) {
								txtPercent1.setVisibility(View.VISIBLE);
								txtPercent2.setVisibility(View.VISIBLE);
								txtPercent3.setVisibility(View.VISIBLE);
								percent1.setVisibility(View.VISIBLE);
								percent2.setVisibility(View.VISIBLE);
								percent3.setVisibility(View.VISIBLE);
								percent1.setBackgroundResource(R.drawable.bg_round_left_red);
								percent2.setBackgroundColor(colorGreen);
								percent3.setBackgroundResource(R.drawable.bg_round_right_yellow);
								category1.setVisibility(View.VISIBLE);
								category2.setVisibility(View.VISIBLE);
								category3.setVisibility(View.VISIBLE);
							} else {
								txtPercent1.setVisibility(View.VISIBLE);
								txtPercent2.setVisibility(View.VISIBLE);
								txtPercent3.setVisibility(View.VISIBLE);
								txtPercent4.setVisibility(View.VISIBLE);
								percent1.setVisibility(View.VISIBLE);
								percent2.setVisibility(View.VISIBLE);
								percent3.setVisibility(View.VISIBLE);
								percent4.setVisibility(View.VISIBLE);
								percent1.setBackgroundResource(R.drawable.bg_round_left_red);
								percent2.setBackgroundColor(colorGreen);
								percent3.setBackgroundColor(colorYellow);
								percent4.setBackgroundResource(R.drawable.bg_round_right_blue);
								category1.setVisibility(View.VISIBLE);
								category2.setVisibility(View.VISIBLE);
								category3.setVisibility(View.VISIBLE);
								category4.setVisibility(View.VISIBLE);
							}
							txtCurrency.setVisibility(View.VISIBLE);
							txtNumber.setVisibility(View.VISIBLE);
							txtCurrency.setText(loginData != null ?
									loginData.currency.getIso2() : "");
							// The total is rounded to a whole number before formatting;
							// getMoneyTotal leaves out the currency, which txtCurrency shows
							// beside it.
							txtNumber.setText(getMoneyTotal(Math.round(body.getData()
									.statistic.total)));
							// Will be used to display line of chart
							// with different weight sum.
							linCategory.setWeightSum(size > 1 ? 4 : 0);
							// Collects the raw percentages in the same order as the slots, for
							// setSnapBarChart to resize.
							ArrayList<Integer> tempPercent = new ArrayList<Integer>();
							for (int i = 0; i < size; i++) {
								SnapStatisticDatum datum = body.getData().statistic.data.get(i);
								tempPercent.add(datum.percentage);
								String categoryName;
								String name = datum.name.toUpperCase();
								// With several categories only the first word of each upper-cased
								// name is kept to fit the narrower slots; for example "FOOD AND
								// DRINK" becomes "FOOD". A single category shows its full name.
								if (size > 1) {
									categoryName = name.split(" ")[0];
								} else {
									categoryName = name;
								}
								String totalCategory = getMoney(Math.round(datum.amount));
								String percentText = String.format("%s%%", datum.percentage.toString());
								if (i == 0) {
									txtPercent1.setText(percentText);
									txtCategory1.setText(categoryName);
									txtTotal1.setText(totalCategory);
								} else if (i == 1) {
									txtPercent2.setText(percentText);
									txtCategory2.setText(categoryName);
									txtTotal2.setText(totalCategory);
								} else if (i == 2) {
									txtPercent3.setText(percentText);
									txtCategory3.setText(categoryName);
									txtTotal3.setText(totalCategory);
								} else {
									txtPercent4.setText(percentText);
									txtCategory4.setText(categoryName);
									txtTotal4.setText(totalCategory);
								}
							}
							setSnapBarChart(tempPercent);
						} else {
							shCategory.setVisibility(View.GONE);
							linEmptyStatistic.setVisibility(View.VISIBLE);
							linPercent.setBackgroundColor(colorGrey);
						}
					}

					@Override
					public void onFailed(int code, String message) {
						isLoading = false;
						spinSpending.setEnabled(true);
						shNumber.stopShimmerAnimation();
						shStats.stopShimmerAnimation();
						shCategory.stopShimmerAnimation();
						shCategory.setVisibility(View.GONE);
						relHistory.setVisibility(View.VISIBLE);
						txtPercent1.setVisibility(View.GONE);
						txtPercent2.setVisibility(View.GONE);
						txtPercent3.setVisibility(View.GONE);
						txtCurrency.setVisibility(View.GONE);
						txtNumber.setVisibility(View.GONE);
						linEmptyStatistic.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * Turns the percentages into layout weights for the bar segments and their labels. Segments
	 * under MINIMUM_GRAPH_WIDTH are raised to it by taking from the larger ones, and any overshoot
	 * above 100 is then cut from the largest. Worked example: [70, 27, 2, 1] has big indexes 0 and
	 * 1 (both at least 9). Index 2 needs 3, so each big segment loses 3/2 = 1, giving [69, 26, 5,
	 * 1]. Index 3 needs 4, so each loses 2, giving [67, 24, 5, 5]. The total is 101, so the
	 * largest drops to 66.
	 */
	private void setSnapBarChart(ArrayList<Integer> tempPercent) {
		// Check if snap percentage is less than minimum width.
		// If percentage less than minimum width,
		// we will check if the needed width is greater than
		// maximum subtract width.
		// Snap percentage that less than minimum width will be
		// increased whiles the snap
		// percentage that great than maximum width will be decreased.
		ArrayList<Integer> indexBigPercents = new ArrayList<>();
		// Big segments are chosen once, from the original values, before any of them are reduced.
		for (int i = 0; i < tempPercent.size(); i++) {
			if (tempPercent.get(i) >= MAXIMUM_SUBTRACT_WIDTH + MINIMUM_GRAPH_WIDTH) {
				indexBigPercents.add(i);
			}
		}
		for (int j = 0; j < tempPercent.size(); j++) {
			if (tempPercent.get(j) < MINIMUM_GRAPH_WIDTH) {
				int increment = MINIMUM_GRAPH_WIDTH - tempPercent.get(j);
				// The division is between ints, so the remainder is dropped before floor. If no
				// segment is big enough, nothing is taken away and only the final 100 cap trims
				// the total.
				Double floorIncrement = Math.floor(indexBigPercents.isEmpty()
						? 0 : increment / indexBigPercents.size());
				for (int anIndexBig : indexBigPercents) {
					tempPercent.set(anIndexBig, tempPercent.get(anIndexBig) - floorIncrement.intValue());
				}
				tempPercent.set(j, MINIMUM_GRAPH_WIDTH);
			}
		}
		int totalPercentage = 0;
		for (int aPercent : tempPercent) {
			totalPercentage += aPercent;
		}
		// indexOf returns the first largest entry, so ties are trimmed at the lowest index.
		if (totalPercentage > 100) {
			int maxPos = tempPercent.indexOf(Collections.max(tempPercent));
			tempPercent.set(maxPos, tempPercent.get(maxPos) - (totalPercentage - 100));
		}
		for (int j = 0; j < tempPercent.size(); j++) {
			// Width 0 with a weight lets the LinearLayout share its width in proportion to the
			// adjusted percentages; the bar segment and its percentage label share the same
			// params, so they line up.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams
					(0, ViewGroup.LayoutParams.MATCH_PARENT, tempPercent.get(j));
			if (j == 0) {
				percent1.setLayoutParams(param);
				txtPercent1.setLayoutParams(param);
			} else if (j == 1) {
				percent2.setLayoutParams(param);
				txtPercent2.setLayoutParams(param);
			} else if (j == 2) {
				percent3.setLayoutParams(param);
				txtPercent3.setLayoutParams(param);
			} else {
				percent4.setLayoutParams(param);
				txtPercent4.setLayoutParams(param);
			}
		}
	}

	/**
	 * Requests the latest snaps for the stored coordinates and fills up to three rows, or shows
	 * the empty or no-connection state.
	 */
	private void loadLastSnapData() {
		SnapLast.Request request = new SnapLast.Request(latitude, longitude);
		Manis.getInstance(getContext()).
				getSnapLast(request, new Callback<RestResponse<SnapLast.Response>>() {
					@Override
					public void onSuccess(int code, RestResponse<SnapLast.Response> body) {
						// Both callbacks do nothing once the fragment is detached, because the
						// view fields and getString need a live attachment.
						if (isAdded()){
							shItem.stopShimmerAnimation();
							shItem.setVisibility(View.VISIBLE);
							txtViewHistory.setVisibility(View.VISIBLE);
							if (body.getData() != null) {
								relHistory.setVisibility(View.VISIBLE);
								txtMerchantName1.setBackgroundColor(colorTrans);
								txtMerchantName2.setBackgroundColor(colorTrans);
								txtMerchantName3.setBackgroundColor(colorTrans);
								txtMerchantCategory1.setBackgroundColor(colorTrans);
								txtMerchantCategory2.setBackgroundColor(colorTrans);
								txtMerchantCategory3.setBackgroundColor(colorTrans);
								txtPoint1.setBackgroundColor(colorTrans);
								txtPoint2.setBackgroundColor(colorTrans);
								txtPoint3.setBackgroundColor(colorTrans);
								txtTime1.setBackgroundColor(colorTrans);
								txtTime2.setBackgroundColor(colorTrans);
								txtTime3.setBackgroundColor(colorTrans);
								// An empty list hides the snap button row and shows the first-snap
								// prompt; a null list gives the same prompt but hides the history
								// block instead.
								if (body.getData().size() == 0) {
									shItem.setVisibility(View.GONE);
									relSnap.setVisibility(View.GONE);
									linEmptySnap.setVisibility(View.VISIBLE);
									txtEmptySnap.setVisibility(View.VISIBLE);
									txtEmptySnap2.setVisibility(View.GONE);
									imgEmptySnap.setImageResource(R.drawable.empty_states_first_snap_img);
								} else if (body.getData().size() == 1) {
									// Each visible row gets a new listener bound to its own snap,
									// so clicks always open the data from the latest load.
									relItem1.setVisibility(View.VISIBLE);
									relItem2.setVisibility(View.GONE);
									relItem3.setVisibility(View.GONE);
									relItem1.setOnClickListener(new itemSnapLastListener(body.getData().get(0)));
								} else if (body.getData().size() == 2) {
									relItem1.setVisibility(View.VISIBLE);
									relItem2.setVisibility(View.VISIBLE);
									relItem3.setVisibility(View.GONE);
									relItem1.setOnClickListener(new itemSnapLastListener(body.getData().get(0)));
									relItem2.setOnClickListener(new itemSnapLastListener(body.getData().get(1)));
								} else {
									relItem1.setVisibility(View.VISIBLE);
									relItem2.setVisibility(View.VISIBLE);
									relItem3.setVisibility(View.VISIBLE);
									relItem1.setOnClickListener(new itemSnapLastListener(body.getData().get(0)));
									relItem2.setOnClickListener(new itemSnapLastListener(body.getData().get(1)));
									relItem3.setOnClickListener(new itemSnapLastListener(body.getData().get(2)));
								}
								// Rows are filled for every returned item; items past the second
								// all go to the third row, so with more than three the last item's
								// values remain.
								for (int i = 0; i < body.getData().size(); i++) {
									if (i == 0) {
										snapItemToView(body.getData().get(i), txtTime1, txtMerchantName1,
												txtMerchantCategory1, txtSnapCurrency, txtPoint1, imgStatSnap1);
									} else if (i == 1) {
										snapItemToView(body.getData().get(i), txtTime2, txtMerchantName2,
												txtMerchantCategory2, txtSnapCurrency2, txtPoint2, imgStatSnap2);
									} else {
										snapItemToView(body.getData().get(i), txtTime3, txtMerchantName3,
												txtMerchantCategory3, txtSnapCurrency3, txtPoint3, imgStatSnap3);
									}
								}
							} else {
								shItem.setVisibility(View.GONE);
								relHistory.setVisibility(View.GONE);
								linEmptySnap.setVisibility(View.VISIBLE);
								txtEmptySnap.setVisibility(View.VISIBLE);
								txtEmptySnap2.setVisibility(View.GONE);
								txtEmptySnap.setText(UtilManis.fromHtml(getString(R.string.hm_gosnap)));
								imgEmptySnap.setImageResource(R.drawable.empty_states_first_snap_img);
							}
						}
					}

					@Override
					public void onFailed(int code, String message) {
						if (isAdded()){
							shItem.stopShimmerAnimation();
							shItem.setVisibility(View.GONE);
							relHistory.setVisibility(View.GONE);
							linEmptySnap.setVisibility(View.VISIBLE);
							// Code 600 and any code other than 200 show the no-connection message
							// and image; a 200 reaching onFailed is treated as having no snaps and
							// shows the first-snap prompt.
							if (code == 600) {
								txtEmptySnap.setVisibility(View.GONE);
								txtEmptySnap2.setVisibility(View.VISIBLE);
								imgEmptySnap.setImageResource(R.drawable.empty_states_no_connection);
								txtEmptySnap2.setText(getString(R.string.error_no_connection));
							} else if (code == 200) {
								shItem.setVisibility(View.GONE);
								relHistory.setVisibility(View.GONE);
								linEmptySnap.setVisibility(View.VISIBLE);
								txtEmptySnap.setVisibility(View.VISIBLE);
								txtEmptySnap2.setVisibility(View.GONE);
								txtEmptySnap.setText(UtilManis.fromHtml(getString(R.string.hm_gosnap)));
								imgEmptySnap.setImageResource(R.drawable.empty_states_first_snap_img);
							} else {
								txtEmptySnap.setVisibility(View.GONE);
								txtEmptySnap2.setVisibility(View.VISIBLE);
								imgEmptySnap.setImageResource(R.drawable.empty_states_no_connection);
								txtEmptySnap2.setText(getString(R.string.error_no_connection));
							}
						}
					}
				});
	}

	/**
	 * Writes one snap into the given row views: relative upload time, store name, category,
	 * currency, rounded receipt amount and a status icon.
	 */
	private void snapItemToView(SnapData snapData, TextView txtTime, TextView txtMerchantName,
								TextView txtMerchantCategory, TextView txtSnapCurrency,
								TextView txtPoint, ImageView imgStatSnap) {
		txtTime.setText(UtilManis.getTimeAgo(snapData.uploaded, getContext()));
		// The store name is cut at the first '@' and trimmed, so "Cafe @ Mall" shows "Cafe".
		String delims = "[@]";
		txtMerchantName.setText(snapData.store.name.split(delims)[0].trim());
		txtMerchantCategory.setText(snapData.store.category.name);
		txtSnapCurrency.setText(loginData != null ? loginData.currency.getIso2() : "");
		// With "RM" currency the amount is shown as a plain rounded integer; otherwise it goes
		// through formatMoney.
		if (loginData != null && loginData.currency.toString().trim().equalsIgnoreCase("RM")) {
			txtPoint.setText(Long.toString(Math.round(snapData.receipt.amount)));
		} else {
			txtPoint.setText(UtilManis.formatMoney(Math.round(snapData.receipt.amount)));
		}
		// Status 1 shows accepted, 2 shows rejected, and any other value shows pending.
		if (snapData.statusType == 1) {
			imgStatSnap.setImageResource(R.drawable.snap_history_accepted);
		} else if (snapData.statusType == 2) {
			imgStatSnap.setImageResource(R.drawable.snap_history_rejected);
		} else {
			imgStatSnap.setImageResource(R.drawable.snap_history_pending);
		}
	}

	private AdapterView.OnItemSelectedListener itemSpinListener =
			new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Positions follow the order built in initData: 0 "tm", 1 "lm", 2 "tw", 3
					// "lw"; any other position leaves the code empty.
					String selectedFilter = "";
					if (position == 0) {
						selectedFilter = "tm";
						ManisApplication.getInstance().
								trackEvent("Fragment Home", "Item Click", "Item This Month");
					} else if (position == 1) {
						selectedFilter = "lm";
						ManisApplication.getInstance().
								trackEvent("Fragment Home", "Item Click", "Item Last Month");
					} else if (position == 2) {
						selectedFilter = "tw";
						ManisApplication.getInstance().
								trackEvent("Fragment Home", "Item Click", "Item This Week");
					} else if (position == 3) {
						selectedFilter = "lw";
						ManisApplication.getInstance().
								trackEvent("Fragment Home", "Item Click", "Item Last Week");
					}
					// Choosing the period already loaded does nothing, which also absorbs the
					// selection callback the spinner makes on first layout.
					if (!filter.equals(selectedFilter)) {
						// While a request is running, the filter field is not changed and a toast
						// asks the user to wait, so the pending response still matches filter.
						if (!isLoading) {
							filter = selectedFilter;
							prepareLoad();
							loadData(filter);
						} else {
							spinSpending.setSelection(position, true);
							Toast.makeText(getContext(), "Please wait until loading finish",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			};

	/**
	 * Formats a category total with its currency prefix. For "RM" the raw rounded number follows
	 * the prefix, for example "RM 1500"; otherwise formatMoney is used. Without loginData the text
	 * starts with a single space.
	 */
	private String getMoney(Long amount) {
		return loginData != null && loginData.currency.toString().trim().equalsIgnoreCase("RM")
				? loginData.currency.getIso2() + " " + amount :
				(loginData != null ? loginData.currency.getIso2() : "") + " " + UtilManis.formatMoney(amount);
	}

	/**
	 * Formats the headline total without a currency; the "RM" check here reads getIso2 rather than
	 * toString.
	 */
	private String getMoneyTotal(Long amount) {
		return loginData != null && loginData.currency.getIso2().trim().equalsIgnoreCase("RM")
				? "" + amount : UtilManis.formatMoney(amount);
	}

	private AbsListView.OnScrollListener listscrollChangeListener =
			new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Swipe-to-refresh is enabled only when the header is the first visible item
					// and its top sits at offset 0, so pulling down inside scrolled content
					// scrolls the list instead of refreshing.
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
				}
			};

	private SwipeRefreshLayout.OnRefreshListener refreshListener
			= new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			((MainActivity) mainActivity).prepareLoadPoint();
			((MainActivity) mainActivity).loadPoint();
			prepareLoad();
			prepareLoadSnap();
			loadData(filter);
			loadLastSnapData();
			// The spinner is dismissed at once; the shimmer placeholders set by prepareLoad and
			// prepareLoadSnap show the progress instead.
			if (swiper.isRefreshing()) {
				swiper.setRefreshing(false);
			}
		}
	};

	private View.OnClickListener snapListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ManisApplication.getInstance().trackEvent("Fragment Home", "Click", "Button Snap");
			Intent intent = new Intent(getContext(), SnapEarnMerchantActivity.class);
			// Started through the activity with request code 500; onActivityResult below reloads
			// the snaps only for that code.
			getActivity().startActivityForResult(intent, 500);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};

	private View.OnClickListener historyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ManisApplication.getInstance().
					trackEvent("Fragment Home", "Click", "Text View History");
			Intent intent = new Intent(getContext(), SnapEarnHistoryActivity.class);
			// Started from the fragment with code 502, which onActivityResult does not handle, so
			// returning from history triggers no reload.
			startActivityForResult(intent, 502);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful result for code 500 reloads the recent snaps, and only while the
		// fragment still has a view, because the reload touches view fields.
		if (requestCode == 500
				&& resultCode == Activity.RESULT_OK
				&& getView() != null) {
			prepareLoadSnap();
			loadLastSnapData();
		}
	}

	/**
	 * Click handler for one recent-snap row; it keeps the SnapData it was built with and opens
	 * SnapHistoryDialog with it under the "snap-data" extra.
	 */
	private class itemSnapLastListener implements View.OnClickListener {

		private SnapData dataItem;

		public itemSnapLastListener(SnapData data) {
			dataItem = data;
		}

		@Override
		public void onClick(View v) {
			ManisApplication.getInstance().trackEvent("Fragment Home", "Item Click", "Item Snap History");
			Intent intent = new Intent(getContext(), SnapHistoryDialog.class);
			// putExtra accepts the object only as Serializable or Parcelable, so SnapData must
			// stay one of these.
			intent.putExtra("snap-data", dataItem);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
		}
	}
}
