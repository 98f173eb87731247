/*
 * Lets the member crop a picked image before scanning. The image is decoded from the content Uri
 * in the arguments and shown in a CropImageView. Done turns the cropped bitmap into a Uri through
 * the scan library's Utils.getUri, then returns that Uri to the host, or shows an error message,
 * on the main thread.
 */
package com.briletro.manis.views.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.briletro.manis.R;
import com.briletro.manis.utils.CropImageView;
import com.scanlibrary.IScanner;
import com.scanlibrary.Utils;

import java.io.InputStream;

/**
 * Shows the picked receipt ("selectedBitmap" Uri in the arguments) under a frame whose corners the
 * member drags to the part to keep; Done hands that part back to the scan host through
 * IScanner.onScanFinish.
 */
public class CropImageFragment extends Fragment {

    private CropImageView imgReceipt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_image, container, false);
        imgReceipt = (CropImageView) view.findViewById(R.id.ci_img_receipt);
        Button btnDone = (Button) view.findViewById(R.id.ci_btn_done);

        // The arguments must hold the Uri; a null or unreadable one leaves the view with no
        // bitmap.
        imgReceipt.setImageBitmap(loadBitmap((Uri) getArguments().getParcelable("selectedBitmap")));

        btnDone.setOnClickListener(doneListener);
        return view;
    }

    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Try-with-resources closes the stream whether decoding works or fails.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            // Decodes at full size, with no sampling.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any error, such as a missing file or a refused permission, ends in null rather than
            // a crash.
            e.printStackTrace();
            return null;
        }
    }

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utils.getUri(imgReceipt.getCroppedBitmap(), new Utils.GetUriCallback() {
                @Override
                public void onSuccess(final Uri uri) {
                    // Posted to the main looper so the host's UI work runs on the main thread,
                    // whichever thread delivers the Uri. The host activity must implement
                    // IScanner, or the cast fails.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ((IScanner) getActivity()).onScanFinish(uri);
                        }
                    });
                }

                @Override
                public void onFailed(final String errMessage) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The toast is posted to the main thread for the same reason.
                            Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    };
}
