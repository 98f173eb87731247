/*
 * The text comes from build, which is given the activity so that an entry can read values from it.
 */
package com.briletro.manis.manager.accountlistsettingsabout;

import android.app.Activity;

/**
 * An entry of the about menu: its name and the text shown beside it (e.g. the app's build).
 */
public interface AccountListSettingsAbout {

    String name();

    String build(Activity activity);
}
