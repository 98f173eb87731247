/*
 * Shows a two-tab reward screen in which two header panels swap the child fragment in
 * fr_frame_content between RewardPointsFragment and RewardFreeFragment. The first child is loaded
 * only once the fragment both has its view and is the visible menu page. onViewCreated and
 * setMenuVisibility each check the other's flag, so whichever of them happens last calls initData,
 * and isLoaded limits this to once per instance. stateFragment (0 for points, 1 for free) sets the
 * panel colours and guards both click listeners.
 */
package com.briletro.manis.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;

public class RewardFragment extends Fragment {

    /**
     * Pink marks the selected panel, and the unselected panel gets a semi-transparent black.
     */
    private int colorPink = Color.parseColor("#EB1A4D");
    private int colorBlack = Color.parseColor("#66000000");

    private RelativeLayout relRedeemPoint, relRedeemFree;

    /**
     * Starts at 0, so declareView highlights the points panel even before initData runs.
     */
    private int stateFragment;

    private boolean isCreated = false;
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redeem, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        declareView(view);

        // Set before the check so that a setMenuVisibility(true) arriving later knows the view
        // exists and can load.
        isCreated = true;
        if (isMenuVisible() && !isLoaded)
            initData();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        ManisApplication.getInstance().trackScreenView("Fragment Reward");
        // Visibility can change before onViewCreated has run. In that case onViewCreated loads the
        // child. isLoaded stops the child from being replaced on every later tab switch.
        if (menuVisible && isCreated && !isLoaded)
            initData();
    }

    private void declareView(View view) {
        relRedeemPoint = (RelativeLayout) view.findViewById(R.id.fr_rel_redeempoint);
        relRedeemFree = (RelativeLayout) view.findViewById(R.id.fr_rel_redeemfree);

        // Colours follow stateFragment at view creation, so a recreated view keeps the tab the
        // user last picked highlighted.
        relRedeemPoint.setBackgroundColor(stateFragment == 0 ? colorPink : colorBlack);
        relRedeemFree.setBackgroundColor(stateFragment == 1 ? colorPink : colorBlack);

        relRedeemPoint.setOnClickListener(redeemPointListener);
        relRedeemFree.setOnClickListener(redeemFreeListener);
    }

    private void initData() {
        // Marked loaded first, and the tab is reset to points to match the child that is committed
        // next.
        isLoaded = true;
        stateFragment = 0;
        switchContent(new RewardPointsFragment());
    }

    private View.OnClickListener redeemPointListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only when the free tab is active, so tapping the already selected panel does
            // not recreate the child.
            if (stateFragment == 1) {
                UtilManis.closeKeyboard(getActivity());
                ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button Redeem With Point");
                stateFragment = 0;

                relRedeemPoint.setBackgroundColor(colorPink);
                relRedeemFree.setBackgroundColor(colorBlack);
                switchContent(new RewardPointsFragment());
            }
        }
    };

    private View.OnClickListener redeemFreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirror of the points listener: acts only from the points tab, then swaps colours and
            // the child.
            if (stateFragment == 0) {
                ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button Free Vouchers");
                stateFragment = 1;

                relRedeemPoint.setBackgroundColor(colorBlack);
                relRedeemFree.setBackgroundColor(colorPink);
                switchContent(new RewardFreeFragment());
            }
        }
    };

    /**
     * replace drops whatever child is in the frame. commitAllowingStateLoss lets the switch run
     * after state is saved, and such a change can be lost on restore. Any exception is only
     * printed, and the previous child stays.
     */
    public void switchContent(Fragment fragment) {
        try {
            getChildFragmentManager().beginTransaction().replace(R.id.fr_frame_content, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
