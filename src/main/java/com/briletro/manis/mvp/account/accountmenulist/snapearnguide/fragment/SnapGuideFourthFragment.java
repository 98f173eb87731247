/*
 * Runs a timed guide animation for one page of a paged guide, restarting it each time the page
 * becomes visible and resetting it when the page is hidden. After inflation, initView puts the
 * animated views into a shrunken or transparent start state and, once the view has been laid out,
 * records their scale values in two maps keyed by view. setMenuVisibility drives the cycle. It
 * plays a fresh AnimatorSet when the page is shown, and when hidden it ends that set, then
 * restores the recorded scales and alphas. Tapping the next button closes the host activity with a
 * slide transition.
 */
package com.briletro.manis.mvp.account.accountmenulist.snapearnguide.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;

import java.util.HashMap;

public class SnapGuideFourthFragment extends Fragment {

    private View viewOvalWhiteFifth;
    private View viewOvalWhite2Fifth;
    private View imageViewReceiptBorderFifth;
    private View viewOvalSlateFifth;
    private View imageViewReceiptDetectionFifth;
    private TextView textViewTitleFifth;
    private ImageView imageViewReceiptFifth;
    private ImageView imageViewCorrectFifth, imageViewIncorrectFifth;
    private TextView textviewDetailFifth;
    private Button buttonNextFourth;
    private TextView textViewExplanationFifth;
    /**
     * Set only in onViewCreated, because setMenuVisibility may be called before onCreateView has
     * run, while every view field is still null.
     */
    private boolean isCreated = false;
    /**
     * X scales live in this map and Y scales in the one below, both keyed by the same views;
     * getOriginalYValues fills them and setViewsInOriginalPosition reads them back.
     */
    private HashMap<View, Float> mOriginalXValuesMap = new HashMap<>();
    private HashMap<View, Float> mOriginalYValuesMap = new HashMap<>();
    /**
     * Holds the set started by the most recent doAnimation so it can be ended when the page is
     * hidden; it stays null until the first play.
     */
    private AnimatorSet mAnimatorSet;

    /**
     * Finishes the whole host activity rather than moving to another page, and replaces the
     * default exit animation with a slide.
     */
    private View.OnClickListener nextListener = v -> {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snapguide_fourth, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isCreated = true;
        // Stores this page's position as the view's tag; getArguments must be non-null, and a
        // missing key gives 0.
        view.setTag(getArguments().getInt("com.briletro.manis.ARG_POSITION"));
    }

    private void initView(View view) {
        textViewTitleFifth = (TextView) view.findViewById(R.id.textview_title);
        textviewDetailFifth = (TextView) view.findViewById(R.id.textview_detail);

        viewOvalWhiteFifth = view.findViewById(R.id.view_oval_white);
        viewOvalWhite2Fifth = view.findViewById(R.id.view_oval_white2);
        viewOvalSlateFifth = view.findViewById(R.id.view_oval_slate);
        imageViewReceiptFifth = (ImageView) view.findViewById(R.id.imageview_receipt);
        imageViewCorrectFifth = (ImageView) view.findViewById(R.id.imageview_correct);
        imageViewIncorrectFifth = (ImageView) view.findViewById(R.id.imageview_incorrect);
        imageViewReceiptBorderFifth = view.findViewById(R.id.view_border);
        imageViewReceiptDetectionFifth = view.findViewById(R.id.view_detection);

        buttonNextFourth = (Button) view.findViewById(R.id.button_next);
        textViewExplanationFifth = (TextView) view.findViewById(R.id.textview_explanation);
        textViewExplanationFifth.setText(UtilManis.fromHtml(getString(R.string.snapguide_fifth_explanation)));

        buttonNextFourth.setOnClickListener(nextListener);
        // The start state must be applied before the post below, so that the recorded values are
        // these start values rather than full size.
        initializeFirstPosition();
        initializeStateView();
        // Posted so the recording runs after the current layout pass, by which time
        // initializeFirstPosition has already shrunk the views.
        view.post(() -> getOriginalYValues());
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        //If the fragment is visible, play the animation
        if (menuVisible && isCreated) {
            doAnimation();
        } else if (!menuVisible && isCreated) {
            // Ending first stops running animators from writing values after the reset below;
            // end() jumps them to their final values, which the reset then overwrites.
            if (mAnimatorSet != null) mAnimatorSet.end();
            setViewsInOriginalPosition();
        }
    }

