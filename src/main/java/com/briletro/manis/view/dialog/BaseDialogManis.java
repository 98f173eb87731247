/*
 * A Dialog subclass that keeps the BaseActivity it was built with, so subclasses can reach that
 * activity's own members rather than a plain Context.
 */
package com.briletro.manis.view.dialog;

import android.app.Dialog;

import com.briletro.manis.root.BaseActivity;

/**
 * Base of the newer dialogs, shown over a BaseActivity.
 */
public class BaseDialogManis extends Dialog {

    private final BaseActivity baseActivity;

    public BaseDialogManis(BaseActivity baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }
}
