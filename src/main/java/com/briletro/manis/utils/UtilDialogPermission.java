package com.briletro.manis.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Adds no behaviour of its own. Each constructor passes its arguments unchanged to Dialog.
 */
public class UtilDialogPermission extends Dialog {
    /**
     * Creates a dialog window that uses the default dialog theme.
     * <p>
     * The supplied {@code context} is used to obtain the window manager and
     * base theme used to present the dialog.
     *
     * @param context the context in which the dialog should run
     */
    public UtilDialogPermission(Context context) {
        super(context);
    }

    /**
     * Creates a dialog window that uses a custom dialog style.
     * <p>
     * The supplied {@code context} is used to obtain the window manager and
     * base theme used to present the dialog.
     * <p>
     * The supplied {@code theme} is applied on top of the context's theme.
     *
     * @param context    the context in which the dialog should run
     * @param themeResId a style resource describing the theme to use for the
     *                   window
     */
    public UtilDialogPermission(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Creates a dialog window that uses the default dialog theme.
     * <p>
     * The supplied {@code context} is used to obtain the window manager and
     * base theme used to present the dialog.
     *
     * @param context  the context in which the dialog should run
     * @param cancelable    whether the dialog is cancelable
     * @param cancelListener    the listener will be called when the dialog is canceled
     */
    protected UtilDialogPermission(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Protected, so only subclasses and classes in this package can set the cancel behaviour
        // at construction.
        super(context, cancelable, cancelListener);
    }
}