    /**
     * Records scales for the four views that doAnimation grows. Because it runs after
     * initializeFirstPosition, it stores 0.5 for the second white oval and 0 for the receipt,
     * border and incorrect mark, not their full size of 1.
     */
    private void getOriginalYValues() {
        mOriginalXValuesMap.put(viewOvalWhite2Fifth, viewOvalWhite2Fifth.getScaleX());
        mOriginalYValuesMap.put(viewOvalWhite2Fifth, viewOvalWhite2Fifth.getScaleY());

        mOriginalXValuesMap.put(imageViewReceiptBorderFifth, imageViewReceiptBorderFifth.getScaleX());
        mOriginalYValuesMap.put(imageViewReceiptBorderFifth, imageViewReceiptBorderFifth.getScaleY());

        mOriginalXValuesMap.put(imageViewReceiptFifth, imageViewReceiptFifth.getScaleX());
        mOriginalYValuesMap.put(imageViewReceiptFifth, imageViewReceiptFifth.getScaleY());

        mOriginalXValuesMap.put(imageViewIncorrectFifth, imageViewIncorrectFifth.getScaleX());
        mOriginalYValuesMap.put(imageViewIncorrectFifth, imageViewIncorrectFifth.getScaleY());
    }

    /**
     * Brings the scaled views back to the recorded start scales so the next doAnimation can grow
     * them again. For example, the second white oval goes from 1.0 back to 0.5.
     */
    private void setViewsInOriginalPosition() {
        if (mOriginalXValuesMap != null & mOriginalYValuesMap != null) {
            viewOvalWhite2Fifth.setScaleX(mOriginalXValuesMap.get(viewOvalWhite2Fifth));
            viewOvalWhite2Fifth.setScaleY(mOriginalYValuesMap.get(viewOvalWhite2Fifth));

            imageViewReceiptBorderFifth.setScaleX(mOriginalXValuesMap.get(imageViewReceiptBorderFifth));
            imageViewReceiptBorderFifth.setScaleY(mOriginalYValuesMap.get(imageViewReceiptBorderFifth));

            imageViewReceiptFifth.setScaleX(mOriginalXValuesMap.get(imageViewReceiptFifth));
            imageViewReceiptFifth.setScaleY(mOriginalYValuesMap.get(imageViewReceiptFifth));

            imageViewIncorrectFifth.setScaleX(mOriginalXValuesMap.get(imageViewIncorrectFifth));
            imageViewIncorrectFifth.setScaleY(mOriginalYValuesMap.get(imageViewIncorrectFifth));

            // The alpha animators leave the detection, correct and slate views at 1, so they are
            // hidden again here.
            initializeStateView();
        }
    }

    /**
     * Title and detail are not reset here because their animators start explicitly from 0.
     */
    private void initializeStateView() {
        imageViewReceiptDetectionFifth.setAlpha(0f);
        imageViewCorrectFifth.setAlpha(0f);
        viewOvalSlateFifth.setAlpha(0f);
    }

    /**
     * Start scales that doAnimation grows to 1.0: the oval starts at half size, and the receipt,
     * border and incorrect mark start invisible at 0.
     */
    private void initializeFirstPosition() {
        viewOvalWhite2Fifth.setScaleX(0.5f);
        viewOvalWhite2Fifth.setScaleY(0.5f);

        imageViewReceiptBorderFifth.setScaleX(0f);
        imageViewReceiptBorderFifth.setScaleY(0f);

        imageViewReceiptFifth.setScaleX(0f);
        imageViewReceiptFifth.setScaleY(0f);

        imageViewIncorrectFifth.setScaleX(0f);
        imageViewIncorrectFifth.setScaleY(0f);
    }

