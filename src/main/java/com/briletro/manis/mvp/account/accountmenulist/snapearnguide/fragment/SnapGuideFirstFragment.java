/*
 * Runs the first page of the snap guide as an entrance animation. While the view is built, the
 * white oval is pushed down, the red oval and the three icons are pushed left, and every text and
 * the next button are made fully transparent. doAnimation then slides the shapes back and fades
 * the rest in. On a fresh start the animation runs 700 ms after the view is built, and again each
 * time the pager makes the page visible; when the page is hidden, the running set is ended and the
 * views are put back at the recorded start positions. The terms text opens a terms dialog, and the
 * next button asks the host activity for page 1.
 */
package com.briletro.manis.mvp.account.accountmenulist.snapearnguide.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConfigManager;
import com.briletro.manis.helper.UtilManis;
import com.briletro.manis.mvp.account.accountmenulist.snapearnguide.SnapGuideActivity;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseFragment;
import com.briletro.manis.service.manis.requestbodyv2.bodysuper.RequestBody;
import com.briletro.manis.service.manis.requestbodyv2.bodysuper.RequestBodyBuilder;
import com.briletro.manis.service.manis.requestbodyv2.data.ManisTncData;
import com.briletro.manis.view.dialog.term.TermDialog;

import java.util.HashMap;

public class SnapGuideFirstFragment extends BaseFragment {

