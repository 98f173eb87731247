/*
 * Pairs a status string with the action that reacts to it, so an implementation supplies both the
 * outcome name and its screen behaviour.
 */
package com.briletro.manis.manager.versioning;

import android.content.Context;

import com.briletro.manis.model.Versioning;
import com.briletro.manis.root.BaseActivity;

public interface VersioningStatus {

    String status();

    void showVersioningStatus(Versioning versioningStatus, Context context, BaseActivity baseActivity);
}
