/*
 * Hosts the pattern and passcode setup pages in a ViewPager, with a bottom toggle for switching
 * between them, and passes a confirmed password to the presenter. onCreateView must call
 * initPresenter, initView and initListener in that order. initView builds the page list that
 * initListener then registers this fragment on, and the presenter must be attached before initData
 * asks the view to choose the starting page. A page change refreshes that page, updates the toggle
 * and notifies the optional Listener. A back press is decided by the presenter from the current
 * page's state.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.base.BaseFragment;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.ui.change_password.ChangePassTypeActivity;
import com.melvevan.applock.ui.forgot_pass.ForgotPassActivity;
import com.melvevan.applock.ui.custom.LockedSwipeViewPager;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.ui.setup.fragment.setup_password.passcode.SetupPasscodeFragment;
import com.melvevan.applock.ui.setup.fragment.setup_password.pattern.SetupPatternFragment;
import com.melvevan.applock.utils.MyAnimationUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class SetupPasswordFragment extends BaseFragment implements View.OnClickListener, SetupPasswordMvpView, CheckAuthenUnlockListener {
    public SetupPasswordPagerAdapter mPagerAdapter;
    public LockedSwipeViewPager mViewPager;
    public LinearLayout mLayoutChangePassType;
    public TextView mTvChangePassType;
    public ImageView mImgChangePassType;

    public SetupPasswordPresenter mPresenter;
    /**
     * The list order matches the POSITION constants: index 0 is the pattern page and index 1 is
     * the passcode page.
     */
    public ArrayList<BaseSetupPasswordFragment> setupFragments = new ArrayList<>();
    public SetupPatternFragment setupPatternFragment;
    public SetupPasscodeFragment setupPassCodeFragment;

    public static SetupPasswordFragment newInstance() {
        return new SetupPasswordFragment();
    }

    public static final int POSITION_PATTERN_VIEW = 0;
    public static final int POSITION_PASSCODE_VIEW = 1;

    /**
     * Compared by the presenter against the value the current page returns from getCurrentState.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_CONFIRMING = 2;

    public Listener listener;

    public SetupPasswordFragment() {
    }

    /**
     * The list is rebuilt on each call, so a re-created view does not add duplicates, but existing
     * page instances are reused.
     */
    private void initFragments() {
        setupFragments = new ArrayList<>();
        if (setupPatternFragment == null)
            setupPatternFragment = new SetupPatternFragment();
        setupFragments.add(setupPatternFragment);

        if (setupPassCodeFragment == null)
            setupPassCodeFragment = new SetupPasscodeFragment();
        setupFragments.add(setupPassCodeFragment);
    }

    /**
     * Forwards to every page in setupFragments; before initFragments runs this reaches only the
     * initially empty list.
     */
    public void showDefaultIconVisibility(boolean isVisible) {
        for (BaseSetupPasswordFragment setupFrm : setupFragments) {
            setupFrm.setDefaultIconVisibility(isVisible);
        }
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any exception from refreshing the page or from the callbacks is printed and
                // swallowed, so the page change itself still stands.
                try {
                    mPagerAdapter.refreshFragment(position);
                    updateBottomText();
                    if (listener != null)
                        listener.onPasswordTypeChange(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mLayoutChangePassType.setOnClickListener(this);

        // Only pages already in setupFragments get this fragment as their listener, so this must
        // run after initFragments.
        for (BaseSetupPasswordFragment setFrm : setupFragments) {
            setFrm.setPasswordCheckListener(this);
        }
    }

    private void initPresenter() {
        mPresenter = new SetupPasswordPresenter<>();
        mPresenter.attachView(this);
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.vp_setup_password);
        mLayoutChangePassType = view.findViewById(R.id.layout_change_pass_type);
        mTvChangePassType = view.findViewById(R.id.tv_change_pass_type);
        mImgChangePassType = view.findViewById(R.id.img_change_pass_type);

        initFragments();
        // The pages are child fragments of this fragment, so their lifecycle follows this
        // fragment's.
        mPagerAdapter = new SetupPasswordPagerAdapter(getChildFragmentManager(), setupFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // These initial values match the pattern page; updateBottomText corrects them once
        // initData has chosen the starting page.
        mTvChangePassType.setText(getText(R.string.switch_to_pin_code));
        // OR-ing in the flag adds the underline and keeps the paint flags already set.
        mTvChangePassType.setPaintFlags(mTvChangePassType.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
    }

    private void updateBottomText() {
        // On the pattern page the text and icon offer the PIN code, and the reverse on the other
        // page.
        if (mViewPager.getCurrentItem() == POSITION_PATTERN_VIEW) {
            mTvChangePassType.setText(getText(R.string.switch_to_pin_code));
            mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
        } else {
            mTvChangePassType.setText(getText(R.string.switch_to_pattern));
            mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_pattern));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_password, container, false);

        initPresenter();
        initView(view);
        initListener();

        // Selecting the page that is already current fires no page-change callback, so
        // updateBottomText is called directly to sync the toggle with the page initData chose.
        mPresenter.setIntent(getActivity().getIntent());
        mPresenter.initData();
        updateBottomText();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_change_pass_type:
                onClickChangePassType(v);
                break;
        }
    }

    /**
     * Flips between the two pages without a scroll animation. onPageSelected also refreshes the
     * toggle, and the direct call keeps it in step if no callback fires.
     */
    public void onClickChangePassType(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        if (mViewPager != null && mTvChangePassType != null && mImgChangePassType != null) {
            // With a missing or empty adapter there is no page to switch to, so the click only
            // plays the animation.
            if (mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() == 0)
                return;
            if (mViewPager.getCurrentItem() == POSITION_PATTERN_VIEW) {
                mViewPager.setCurrentItem(POSITION_PASSCODE_VIEW, false);
            } else {
                mViewPager.setCurrentItem(POSITION_PATTERN_VIEW, false);
            }
            updateBottomText();
        }
    }

    @Override
    public void showPatternUnlock() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(POSITION_PATTERN_VIEW, false);
        }
    }

    @Override
    public void showPasscodeUnlock() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(POSITION_PASSCODE_VIEW, false);
        }
    }

    /**
     * Maps the visible page to a theme type; the presenter stores this type together with the
     * confirmed password.
     */
    @Override
    public int getPasswordType() {
        return mViewPager.getCurrentItem() == POSITION_PATTERN_VIEW ? BaseTheme.TYPE_PATTERN : BaseTheme.TYPE_PASSCODE;
    }

    @Override
    public void hideFirstSetupIcons(boolean isHide) {
        if (mLayoutChangePassType != null) {
            mLayoutChangePassType.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void goToHomeScreen() {
        ((BaseActivity) getActivity()).startActivityClearTask(((BaseActivity) getActivity()).mainActivity());
    }

    /**
     * Hands off to whichever host activity this fragment is in; any other host makes this a no-op.
     */
    @Override
    public void goToNextStep() {
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).goToNextStep();
        } else if (getActivity() instanceof ChangePassTypeActivity) {
            ((ChangePassTypeActivity) getActivity()).goToNextStep();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // The current page's state decides whether the presenter consumes the back press; if any
        // piece is not set up yet, the base fragment handles it instead.
        if (mPresenter != null && setupFragments != null && !setupFragments.isEmpty() && mViewPager != null) {
            return mPresenter.handleBackPressed(setupFragments.get(mViewPager.getCurrentItem()).getCurrentState());
        } else
            return super.handleBackPressed();
    }

    @Override
    public void onAuthenSuccess() {

    }

    @Override
    public void forgotPassword() {
        startActivity(new Intent(getActivity(), ForgotPassActivity.class));
    }

    @Override
    public void onPasswordNotCorrect(String password) {

    }

    /**
     * The presenter saves the password with the current page's type and then advances the flow.
     */
    @Override
    public void onPasswordConfirmed(String password) {
        Timber.i("onPasswordConfirmed");
        mPresenter.onPasswordConfirmed(password);
    }

    @Override
    public void onBackToPrevious() {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the newly selected page index: 0 for pattern, 1 for passcode.
     */
    public interface Listener {
        void onPasswordTypeChange(int position);
    }
}