    private SnapGuideActivity snapGuideActivity;
    private View viewOvalRedFirst;
    private View viewOvalWhiteFirst;
    private TextView textViewTitleFirst;
    private TextView textViewDetailFirst;
    private ImageView imageViewStoreFirst;
    private ImageView imageViewSnapFirst;
    private ImageView imageViewReceiptFirst;
    private TextView textViewStoreFirst;
    private TextView textViewSnapFirst;
    private TextView textViewReceiptFirst;
    private TextView textViewTerms;
    private Button buttonNextFirst;
    private TextView textViewExplanationFirst;
    /**
     * Set only in onViewCreated, so setMenuVisibility ignores visibility changes that arrive
     * before the views exist.
     */
    private boolean isCreated = false;
    private AnimatorSet mAnimatorSet;
    /**
     * Start positions keyed by view, filled by getOriginalXYValues and read back by
     * setViewsInOriginalPosition; the X map holds the red oval and the three icons, the Y map
     * holds only the white oval.
     */
    private HashMap<View, Float> mOriginalXValuesMap = new HashMap<>();
    private HashMap<View, Float> mOriginalYValuesMap = new HashMap<>();
    /**
     * Created only on a fresh start, so after a state restore it stays null and onDestroyView has
     * nothing to cancel.
     */
    private Handler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SnapGuideActivity or this cast throws; the reference is kept for the
        // next button.
        snapGuideActivity = (SnapGuideActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snapguide_first, container, false);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreated = true;
        // Without an arguments bundle this throws, and a missing key gives 0; the position is
        // stored as the view's tag.
        int position = getArguments().getInt("com.briletro.manis.ARG_POSITION");
        view.setTag(position);
    }

    private void initView(View view, Bundle savedInstanceState) {
        textViewTitleFirst = view.findViewById(R.id.textview_title);
        textViewDetailFirst = view.findViewById(R.id.textview_detail);
        viewOvalRedFirst = view.findViewById(R.id.view_oval_red);
        imageViewStoreFirst = view.findViewById(R.id.imageview_store);
        imageViewSnapFirst = view.findViewById(R.id.imageview_snap);
        imageViewReceiptFirst = view.findViewById(R.id.imageview_receipt);
        textViewStoreFirst = view.findViewById(R.id.textview_store);
        textViewSnapFirst = view.findViewById(R.id.textview_snap);
        textViewReceiptFirst = view.findViewById(R.id.textview_receipt);
        textViewTerms = view.findViewById(R.id.textview_terms);
        viewOvalWhiteFirst = view.findViewById(R.id.view_oval_white);
        buttonNextFirst = view.findViewById(R.id.button_next);
        textViewExplanationFirst = view.findViewById(R.id.textview_explanation);

        textViewExplanationFirst.setText(UtilManis.fromHtml(getString(R.string.snapguide_first_explanation)));
        textViewReceiptFirst.setText(UtilManis.fromHtml(getString(R.string.snapguide_first_receipt)));
        textViewTerms.setText(UtilManis.fromHtml(getString(R.string.snapguide_first_terms)));

        buttonNextFirst.setOnClickListener(nextListener);
        textViewTerms.setOnClickListener(termListener);

        // Shifting must come before the capture posted below, so the captured values are the
        // shifted ones that the animation starts from.
        initializeFirstPosition();
        // Hides the texts before the first frame, so they can only appear through the fade-in.
        initializeStateView();

        // Capture the shifted start positions once the layout has been applied
        view.post(() -> getOriginalXYValues());
        // After a restore no delayed start is scheduled; the page then animates only when
        // setMenuVisibility(true) arrives.
        if (savedInstanceState == null) {
            mHandler = new Handler();
            mHandler.postDelayed(() -> {
                // Re-records the white oval's Y just before the first run, replacing the value
                // captured by the posted call.
                mOriginalYValuesMap.put(viewOvalWhiteFirst, viewOvalWhiteFirst.getY());
                doAnimation();
            }, 700);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending delayed start so it cannot touch views that are being destroyed.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private View.OnClickListener termListener = view -> {
        // The dialog is shown first, then given the activity and asked to load the terms titled
        // "Terms of Use" using the request from setRequestBody; a click analytics event is
        // recorded afterwards.
        TermDialog dialog = new TermDialog(getActivity());
        dialog.setIsManisLegal(false);
        dialog.show();
        dialog.setActivity((BaseActivity) getActivity());
        RequestBody requestBody = setRequestBody(getContext());
        dialog.getTermPresenter().loadTerm(requestBody, "Terms of Use");
        getAnalyticManager().trackEvent(ConfigManager.Analytic.Category.SNAP_GUIDE_FIRST_FRAGMENT,
                ConfigManager.Analytic.Action.CLICK, "Text Terms");
    };

    /**
     * Index 1 is the next guide page; the switch itself is done by the host activity.
     */
    private View.OnClickListener nextListener = view ->
            snapGuideActivity.switchToFragment(1);

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Becoming visible after creation replays the entrance. Becoming hidden first ends any
        // running set, which jumps its animators to their end values, and only then restores the
        // start positions, so the next replay begins from the shifted layout.
        if (visible && isCreated) {
            doAnimation();
        } else if (!visible && isCreated) {
            if (mAnimatorSet != null)
                mAnimatorSet.end();

            setViewsInOriginalPosition();
        }
    }

    /**
     * Runs after layout, so the positions include the shift applied by initializeFirstPosition,
     * and these are the positions the page is reset to.
     */
    private void getOriginalXYValues() {
        mOriginalYValuesMap.put(viewOvalWhiteFirst, viewOvalWhiteFirst.getY());
        mOriginalXValuesMap.put(viewOvalRedFirst, viewOvalRedFirst.getX());
        mOriginalXValuesMap.put(imageViewStoreFirst, imageViewStoreFirst.getX());
        mOriginalXValuesMap.put(imageViewSnapFirst, imageViewSnapFirst.getX());
        mOriginalXValuesMap.put(imageViewReceiptFirst, imageViewReceiptFirst.getX());
    }

    /**
     * Puts each view back at the value captured by getOriginalXYValues and hides the texts again,
     * recreating the state doAnimation expects at its start.
     */
    private void setViewsInOriginalPosition() {
        if (mOriginalXValuesMap != null && mOriginalYValuesMap != null) {
            viewOvalWhiteFirst.setY(mOriginalYValuesMap.get(viewOvalWhiteFirst));
            viewOvalRedFirst.setX(mOriginalXValuesMap.get(viewOvalRedFirst));
            imageViewStoreFirst.setX(mOriginalXValuesMap.get(imageViewStoreFirst));
            imageViewSnapFirst.setX(mOriginalXValuesMap.get(imageViewSnapFirst));
            imageViewReceiptFirst.setX(mOriginalXValuesMap.get(imageViewReceiptFirst));
            initializeStateView();
        }
    }

    private void initializeStateView() {
        textViewTitleFirst.setAlpha(0f);
        textViewDetailFirst.setAlpha(0f);
        textViewStoreFirst.setAlpha(0f);
        textViewSnapFirst.setAlpha(0f);
        textViewReceiptFirst.setAlpha(0f);
        textViewTerms.setAlpha(0f);
        buttonNextFirst.setAlpha(0f);
        textViewExplanationFirst.setAlpha(0f);
    }

    private void initializeFirstPosition() {
        // Each shift is read from an integer resource, and doAnimation moves each view back by the
        // same resource, so both methods use matching offsets. For example, with moveXSSR of 100,
        // an icon laid out at x 300 ends up at 200 after this step and is animated from 200 back
        // to 300.
        viewOvalWhiteFirst.setY(viewOvalWhiteFirst.getY() + getResources().getInteger(R.integer.moveYOvalWhite));
        viewOvalRedFirst.setX(viewOvalRedFirst.getX() - getResources().getInteger(R.integer.moveXovalRed));
        imageViewStoreFirst.setX(imageViewStoreFirst.getX() - getResources().getInteger(R.integer.moveXSSR));
        imageViewSnapFirst.setX(imageViewSnapFirst.getX() - getResources().getInteger(R.integer.moveXSSR));
        imageViewReceiptFirst.setX(imageViewReceiptFirst.getX() - getResources().getInteger(R.integer.moveXSSR));
    }

    public void doAnimation() {
        // Each slide starts from the view's current position and moves by the resource offset, so
        // it lands on the laid-out position only when the view starts at its shifted position.
        ObjectAnimator animatorOvalWhite = ObjectAnimator.ofFloat(viewOvalWhiteFirst, "y",
                viewOvalWhiteFirst.getY(), viewOvalWhiteFirst.getY() - getResources().getInteger(R.integer.moveYOvalWhite));
        animatorOvalWhite.setDuration(800);

        ObjectAnimator animatorOvalRed = ObjectAnimator.ofFloat(viewOvalRedFirst, "x",
                viewOvalRedFirst.getX(), viewOvalRedFirst.getX() + getResources().getInteger(R.integer.moveXovalRed));
        animatorOvalRed.setDuration(800);

        ObjectAnimator animatorTitle = ObjectAnimator.ofFloat(textViewTitleFirst, "alpha", 0f, 1f);
        animatorTitle.setDuration(1200);

        ObjectAnimator animatorDetail = ObjectAnimator.ofFloat(textViewDetailFirst, "alpha", 0f, 1f);
        animatorDetail.setDuration(700);

        ObjectAnimator animatorStore = ObjectAnimator.ofFloat(imageViewStoreFirst, "X",
                imageViewStoreFirst.getX(), imageViewStoreFirst.getX() + getResources().getInteger(R.integer.moveXSSR));
        animatorStore.setDuration(900);

        ObjectAnimator animatorSnap = ObjectAnimator.ofFloat(imageViewSnapFirst, "X",
                imageViewSnapFirst.getX(), imageViewSnapFirst.getX() + getResources().getInteger(R.integer.moveXSSR));
        animatorSnap.setDuration(900);

        ObjectAnimator animatorReceipt = ObjectAnimator.ofFloat(imageViewReceiptFirst, "X",
                imageViewReceiptFirst.getX(), imageViewReceiptFirst.getX() + getResources().getInteger(R.integer.moveXSSR));
        animatorReceipt.setDuration(900);

        ObjectAnimator animatorTextStore = ObjectAnimator.ofFloat(textViewStoreFirst, "alpha", 0f, 1f);
        animatorTextStore.setDuration(700);

        ObjectAnimator animatorTextSnap = ObjectAnimator.ofFloat(textViewSnapFirst, "alpha", 0f, 1f);
        animatorTextSnap.setDuration(700);

        ObjectAnimator animatorTextReceipt = ObjectAnimator.ofFloat(textViewReceiptFirst, "alpha", 0f, 1f);
        animatorTextReceipt.setDuration(700);

        ObjectAnimator animatorTerms = ObjectAnimator.ofFloat(textViewTerms, "alpha", 0f, 1f);
        animatorTerms.setDuration(700);

        ObjectAnimator animatorButtonNext = ObjectAnimator.ofFloat(buttonNextFirst, "alpha", 0f, 1f);
        animatorButtonNext.setDuration(400);

        ObjectAnimator animatorExplanation = ObjectAnimator.ofFloat(textViewExplanationFirst, "alpha", 0f, 1f);
        animatorExplanation.setDuration(400);

        // All animators play together, and the start delays set the order. The white oval moves
        // from 0 to 800 ms, and the red oval and the title begin at 500 ms. The icons start 400 ms
        // apart, at 800, 1200 and 1600 ms, and each icon's label fades in 600 ms after its icon
        // starts. The explanation finishes last, at 3200 ms (2800 + 400).
        mAnimatorSet = new AnimatorSet();
        animatorOvalRed.setStartDelay(500);
        animatorTitle.setStartDelay(500);
        animatorDetail.setStartDelay(1100);
        animatorStore.setStartDelay(800);
        animatorSnap.setStartDelay(1200);
        animatorReceipt.setStartDelay(1600);
        animatorTextStore.setStartDelay(1400);
        animatorTextSnap.setStartDelay(1800);
        animatorTextReceipt.setStartDelay(2200);
        animatorTerms.setStartDelay(2600);
        animatorButtonNext.setStartDelay(2600);
        animatorExplanation.setStartDelay(2800);


        mAnimatorSet.play(animatorOvalWhite)
                .with(animatorOvalRed)
                .with(animatorTitle)
                .with(animatorDetail)
                .with(animatorStore)
                .with(animatorSnap)
                .with(animatorReceipt)
                .with(animatorTextStore)
                .with(animatorTextSnap)
                .with(animatorTextReceipt)
                .with(animatorTerms)
                .with(animatorButtonNext)
                .with(animatorExplanation);
        // The set is kept in mAnimatorSet so setMenuVisibility can end it when the page is hidden.
        mAnimatorSet.start();
    }

    private RequestBody setRequestBody(Context context) {
        // Builds the request the terms presenter loads: command "Miscellaneous", function
        // "legalHelp", and a ManisTncData carrying the fixed type string.
        ManisTncData dataParam = new ManisTncData();
        dataParam.setType("tnc_sne");
        return new RequestBodyBuilder(context)
                .setCommand("Miscellaneous")
                .setFunction("legalHelp")
                .setData(dataParam)
                .create();
    }
}
