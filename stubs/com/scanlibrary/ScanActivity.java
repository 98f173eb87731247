// Stand-in for scanlibrary's ScanActivity (stubs/): the base of a scan host screen. Picking,
// cropping and handing back the scan are the subclass's (the app's) work through IScanner and Utils,
// so the base adds no members of its own.
package com.scanlibrary;

import android.app.Activity;

public abstract class ScanActivity extends Activity implements IScanner {
}
