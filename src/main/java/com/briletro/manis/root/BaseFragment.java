package com.briletro.manis.root;

import android.support.v4.app.Fragment;

/**
 * Base of the newer fragments.
 */
public class BaseFragment extends Fragment {
}
