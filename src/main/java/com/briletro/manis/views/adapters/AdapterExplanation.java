/*
 * Gives the onboarding pager its own adapter type while keeping AdapterHolder's behaviour: one
 * page for each fragment in the list.
 */
package com.briletro.manis.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The onboarding pages, in the order given: the same pager adapter as AdapterHolder.
 */
public class AdapterExplanation extends AdapterHolder {

    public AdapterExplanation(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
