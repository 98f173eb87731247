/*
 * Connects ReedemFragment's view fields to views looked up by id in the inflated layout. It also
 * wires the filter and sort buttons to onClickFilter and onClickSort through
 * DebouncingOnClickListener. The constructor runs on the UI thread with the fragment's root view.
 * unbind reverses this work by nulling every field and removing both click listeners, and it may
 * be called only once.
 */
package com.briletro.manis.mvp.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class ReedemFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind is detected.
     */
    private ReedemFragment target;

    /**
     * The filter button view, kept so unbind can remove its click listener after the fragment
     * field is nulled.
     */
    private View view2131820891;

    /**
     * The sort button view, which has no field in the fragment, so this reference is the only way
     * unbind can reach it.
     */
    private View view2131821554;

    @UiThread
    public ReedemFragment_ViewBinding(final ReedemFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted text names the field in the error message.
        target.progressRedeem = Utils.findRequiredViewAsType(source, R.id.progress_redeem, "field 'progressRedeem'", ProgressBar.class);
        target.recyclerRedeem = Utils.findRequiredViewAsType(source, R.id.recycler_redeem, "field 'recyclerRedeem'", RecyclerView.class);
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
        target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty_txt, "field 'txtEmpty'", TextView.class);
        target.linearEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'linearEmpty'", LinearLayout.class);
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'imgEmpty'", ImageView.class);
        target.viewAnim = Utils.findRequiredViewAsType(source, R.id.frf_animator, "field 'viewAnim'", ViewAnimator.class);
        target.swipeReward = Utils.findRequiredViewAsType(source, R.id.swipe_reward, "field 'swipeReward'", SwipeRefreshLayout.class);
        target.relProgress = Utils.findRequiredViewAsType(source, R.id.rel_progress, "field 'relProgress'", RelativeLayout.class);
        // btn_filter needs both a field and a click handler, so it is found once as a plain View
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onClickFilter'");
        target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", LinearLayout.class);
        view2131820891 = view;
        // The debouncing listener drops extra clicks that arrive before the first one has been
        // handled, so a quick double tap opens the filter screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilter();
            }
        });
        target.filterImage = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'filterImage'", ImageView.class);
        target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filter_txt, "field 'filterTxt'", TextView.class);
        // btn_sort is looked up only for its click handler.
        view = Utils.findRequiredView(source, R.id.btn_sort, "method 'onClickSort'");
        view2131821554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSort();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReedemFragment target = this.target;
        // A second call throws instead of failing later on the already-nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressRedeem = null;
        target.recyclerRedeem = null;
        target.svSearch = null;
        target.txtEmpty = null;
        target.linearEmpty = null;
        target.imgEmpty = null;
        target.viewAnim = null;
        target.swipeReward = null;
        target.relProgress = null;
        target.btnFilter = null;
        target.filterImage = null;
        target.filterTxt = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // click handlers.
        view2131820891.setOnClickListener(null);
        view2131820891 = null;
        view2131821554.setOnClickListener(null);
        view2131821554 = null;
    }
}
