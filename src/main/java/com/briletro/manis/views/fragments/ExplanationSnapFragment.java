/*
 * Plays a bundled looping video in a VideoView and hides a placeholder frame one second after the
 * player is prepared. Playback starts from onActivityCreated, from onResume while the menu is
 * visible, and from setMenuVisibility once the view exists, so the clip restarts each time the
 * page becomes visible.
 */
package com.briletro.manis.views.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;

public class ExplanationSnapFragment extends Fragment
{
    private VideoView vvSnap;
    /**
     * Set in onViewCreated; until then vvSnap and flPlaceHolder are unbound and startVideo must
     * not run.
     */
    private boolean isCreated = false;
    private boolean isLoaded = false;
    private FrameLayout flPlaceHolder;

    private int stopPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_explanation_snap, container, false);
        vvSnap =(VideoView) view.findViewById(R.id.exp_vv_snap);
        flPlaceHolder =(FrameLayout) view.findViewById(R.id.exp_fl_placeholder);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        startVideo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        isCreated = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(isMenuVisible())
        {
            startVideo();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(isCreated && isLoaded)
        {
            vvSnap.stopPlayback();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);

        // setMenuVisibility can be called before the view exists, when vvSnap is still null, so
        // isCreated guards the start.
        if(menuVisible && isCreated)
        {
            ManisApplication.getInstance().trackScreenView("Fragment OnBoarding Snap");
            startVideo();
        }
    }

    private void startVideo()
    {
        vvSnap.setVideoURI(Uri.parse("android.resource://"+getContext().getPackageName()+"/"+ R.raw.sampleloop));
        vvSnap.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                // The placeholder stays over the video for one second after the clip is ready,
                // then is removed from layout.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        flPlaceHolder.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        vvSnap.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                // Returning false marks the error as not handled here, leaving VideoView's own
                // error handling in place.
                return false;
            }
        });

        // start() is posted one second after setup whether or not preparation has finished, on the
        // Handler of the calling thread.
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                vvSnap.start();
            }
        }, 1000);
    }
}
