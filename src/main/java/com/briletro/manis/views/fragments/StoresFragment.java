/*
 * Hosts two tabs, nearby stores and store categories, and swaps a child fragment into one content
 * frame. Loading waits until the page both has its views and is visible: onViewCreated and
 * setMenuVisibility check isCreated and isLoaded, so initData runs once and shows the nearby tab.
 * After that, each tab button recolours both bars and replaces the content with a new fragment
 * instance. A tap on the tab already shown does nothing.
 */
package com.briletro.manis.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;

public class StoresFragment extends Fragment {
    // 0 = nearby shown, 1 = categories shown
    private int stateFragment;

    private Fragment fragmentStoresNearby;
    private Fragment fragmentStoresCategory;

    private RelativeLayout relNearby;
    private RelativeLayout relCategories;

    /**
     * Selected tabs are pink; unselected ones are black with alpha 0x66, about 40 percent opacity.
     */
    private int colorPink  = Color.parseColor("#EB1A4D");
    private int colorBlack = Color.parseColor("#66000000");

    /**
     * isCreated is set once the views exist, and isLoaded once initData has run, so initData never
     * runs twice for this instance.
     */
    private boolean isCreated = false;
    private boolean isLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stores, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        declareView(view);
        isCreated = true;
        if (isMenuVisible() && !isLoaded) {
            initData();
        }
    }

    /**
     * This can be called before onViewCreated, so isCreated and isLoaded make initData run once
     * and only after the views exist; onViewCreated then runs it for a page that is already
     * visible. The screen view is tracked on every call, including when the page is hidden.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        ManisApplication.getInstance().trackScreenView("Fragment Stores");

        if(menuVisible) {
            if(isCreated && !isLoaded) {
                initData();
            }
        }
    }


    private void declareView(View view) {
        relNearby       = view.findViewById(R.id.fs_rel_nearme);
        relCategories   = view.findViewById(R.id.fs_rel_categories);

        // Colours follow stateFragment, so a recreated view keeps the current tab highlighted;
        // before any switch it is 0 and nearby is pink.
        relNearby.setBackgroundColor(stateFragment == 0 ? colorPink : colorBlack);
        relCategories.setBackgroundColor(stateFragment == 1 ? colorPink : colorBlack);

        relNearby.setOnClickListener(nearbyListener);
        relCategories.setOnClickListener(categoriesListener);
    }


    private void initData() {
        isLoaded                = true;
        fragmentStoresNearby    = new StoresNearbyFragment();
        // This categories instance is not shown here; the first switch to categories creates and
        // shows a new one.
        fragmentStoresCategory  = new StoresCategoryFragment();
        stateFragment           = 0;
        // commitAllowingStateLoss lets this run from setMenuVisibility even after state is saved,
        // at the cost that the transaction may not be restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fs_frame_content, fragmentStoresNearby).commitAllowingStateLoss();
    }


    private View.OnClickListener nearbyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only when categories is shown, so repeated taps on nearby don't recreate its
            // fragment.
            if(stateFragment == 1) {
                ManisApplication.getInstance().trackEvent("Fragment Stores", "Click", "Button Nearby");
                stateFragment = 0;

                relNearby.setBackgroundColor(colorPink);
                relCategories.setBackgroundColor(colorBlack);

                fragmentStoresNearby = new StoresNearbyFragment();
                switchContent(fragmentStoresNearby);
            }
        }
    };
    private View.OnClickListener categoriesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(stateFragment == 0) {
                // Closes the keyboard before leaving the nearby tab.
                UtilManis.closeKeyboard(getActivity());
                ManisApplication.getInstance().trackEvent("Fragment Stores", "Click", "Button Categories");
                stateFragment = 1;

                relNearby.setBackgroundColor(colorBlack);
                relCategories.setBackgroundColor(colorPink);

                fragmentStoresCategory = new StoresCategoryFragment();
                switchContent(fragmentStoresCategory);
            }
        }
    };
    /**
     * Replaces whatever is in the content frame; no back-stack entry is added, so Back does not
     * return to the previous tab.
     */
    public void switchContent(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.fs_frame_content, fragment).commit();
    }
}