    /**
     * Builds a new set on every call. Each scale animator gives only an end value, so it animates
     * from the view's current scale and depends on the start state being in place.
     */
    public void doAnimation() {
        ObjectAnimator animTitle = ObjectAnimator.ofFloat(textViewTitleFifth, "alpha", 0f, 1);
        animTitle.setDuration(700);

        ObjectAnimator animDetail = ObjectAnimator.ofFloat(textviewDetailFifth, "alpha", 0f, 1);
        animDetail.setDuration(700);

        ObjectAnimator animScaleWhiteOvalX = ObjectAnimator.ofFloat(viewOvalWhite2Fifth,
                "scaleX", 1.0f);
        animScaleWhiteOvalX.setDuration(800);

        ObjectAnimator animScaleWhiteOvalY = ObjectAnimator.ofFloat(viewOvalWhite2Fifth,
                "scaleY", 1.0f);
        animScaleWhiteOvalY.setDuration(800);

        ObjectAnimator animScaleXScaleReceipt = ObjectAnimator.ofFloat(imageViewReceiptFifth,
                "scaleX", 1.0f);
        animScaleXScaleReceipt.setDuration(800);

        ObjectAnimator animScaleYScaleReceipt = ObjectAnimator.ofFloat(imageViewReceiptFifth,
                "scaleY", 1.0f);
        animScaleYScaleReceipt.setDuration(800);

        ObjectAnimator animScaleXScaleBorder = ObjectAnimator.ofFloat(imageViewReceiptBorderFifth,
                "scaleX", 1.0f);
        animScaleXScaleBorder.setDuration(800);

        ObjectAnimator animScaleYScaleBorder = ObjectAnimator.ofFloat(imageViewReceiptBorderFifth,
                "scaleY", 1.0f);
        animScaleYScaleBorder.setDuration(800);

        ObjectAnimator animScaleXIncorrectFifth = ObjectAnimator.ofFloat(
                imageViewIncorrectFifth, "scaleX", 1.0f);
        animScaleXIncorrectFifth.setDuration(800);

        ObjectAnimator animScaleYIncorrectFifth = ObjectAnimator.ofFloat(
                imageViewIncorrectFifth, "scaleY", 1.0f);
        animScaleYIncorrectFifth.setDuration(800);

        ObjectAnimator animAlphaBlackBg =
                ObjectAnimator.ofFloat(viewOvalSlateFifth, "alpha", 0f, 1);
        animAlphaBlackBg.setDuration(700);

        ObjectAnimator animAlphaDetectedReceipt = ObjectAnimator.ofFloat(
                imageViewReceiptDetectionFifth, "alpha", 0f, 1);
        animAlphaDetectedReceipt.setDuration(700);

        ObjectAnimator animAlphaCorrectFifth
                = ObjectAnimator.ofFloat(imageViewCorrectFifth, "alpha", 0f, 1);
        animAlphaCorrectFifth.setDuration(700);

        mAnimatorSet = new AnimatorSet();

        // Timeline in ms: title, detail and oval run from 0 to about 800; receipt and border scale
        // 400 to 1200; incorrect mark 1200 to 2000; slate fade 2000 to 2700; correct mark 2800 to
        // 3500; detection 3000 to 3700.
        animScaleXScaleReceipt.setStartDelay(400);
        animScaleYScaleReceipt.setStartDelay(400);
        animScaleXScaleBorder.setStartDelay(400);
        animScaleYScaleBorder.setStartDelay(400);

        animScaleXIncorrectFifth.setStartDelay(1200);
        animScaleYIncorrectFifth.setStartDelay(1200);
        animAlphaBlackBg.setStartDelay(2000);
        animAlphaCorrectFifth.setStartDelay(2800);
        animAlphaDetectedReceipt.setStartDelay(3000);

        // Every animator is chained with with(), so they all start together and the order comes
        // only from the start delays above.
        mAnimatorSet.play(animTitle)
                .with(animDetail)
                .with(animScaleWhiteOvalX)
                .with(animScaleWhiteOvalY)
                .with(animScaleXScaleReceipt)
                .with(animScaleYScaleReceipt)
                .with(animScaleXScaleBorder)
                .with(animScaleYScaleBorder)
                .with(animScaleXIncorrectFifth)
                .with(animScaleYIncorrectFifth)
                .with(animAlphaBlackBg)
                .with(animAlphaDetectedReceipt)
                .with(animAlphaCorrectFifth);

        mAnimatorSet.start();
    }

}
