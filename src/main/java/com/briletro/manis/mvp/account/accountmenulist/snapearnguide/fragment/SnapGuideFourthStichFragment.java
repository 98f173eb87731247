/*
 * Plays the stitch step of the guide: two hand images slide in, a long receipt rises, then a
 * review image and a plus sign fade in while the receipt and one hand fade out. It shares the
 * pattern of the other guide page. Start offsets are applied at inflation, positions are recorded
 * after layout and again before each play, and setMenuVisibility plays a new AnimatorSet on show.
 * On hide, it ends the set and restores the recorded X/Y positions and the starting alphas.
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
import com.briletro.manis.mvp.account.accountmenulist.snapearnguide.SnapGuideActivity;

import java.util.HashMap;

public class SnapGuideFourthStichFragment extends Fragment {

    private TextView textViewTitleStitch, textViewDetailStitch, textViewExplanationStitch;
    private ImageView imageViewRightHand, imageViewLeftHand,
            imageViewLongReceipt, imageViewStitchReview, imageViewPlus;
    private View viewOvalWhite;
    private Button buttonNext;
    private boolean isCreated = false;
    private HashMap<View, Float> mOriginalYValuesMap = new HashMap<>();
    private HashMap<View, Float> mOriginalXValuesMap = new HashMap<>();
    private AnimatorSet mAnimatorSet;
    /**
     * Cast in onCreate, so the host activity must be a SnapGuideActivity or a ClassCastException
     * is thrown.
     */
    private SnapGuideActivity snapGuideActivity;

    private View.OnClickListener nextListener = v -> {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snapGuideActivity = (SnapGuideActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snapguide_fourth_stich, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isCreated = true;
        view.setTag(getArguments().getInt("com.briletro.manis.ARG_POSITION"));
    }

    private void initView(View view) {
        textViewTitleStitch = (TextView) view.findViewById(R.id.textview_title);
        textViewDetailStitch = (TextView) view.findViewById(R.id.textview_detail);
        imageViewRightHand = (ImageView) view.findViewById(R.id.imageview_left_hand);
        imageViewLeftHand = (ImageView) view.findViewById(R.id.imageview_right_hand);
        imageViewLongReceipt = (ImageView) view.findViewById(R.id.imageview_receipt);
        imageViewStitchReview = (ImageView) view.findViewById(R.id.imageview_stitch_review);
        imageViewPlus = (ImageView) view.findViewById(R.id.imageview_plus);
        viewOvalWhite = view.findViewById(R.id.view_oval_white);
        buttonNext = (Button) view.findViewById(R.id.button_next);
        textViewExplanationStitch = (TextView) view.findViewById(R.id.textview_explanation);

        buttonNext.setOnClickListener(nextListener);
        initializeFirstPosition();
        initializeStateView();
        // Records positions only after layout, when getX/getY include the layout offsets as well
        // as the start translations.
        view.post(() -> getOriginalYValues());
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        //If the fragment is visible, play the animation
        if (menuVisible && isCreated) {
            // Recording again just before playing captures the current start positions, which
            // setViewsInOriginalPosition restored after the previous play.
            getOriginalYValues();
            doAnimation();
        } else if (!menuVisible && isCreated) {
            if (mAnimatorSet != null) mAnimatorSet.end();
            setViewsInOriginalPosition();
        }
    }

    /**
     * Stores the Y of the receipt and the X of both hand images; setViewsInOriginalPosition
     * restores exactly these three values.
     */
    final void getOriginalYValues() {
        mOriginalYValuesMap.put(imageViewLongReceipt, imageViewLongReceipt.getY());
        mOriginalXValuesMap.put(imageViewRightHand, imageViewRightHand.getX());
        mOriginalXValuesMap.put(imageViewLeftHand, imageViewLeftHand.getX());
    }

    private void setViewsInOriginalPosition() {
        imageViewLongReceipt.setY(mOriginalYValuesMap.get(imageViewLongReceipt));
        imageViewRightHand.setX(mOriginalXValuesMap.get(imageViewRightHand));
        imageViewLeftHand.setX(mOriginalXValuesMap.get(imageViewLeftHand));
        // The animation ends with the receipt and left-hand image at alpha 0 and the review and
        // plus at 1, so these alphas are reset too.
        initializeStateView();
    }

    private void initializeStateView() {
        textViewTitleStitch.setAlpha(0f);
        textViewDetailStitch.setAlpha(0f);
        imageViewLongReceipt.setAlpha(1f);
        imageViewLeftHand.setAlpha(1f);
        imageViewStitchReview.setAlpha(0f);
        imageViewPlus.setAlpha(0f);
    }

    private void initializeFirstPosition() {
        // Runs before layout, when getY is just the translation, so setY effectively adds the
        // offset to translationY and the offset survives layout. The receipt moves down by
        // moveYreceipt, the right-hand image right by moveHand, and the left-hand image left by
        // twice moveHand.
        imageViewLongReceipt.setY(imageViewLongReceipt.getY() + getResources().getInteger(R.integer.moveYreceipt));
        imageViewRightHand.setX(imageViewRightHand.getX() + getResources().getInteger(R.integer.moveHand));
        imageViewLeftHand.setX(imageViewLeftHand.getX() - getResources().getInteger(R.integer.moveHand) * 2);
    }

    /**
     * From and to values are read from getX/getY at call time, so the views must sit at their
     * offset start positions when this runs.
     */
    public void doAnimation() {
        ObjectAnimator animTitle = ObjectAnimator.ofFloat(textViewTitleStitch, "alpha", 0f, 1);
        animTitle.setDuration(700);

        ObjectAnimator animDetail = ObjectAnimator.ofFloat(textViewDetailStitch, "alpha", 0f, 1);
        animDetail.setDuration(700);

        ObjectAnimator animReview = ObjectAnimator.ofFloat(imageViewStitchReview, "alpha", 0f, 1);
        animReview.setDuration(700);

        ObjectAnimator animPlus = ObjectAnimator.ofFloat(imageViewPlus, "alpha", 0f, 1);
        animPlus.setDuration(700);

        ObjectAnimator animAlphaHandLeft = ObjectAnimator.ofFloat(imageViewLeftHand, "alpha", 1f, 0);
        animAlphaHandLeft.setDuration(700);

        ObjectAnimator animAlphaReceipt = ObjectAnimator.ofFloat(imageViewLongReceipt, "alpha", 1f, 0);
        animAlphaReceipt.setDuration(700);

        // Moves the receipt up by moveYreceipt, undoing the start offset so it ends at its
        // laid-out position.
        ObjectAnimator animMoveYReceipt = ObjectAnimator.ofFloat(imageViewLongReceipt, "y",
                imageViewLongReceipt.getY(), imageViewLongReceipt.getY()
                        - getResources().getInteger(R.integer.moveYreceipt));
        animMoveYReceipt.setDuration(800);

        ObjectAnimator animMoveXHandRight = ObjectAnimator.ofFloat(imageViewRightHand, "x",
                imageViewRightHand.getX(), imageViewRightHand.getX()
                        - getResources().getInteger(R.integer.moveHand));
        animMoveXHandRight.setDuration(1600);

        // The right-hand image moves in two steps. With moveHand 100 and moveHandSecond 40, its X
        // relative to layout goes from +100 to 0 (1300 to 2900 ms), then from 0 to +40 (4000 to
        // 4800 ms).
        ObjectAnimator animMoveXHandRight2 = ObjectAnimator.ofFloat(imageViewRightHand, "x",
                imageViewRightHand.getX()
                        - getResources().getInteger(R.integer.moveHand),
                imageViewRightHand.getX()
                        - getResources().getInteger(R.integer.moveHand)
                        + getResources().getInteger(R.integer.moveHandSecond));
        animMoveXHandRight2.setDuration(800);

        // Cancels the left image's start offset of minus twice moveHand, returning it to its
        // laid-out X.
        ObjectAnimator animMoveXHandLeft = ObjectAnimator.ofFloat(imageViewLeftHand, "x",
                imageViewLeftHand.getX(), imageViewLeftHand.getX()
                        + getResources().getInteger(R.integer.moveHand) * 2);
        animMoveXHandLeft.setDuration(1600);

        mAnimatorSet = new AnimatorSet();
        animMoveXHandLeft.setStartDelay(500);
        animMoveXHandRight.setStartDelay(1300);
        animMoveXHandRight2.setStartDelay(4000);

        // The review image fades in from 5000 ms, the receipt and left-hand image fade out from
        // 5200 ms, and the plus fades in from 6000 ms, so the whole sequence ends about 6700 ms
        // after start.
        animAlphaReceipt.setStartDelay(5200);
        animReview.setStartDelay(5000);
        animAlphaHandLeft.setStartDelay(5200);
        animPlus.setStartDelay(6000);

        // All animators start together, so the sequence is set only by the start delays above.
        mAnimatorSet.play(animTitle)
                .with(animDetail)
                .with(animMoveYReceipt)
                .with(animMoveXHandLeft)
                .with(animMoveXHandRight)
                .with(animMoveXHandRight2)
                .with(animAlphaReceipt)
                .with(animReview)
                .with(animAlphaHandLeft)
                .with(animPlus);

        mAnimatorSet.start();
    }

}
