/*
 * A FrameLayout that keeps a reference to its BaseActivity when it is created directly with one.
 */
package com.briletro.manis.root;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the newer screen parts built as views: they reach their host activity through
 * getBaseActivity().
 */
public class BaseView extends FrameLayout {

    private BaseActivity baseActivity;

    public BaseView(Context context) {
        super(context);
        // Any other context, including one that wraps the activity, leaves baseActivity null, so
        // getBaseActivity can return null.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }
}
