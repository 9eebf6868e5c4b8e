/*
 * Shows albums of private media in a recycler view backed by a list that it shares with the
 * adapter. onCreateView binds the views and builds the adapter. It then creates a
 * PrivateMediaHelper with this fragment as the results listener and asks for storage permission
 * before the first load. onResume reloads whenever the permission is already held. The helper's
 * callbacks replace the list's contents and hide the loading indicators. Album clicks and add
 * requests go to a host that implements ItfOnVaultListener.
 */
package com.melvevan.applock.ui.main.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BaseFragment;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.RuntimePermissions;

import java.util.ArrayList;
import java.util.Vector;

import timber.log.Timber;

/**
 * PrivateVaultFragment show all photos and videos private
 */
public class PrivateVaultFragment extends BaseFragment implements GetAlbumMediaResults,
        PrivateVaultMediaAdapter.ItfGalleryMediaListener {

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    public static final String ARG_TYPE = "ARG_TYPE";

    @BindView(R.id.rv_vault)
    public EmptyRecyclerView rvVault;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;
    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;
    @BindView(R.id.tv_loading)
    public TextView mTxtLoading;
    public PrivateVaultMediaAdapter mAdapter;
    public String mType;
    public Unbinder mUnbinder;
    /**
     * This list object is handed to the adapter in initViews, and the callbacks change it in place
     * before notifying the adapter, so it must be cleared and refilled rather than replaced by a
     * new list.
     */
    public ArrayList<MediaAlbum> mMediaLists;
    public PrivateMediaHelper mPrivateMediaHelper;
    /**
     * Set only when the attached context implements ItfOnVaultListener. It is null otherwise and
     * after onDetach, so every use checks it first.
     */
    public ItfOnVaultListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument falls back to GET_PRIVATE_VIDEO_AND_PHOTO; with no arguments
            // bundle at all, mType stays null.
            mType = getArguments().getString(ARG_TYPE, Constants.GET_PRIVATE_VIDEO_AND_PHOTO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vault, container, false);
        // Binding comes first because initViews and getDataVault both use the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        initViews();
        mPrivateMediaHelper = new PrivateMediaHelper(getContext());
        // The listener is set before getDataVault can start a load, since the helper calls it
        // without a null check.
        mPrivateMediaHelper.setGetAlbumMediaResults(this);
        getDataVault();
        return view;
    }

    /**
     * Requests storage permission, then loads the private media albums.
     */
    @SuppressLint("CheckResult")
    private void getDataVault() {
        // The text is shown before the permission result arrives; only the result callbacks hide
        // it again, so a denied request leaves it visible.
        mTxtLoading.setVisibility(View.VISIBLE);
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The load type and loading flag are fixed here, so mType from the arguments
                        // has no effect on what is loaded.
                        mPrivateMediaHelper.getPrivateMedia(Constants.GET_PRIVATE_VIDEO_AND_PHOTO, false);
                    } else {
                        Timber.e("permission denied");
                    }
                });
    }

    private void initViews() {
        mMediaLists = new ArrayList<>();

        mAdapter = new PrivateVaultMediaAdapter(getContext(), mMediaLists);
        mAdapter.setItfGalleryMediaListener(this);
        rvVault.setAdapter(mAdapter);
        rvVault.setEmptyView(emptyView);
    }

    /**
     * Arguments are kept by the framework across recreation, so onCreate can read the type back
     * from ARG_TYPE.
     */
    public static PrivateVaultFragment newInstance(String type) {
        PrivateVaultFragment fragment = new PrivateVaultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItfOnVaultListener) {
            mListener = (ItfOnVaultListener) context;
        }
    }

    @Override
    public void emptyAlbumMedia() {
        // Albums from an earlier load are cleared and the adapter is notified before the empty
        // message is shown, so no stale rows stay on screen.
        mMediaLists.clear();
        mAdapter.notifyDataSetChanged();
        AppUtils.setVisibility(View.GONE, mProgressBar);
        emptyView.setTextTop(getString(R.string.title_no_media_yet_1));
        mTxtLoading.setVisibility(View.GONE);
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        // The list is replaced rather than appended to, so repeated loads from onCreateView and
        // onResume never duplicate albums.
        mMediaLists.clear();
        mMediaLists.addAll(albums);
        mAdapter.notifyDataSetChanged();
        AppUtils.setVisibility(View.GONE, mProgressBar);
        mTxtLoading.setVisibility(View.GONE);
    }

    @Override
    public void getAlbumMediaError() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load still running is cancelled first: its callback writes to the bound views, which
        // are null after unbind. onCreateView starts a new load.
        mPrivateMediaHelper.onCancelTask();
        mUnbinder.unbind();
    }

    @Override
    public void onAlbumClick(MediaAlbum albums) {
        if (mListener != null) {
            mListener.onMediaAlbumClick(albums);
        }
    }

    /**
     * Needs onCreateView to have run, because mAdapter is created there; before that it is null.
     */
    public void setIsRefreshAllPhotos(boolean isRefreshAllPhotos) {
        mAdapter.setIsRefreshAllPhotos(isRefreshAllPhotos);
    }
    @Override
    public void onResume() {
        super.onResume();
        // When permission is already held on first display, both this call and the request in
        // getDataVault start loads, and each getPrivateMedia call cancels the task left by the
        // previous one.
        if (RuntimePermissions.checkAccessStoragePermission(getContext())) {
            mPrivateMediaHelper.getPrivateMedia(Constants.GET_PRIVATE_VIDEO_AND_PHOTO, false);
            mTxtLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the attached host implements ItfOnVaultListener.
     */
    public void addToVault() {
        if (mListener != null) {
            mListener.addMediaToVault();
        }
    }

    public interface ItfOnVaultListener {
        void onMediaAlbumClick(MediaAlbum albums);
        void addMediaToVault();
    }
}
