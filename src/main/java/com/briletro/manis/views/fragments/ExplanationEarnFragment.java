/*
 * Shows one fixed onboarding page and records a screen view each time the pager makes it the
 * current page. The whole page comes from its layout; nothing is read or set in code.
 */
package com.briletro.manis.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;

/**
 * Onboarding page: a picture with its title and text, all in the layout.
 */
public class ExplanationEarnFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explanation_earn, container, false);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // The pager also calls this with false for pages it builds off-screen. Tracking only on
        // true, and only once the fragment is attached, counts real views and never runs before it
        // is added.
        if (menuVisible && isAdded()) {
            ManisApplication.getInstance().trackScreenView("Fragment OnBoarding Earn");
        }
    }
}
