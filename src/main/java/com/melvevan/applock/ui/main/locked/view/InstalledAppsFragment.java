/*
 * Shows installed apps in a RecyclerView, grouped under header rows for sensitive, system and
 * user-added apps taken from the BaseApplication singleton. The page type argument picks the
 * installed tab, which shows every app, or the locked tab, which shows only apps that need
 * locking. displayApps rebuilds both the shown list mList and the search snapshot mListClone.
 * Group toggles and searches rebuild mList only. A search marks entries in the snapshot as
 * ignored, and the rebuild then drops them through isNeedAdd. Lock changes go to the presenter,
 * which may first ask the user to enable app lock.
 */
package com.melvevan.applock.ui.main.locked.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.model.GroupAppInfo;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseFragment;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.main.MainPresenter;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.DialogUtils;
import com.melvevan.applock.utils.MyTextUtils;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsFragment extends BaseFragment implements InstalledAppsAdapter.ItfAppsAdapterListener {
    /**
     * Argument key for the page type. Its value is compared with Constants.INSTALLED_APPS_TAB and
     * Constants.LOCKED_APPS_TAB to choose the screen's behaviour.
     */
    public static final String TYPE_PAGE_APPS = "TYPE_PAGE_APPS";

    @BindView(R.id.rv_all_apps)
    public EmptyRecyclerView rvAllApps;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;
    public Unbinder mUnbinder;
    /**
     * Accent-stripped form of the last query handled, used by handleSearch to skip a query it has
     * just processed.
     */
    public String mPrequerySearch;
    public LinearLayoutManager mLlManager;
    public InstalledAppsAdapter mAdapter;
    /**
     * Rows given to the adapter: each non-empty group's header entity followed by its apps. It is
     * refilled in place, so the list object set in initViews stays the same one.
     */
    public ArrayList<AppEntity> mList = new ArrayList<>();
    /**
     * App entities only, with no headers, gathered on a full refresh. Search walks this list, and
     * it shares its AppEntity objects with mList and the application's lists.
     */
    public ArrayList<AppEntity> mListClone = new ArrayList<>();
    /**
     * Each group holds a title, a size and a show or collapse state. They are created in
     * initViews, so the add*Apps methods need initViews to have run first.
     */
    public GroupAppInfo mSensitiveGroup, mUserAddGroup, mSystemGroup;
    public ArrayList<AppEntity> mAllApps = new ArrayList<>();
    public ItfInstallAppsFrmListener itfInstallAppsFrmListener;
    public MainPresenter installedAppsPresenter;
    public String mTypePageApps;

    public static InstalledAppsFragment newInstance(String type) {
        InstalledAppsFragment fragment = new InstalledAppsFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_PAGE_APPS, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Groups are always appended in this order: sensitive, system, user-added. The snapshot is
     * cleared and refilled only when isRefreshClone is true.
     */
    private void updateMainList(boolean isRefreshClone) {
        mList.clear();
        if(isRefreshClone) mListClone.clear();

        addSensitiveApps(isRefreshClone);
        addSystemApps(isRefreshClone);
        addUserAddApps(isRefreshClone);
    }

    /**
     * Apps in a collapsed group are still added and counted; they are only flagged hidden. For
     * example, if the sensitive group is collapsed on the locked tab, each app gets
     * setIsHideInLockList(true) and still goes into mList. On any other tab the all-list flag is
     * set instead.
     */
    private void addSensitiveApps(boolean isRefreshClone){
        List<AppEntity> tmp = new ArrayList<>();
        for (AppEntity app: myApp().mSensitiveApps) {
            if(isNeedAdd(app)){
                if(isLockedAppScreen()){
                    app.setIsHideInLockList(!mSensitiveGroup.isShowApps());
                } else {
                    app.setIsHideInAllList(!mSensitiveGroup.isShowApps());
                }
                tmp.add(app);
            }
        }
        // Empty groups are skipped entirely and their size is left unchanged; a non-empty group
        // gets its header entity in mList ahead of its apps.
        if(tmp.size() > 0){
            mSensitiveGroup.setSize(tmp.size());
            AppEntity groupApp = new AppEntity();
            groupApp.setGroupAppInfo(mSensitiveGroup);
            mList.add(groupApp);
            mList.addAll(tmp);
            if(isRefreshClone) mListClone.addAll(tmp);
        }
    }

    /**
     * Same steps as addSensitiveApps, using the system group and the application's system app
     * list.
     */
    private void addSystemApps(boolean isRefreshClone){
        List<AppEntity> tmp = new ArrayList<>();
        for (AppEntity app: myApp().mSystemApps) {
            if(isNeedAdd(app)){
                if(isLockedAppScreen()){
                    app.setIsHideInLockList(!mSystemGroup.isShowApps());
                } else {
                    app.setIsHideInAllList(!mSystemGroup.isShowApps());
                }
                tmp.add(app);
            }
        }
        if(tmp.size() > 0){
            mSystemGroup.setSize(tmp.size());
            AppEntity groupApp = new AppEntity();
            groupApp.setGroupAppInfo(mSystemGroup);
            mList.add(groupApp);
            mList.addAll(tmp);
            if(isRefreshClone) mListClone.addAll(tmp);
        }
    }



    /**
     * Same steps as addSensitiveApps, using the user-added group and the application's user-added
     * app list.
     */
    private void addUserAddApps(boolean isRefreshClone){
        List<AppEntity> tmp = new ArrayList<>();
        for (AppEntity app: myApp().mUserAddApps) {
            if(isNeedAdd(app)){
                if(isLockedAppScreen()){
                    app.setIsHideInLockList(!mUserAddGroup.isShowApps());
                } else {
                    app.setIsHideInAllList(!mUserAddGroup.isShowApps());
                }
                tmp.add(app);
            }
        }
        if(tmp.size() > 0){
            mUserAddGroup.setSize(tmp.size());
            AppEntity groupApp = new AppEntity();
            groupApp.setGroupAppInfo(mUserAddGroup);
            mList.add(groupApp);
            mList.addAll(tmp);
            if(isRefreshClone) mListClone.addAll(tmp);
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTypePageApps = getArguments().getString(TYPE_PAGE_APPS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installed_apps, container, false);
        context.getPackageManager();
        initViews(view);
        initListener();
        return view;
    }

    private void initListener() {

    }

    /**
     * Search exclusion wins over everything else. After that, the installed tab accepts every app,
     * and any other page type accepts only apps with isNeedLock. For example, a locked-tab app
     * that does not need locking and is not hidden by search returns false.
     */
    private boolean isNeedAdd(AppEntity appEntity) {
        if (appEntity.isIgnoreBySearch()) {
            return false;
        }
        if (Constants.INSTALLED_APPS_TAB.equals(mTypePageApps)) {
            return true;
        }
        if (appEntity.isNeedLock()) {
            return true;
        }
        return false;
    }

    /**
     * Groups must exist before displayApps runs, and ButterKnife must bind before rvAllApps is
     * used. The adapter receives the same mList that later rebuilds refill.
     */
    private void initViews(View view) {
        mSensitiveGroup = new GroupAppInfo(getString(R.string.title_recommend_app), 0);
        mUserAddGroup   = new GroupAppInfo(getString(R.string.third_party_app), 0);
        mSystemGroup    = new GroupAppInfo(getString(R.string.system_app), 0);
        mList = new ArrayList<>();
        mUnbinder = ButterKnife.bind(this, view);
        mLlManager = new LinearLayoutManager(context);
        mAdapter = new InstalledAppsAdapter(context, mList, isLockedAppScreen());
        mAdapter.setItfAppsAdapterListener(this);
        rvAllApps.setLayoutManager(mLlManager);
        rvAllApps.setAdapter(mAdapter);
        rvAllApps.setEmptyView(emptyView);
        // The empty view's no-result text is shown only on the installed tab.
        if(isInAllAppsScreen()){
            emptyView.setTextNoResultVisible(View.VISIBLE);
        } else {
            emptyView.setTextNoResultVisible(View.GONE);
        }
        displayApps();
        if (isLockedAppScreen()){
            mainActivity().setTextSlidingTabLocked();
        }
    }

    private boolean isInAllAppsScreen() {
        return Constants.INSTALLED_APPS_TAB.equals(mTypePageApps);
    }

    private boolean isLockedAppScreen() {
        return Constants.LOCKED_APPS_TAB.equals(mTypePageApps);
    }

    /**
     * Display apps for installed apps and lock Apps
     */
    public void displayApps() {
        // A full refresh: both lists are rebuilt. When nothing qualifies, the listener is told
        // which page type is empty before the adapter is notified.
        if (mListClone == null) {
            mListClone = new ArrayList<>();
        }
        mListClone.clear();
        updateMainList(true);

        if (mList.isEmpty()) {
            if (itfInstallAppsFrmListener != null) {
                itfInstallAppsFrmListener.emptyLockedApps(mTypePageApps);
            }
            new Handler().post(() -> {
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupAppClick(GroupAppInfo groupApp) {
        // Only this group's state flips. The rebuild leaves the snapshot alone, so search flags
        // and the current filter stay in force.
        groupApp.setShowApps(!groupApp.isShowApps());
        updateMainList(false);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Change Status Lock App
     *
     * @param appEntity AppEntity
     */
    @Override
    public void handleLockApps(AppEntity appEntity) {
        // When app lock is off, the dialog cannot be dismissed without choosing. Choosing to
        // enable turns the preference on, sends the change to the presenter and tells
        // MainActivity. A failed cast or call there is caught and printed.
        if (!PreferenceHelper.isAppLockEnabled()) {
            DialogUtils.getConfirmDialog(context)
                    .setTitle(getString(R.string.title_notice))
                    .setMessage(getString(R.string.msg_enable_app_lock_for_use))
                    .setPositiveButton(R.string.action_enable, (dialog, which) -> {
                        dialog.cancel();
                        PreferenceHelper.setAppLockEnable(true);
                        if (installedAppsPresenter != null) {
                            installedAppsPresenter.changeCurStatusLockApp(appEntity);
                        }
                        try {
                            ((MainActivity) getActivity()).onUserConfirmEnableApplockFromListApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel())
                    .setCancelable(false)
                    .show();
            // Returning here stops the presenter from being called now. The dialog's positive
            // button makes that call instead.
            return;
        }
        if (installedAppsPresenter != null) {
            installedAppsPresenter.changeCurStatusLockApp(appEntity);
        }
    }

    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }

    private BaseApplication myApp() {
        return BaseApplication.getInstance();
    }

    /**
     * Refresh list apps
     */
    public void refreshListApps() {
        // mAdapter is null until onCreateView runs, so a refresh before that does nothing.
        if(mAdapter != null) displayApps();
    }

    /**
     * Check list installed apps null?
     *
     * @return boolean
     */
    public boolean isEmptyApps() {
        return (mList == null || mList.isEmpty());
    }

    /**
     * Check whether the views of this fragment are bound.
     *
     * @return boolean
     */
    public boolean isFrmReady() {
        // rvAllApps is null before binding and becomes null again after onDestroyView unbinds.
        return rvAllApps != null;
    }


    /**
     * Get total number of apps which are locked
     * @return total
     */
    public int lockAppSize() {
        // Every entry in mList with isNeedLock adds one, including apps hidden in collapsed
        // groups. Apps dropped by search are not in mList, so they are not counted.
        int total = 0;
        if (mList != null){
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isNeedLock()){
                    total++;
                }
            }
        }
        return total;
    }

    /**
     *  Notify the app has change status lock / unlock
     *
     * @param app contain all info of the app
     */
    public void notifyDataChanged(AppEntity app) {
        if (mList == null || mAdapter == null){
            return;
        }
        // indexOf matches through equals. An app not present in mList causes no refresh.
        int position = mList.indexOf(app);
        if (position < 0){
            return;
        }
        // Only the installed tab redraws here.
        if (isInAllAppsScreen()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Search the apps mention are contain in list apps
     *
     * @param query key query
     */
    public void handleSearch(String query) {
        // The query is compared before accents are stripped, and the value stored below is the
        // stripped form.
        if (MyTextUtils.isEquals(query, mPrequerySearch)) {
            return;
        }
        if (mListClone == null || mList == null) {
            return;
        }

        query = MyTextUtils.removeAccents(query);
        updateStatusSearch(query);
        mAdapter.notifyDataSetChanged();
        mPrequerySearch = query;
    }

    /**
     * Flags are set through the snapshot, and the snapshot shares its objects with the
     * application's lists, so the rebuild sees them. Only entries that were in the snapshot at the
     * last full refresh are updated.
     */
    private void updateStatusSearch(String query){
        for (int i = 0; i < mListClone.size(); i++) {
            if(mListClone.get(i).getName() != null){
                // Matching is a substring check on the lower-cased, trimmed and accent-stripped
                // name. The query comes lower-cased from the search view. Entries with a null name
                // keep their earlier flag.
                if (MyTextUtils.removeAccents(mListClone.get(i).getName().toLowerCase().trim()).contains(query)) {
                    mListClone.get(i).setIgnoreBySearch(false);
                } else {
                    mListClone.get(i).setIgnoreBySearch(true);
                }
            }
        }
        updateMainList(false);
    }

    /**
     * Reset query search value
     */
    public void resetPrevQuerySearch() {
        // After this reset, a query equal to the one before it is processed again rather than
        // skipped.
        mPrequerySearch = "";
    }

    public void setInstalledAppsPresenter(MainPresenter installedAppsPresenter){
        this.installedAppsPresenter = installedAppsPresenter;
    }

    public void setItfInstallAppsFrmListener(ItfInstallAppsFrmListener itfInstallAppsFrmListener) {
        this.itfInstallAppsFrmListener = itfInstallAppsFrmListener;
    }

    /**
     * Lets the host show or hide the no-result text to match the search view; it is ignored before
     * binding.
     */
    public void setEmptyViewByVisibleSearchViewStatus(boolean visibility) {
        if (emptyView != null) {
            emptyView.setTextNoResultVisible(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields. A second unbind with the same Unbinder throws
        // IllegalStateException.
        mUnbinder.unbind();
        // The adapter's icon loader and its threads go with the view; a new view builds another.
        mAdapter.mPicasso.shutdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the listener after it leaves its host.
        itfInstallAppsFrmListener = null;
    }

    @Override
    public void openThisApp(String pkg) {
        AppUtils.openAppInDevice(context, pkg);
    }

    /**
     * Callbacks the host registers through setItfInstallAppsFrmListener. The fragment calls
     * emptyLockedApps from displayApps.
     */
    public interface ItfInstallAppsFrmListener {
        /**
         * Notify interface listener when the list of apps is empty
         *
         * @param type type of fragment
         */
        void emptyLockedApps(String type);

        /**
         * Notify interface listener when create view successful
         *
         * @param type type of fragment
         */
        void onAppFrmCreateViewSuccess(String type);
    }

}
