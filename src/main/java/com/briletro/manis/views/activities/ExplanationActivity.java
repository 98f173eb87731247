/*
 * Runs a three-page onboarding pager. Three fragments go into AdapterExplanation, the ViewPager
 * shows them, and a CirclePageIndicator draws one dot per page. mPage holds the current index, and
 * both the page-change listener and the next/prev buttons update it, so taps and swipes stay in
 * step. pageChangeListener chooses, page by page, which of skip, prev, next and sign up are
 * visible. declareView sets the page-0 state by hand because the pager fires no page-selected
 * event for its first page. Skip and sign up both open LoginActivity and close this screen.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.views.adapters.AdapterExplanation;
import com.briletro.manis.views.fragments.ExplanationEarnFragment;
import com.briletro.manis.views.fragments.ExplanationSnapFragment;
import com.briletro.manis.views.fragments.ExplanationStuffFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ExplanationActivity extends ManisActivity {

    private Context context;
    private AdapterExplanation mAdapter;
    private ViewPager mPager;
    private CirclePageIndicator mIndicator;
    private TextView txtNext, txtPrev, txtSkip;
    private RelativeLayout relDetail;
    private Button btnSignUp;
    /**
     * Zero-based index of the page on screen, from 0 to 2; the next and prev listeners change it
     * and then move the pager to match.
     */
    private int mPage;
//--------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws; here it comes
        // after super.onCreate but before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_explanation);
        context = this;

        declareView();
    }

//--------------------------------------------------------------------------------------------------

    private void declareView() {
        // Starts at 0 to match the pager's first item.
        mPage = 0;
        // The fragment order from getFragments is the page order, so index 2, the stuff page, is
        // the last page that the button checks treat as the end.
        mAdapter = new AdapterExplanation(getSupportFragmentManager(), getFragments());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);

        // density converts dp to pixels: on a 2.0-density screen the radius 4 becomes 8 px and the
        // stroke 1 becomes 2 px.
        final float density = getResources().getDisplayMetrics().density;
        mIndicator.setRadius(4 * density);
        // The page colour has alpha 0, so unselected dots are hollow and show only the white
        // stroke, while the selected dot is filled opaque white.
        mIndicator.setPageColor(0x00FFFFFF);
        mIndicator.setFillColor(0xFFFFFFFF);
        mIndicator.setStrokeColor(0xFFFFFFFF);
        mIndicator.setStrokeWidth(1 * density);
        // Set on the indicator rather than the pager: after setViewPager the indicator receives
        // the pager's page changes and passes them to this listener.
        mIndicator.setOnPageChangeListener(pageChangeListener);

        txtNext = (TextView) findViewById(R.id.exp_txt_next);
        txtPrev = (TextView) findViewById(R.id.exp_txt_prev);
        txtSkip = (TextView) findViewById(R.id.exp_txt_skip);

        relDetail = (RelativeLayout) findViewById(R.id.exp_rel_detail);

        btnSignUp = (Button) findViewById(R.id.exp_btn_signup);

        // Same control state that onPageSelected sets for page 0.
        txtSkip.setVisibility(View.VISIBLE);
        txtNext.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the prev control's space reserved while it is hidden.
        txtPrev.setVisibility(View.INVISIBLE);
        txtNext.setText(getString(R.string.exp_next));
        txtNext.setTextColor(Color.parseColor("#FFFFFF"));
        btnSignUp.setVisibility(View.GONE);

        txtNext.setOnClickListener(nextListener);
        txtPrev.setOnClickListener(prevListener);
        txtSkip.setOnClickListener(skipListener);

        btnSignUp.setOnClickListener(signupListener);
    }

//--------------------------------------------------------------------------------------------------

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Swipes update mPage here too, so a later next or prev tap steps from the page
            // actually on screen.
            mPage = arg0;
            // Page 0 hides prev; page 1 shows skip, prev and next; page 2 hides skip and next and
            // shows sign up. Any other index changes nothing.
            if (arg0 == 0) {
                txtSkip.setVisibility(View.VISIBLE);
                txtNext.setVisibility(View.VISIBLE);
                txtPrev.setVisibility(View.INVISIBLE);
                txtNext.setText(getString(R.string.exp_next));
                txtNext.setTextColor(Color.parseColor("#FFFFFF"));
                btnSignUp.setVisibility(View.GONE);
            } else if (arg0 == 1) {
                txtSkip.setVisibility(View.VISIBLE);
                txtNext.setVisibility(View.VISIBLE);
                txtPrev.setVisibility(View.VISIBLE);
                txtNext.setText(getString(R.string.exp_next));
                txtNext.setTextColor(Color.parseColor("#FFFFFF"));
                btnSignUp.setVisibility(View.GONE);
            } else if (arg0 == 2) {
                txtSkip.setVisibility(View.INVISIBLE);
                txtNext.setVisibility(View.INVISIBLE);
                txtPrev.setVisibility(View.VISIBLE);
                txtNext.setText(getString(R.string.exp_next));
                // On page 2 next is hidden but its colour still changes; pages 0 and 1 set it back
                // to white.
                txtNext.setTextColor(Color.parseColor("#EC1C4E"));
                btnSignUp.setVisibility(View.VISIBLE);
            }
        }
    };

//--------------------------------------------------------------------------------------------------

    private List<Fragment> getFragments() {
        // Builds new fragment instances on each call; the list order fixes which page sits at each
        // index.
        ExplanationSnapFragment slide1 = new ExplanationSnapFragment();
        ExplanationEarnFragment slide2 = new ExplanationEarnFragment();
        ExplanationStuffFragment slide3 = new ExplanationStuffFragment();

        List<Fragment> fList = new ArrayList<Fragment>();
        fList.add(slide1);
        fList.add(slide2);
        fList.add(slide3);
        return fList;
    }

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("OnBoarding", "Click", "Button Next");
            // Stops at index 2, the last page. setCurrentItem with smooth scroll animates the move
            // and then fires onPageSelected, which refreshes the controls.
            if (mPage != 2) {
                mPage++;
                mPager.setCurrentItem(mPage, true);
            }
        }
    };

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener prevListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("OnBoarding", "Click", "Button Prev");
            // Stops at index 0, the first page.
            if (mPage != 0) {
                mPage--;
                mPager.setCurrentItem(mPage, true);
            }
        }
    };

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener skipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("OnBoarding", "Click", "Button Skip");
            // Opens the login screen with request code 500, slides it in from the right, then
            // finishes so onboarding does not stay on the back stack.
            Intent localIntent = new Intent(context, LoginActivity.class);
            startActivityForResult(localIntent, 500);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    };

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener signupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does the same as skip; only the tracked label differs.
            ManisApplication.getInstance().trackEvent("OnBoarding", "Click", "Button Sign Up");
            Intent localIntent = new Intent(context, LoginActivity.class);
            startActivityForResult(localIntent, 500);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    };
}
