/*
 * Shows the lock theme choices as two swipeable tabs, pattern first and passcode second, each a
 * ChangePasswordFragment listing themes of one type. The activity loads the cached themes once,
 * split by type into mPatterns and mPasscodes. The fragments read those lists back through
 * getAllPatterns and getAllPasscodes. Choosing a theme opens ChangePassTypeActivity for a result,
 * and when that returns RESULT_OK this activity passes RESULT_OK on to its own caller and closes.
 */
package com.melvevan.applock.ui.change_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.ThemeModules;
import com.melvevan.applock.data.model.theme.ThemeSubject;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.ui.custom.main.CustomViewToolbar;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

public class ChangePasswordActivity extends BaseActivity implements CustomViewToolbar.ItfToolbarClickListener {

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    @BindView(R.id.activity_theme_store)
    public View viewRoot;

    @BindView(R.id.sliding_tabs)
    public TabLayout mTabLayout;
    public CustomViewToolbar mToolbar;

    public ArrayList<ThemeSubject> mPatterns = new ArrayList<>();
    public ArrayList<ThemeSubject> mPasscodes = new ArrayList<>();

    public ChangePasswordPagerAdapter mPagerAdapter;
    public ChangePasswordFragment mPatternFrm, mPasscodeFrm;

    public static final int RQ_CHANGE_PASSWORD = 9023;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is true only when the activity is recreated from saved state, false on a fresh
        // start.
        isAppVisible = savedInstanceState != null;
        setContentView(R.layout.activity_change_password);
        initViews();
        // The theme lists are filled after the pager is set up; the fragments copy them when their
        // views are created.
        loadThemeSubjects();
    }

    private void initFragment() {
        // Fragments restored during super.onCreate and captured by onAttachFragment are reused
        // rather than replaced, so the pager and these fields refer to the same instances.
        if (mPatternFrm == null) {
            mPatternFrm = ChangePasswordFragment.newInstance(BaseTheme.TYPE_PATTERN);
        }

        if (mPasscodeFrm == null) {
            mPasscodeFrm = ChangePasswordFragment.newInstance(BaseTheme.TYPE_PASSCODE);
        }
    }
    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.action_change_password));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        initViewPager();
    }

    private void initViewPager() {
        initFragment();
        mPagerAdapter = new ChangePasswordPagerAdapter(getSupportFragmentManager());
        // Insertion order sets page order: pattern is position 0 and passcode position 1, which
        // matches the ":0" tag check in onAttachFragment.
        mPagerAdapter.addFragment(mPatternFrm, getString(R.string.pattern));
        mPagerAdapter.addFragment(mPasscodeFrm, getString(R.string.passcode));
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // restore fragments recreated by the pager; tag ending in ":0" is the first page
        if (fragment instanceof ChangePasswordFragment) {
            // FragmentPagerAdapter tags each page with its position as the last segment, so ":0"
            // marks the pattern page. Any other ChangePasswordFragment fills mPasscodeFrm if that
            // slot is still empty.
            if (fragment.getTag().endsWith(":0") && mPatternFrm == null) {
                mPatternFrm = (ChangePasswordFragment) fragment;
            } else if (mPasscodeFrm == null) {
                mPasscodeFrm = (ChangePasswordFragment) fragment;
            }
        }
    }

    private void loadThemeSubjects() {
        getCacheTheme();
    }

    private void getCacheTheme() {
        ArrayList<ThemeSubject> temp = ThemeModules.getInstance().cacheThemeSubjects(this);

        mPasscodes.clear();
        mPatterns.clear();

        // type 1 is passcode, type 0 is pattern
        for (ThemeSubject themeSubject : temp) {
            if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PASSCODE) {
                mPasscodes.add(themeSubject);
            } else if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
                mPatterns.add(themeSubject);
            }
        }
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    public ArrayList<ThemeSubject> getAllPatterns() {
        return mPatterns;
    }

    public ArrayList<ThemeSubject> getAllPasscodes() {
        return mPasscodes;
    }

    /**
     * The index is the theme's position in its adapter list, and ChangePassTypeActivity saves it
     * with the chosen theme.
     */
    public void processToChangePass(ThemeSubject themeSubject, int index) {
        Intent intent = new Intent(this, ChangePassTypeActivity.class);
        intent.putExtra(IntentConstants.INDEX_THEME, index);
        intent.putExtra(IntentConstants.THEME_SUBJECT, themeSubject);
        startActivityForResult(intent, RQ_CHANGE_PASSWORD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed change closes this screen; a cancelled child leaves it open for another
        // pick.
        if (requestCode == RQ_CHANGE_PASSWORD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Either fragment may still be null if it has not been created yet. notifyDataChanged only
     * redraws each adapter's own copy of the list.
     */
    public void notifyDataAllThemeChanged() {
        if (mPatternFrm != null) {
            mPatternFrm.notifyDataChanged();
        }

        if (mPasscodeFrm != null) {
            mPasscodeFrm.notifyDataChanged();
        }
    }
}
