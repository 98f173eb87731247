// Stand-in for scanlibrary's IScanner (stubs/): what a scan host does with a picked image and with
// the finished (cropped) scan.
package com.scanlibrary;

import android.net.Uri;

public interface IScanner {
    void onBitmapSelect(Uri uri);

    void onScanFinish(Uri uri);
}
