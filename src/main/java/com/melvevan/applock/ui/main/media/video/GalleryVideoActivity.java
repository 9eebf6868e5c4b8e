/*
 * Screen that lists the device's video albums and opens one for video selection. onCreate wires
 * the MVP chain: the presenter is attached to this view and given a GalleryVideoHelper, which runs
 * the device scan and reports back through the presenter to emptyGallery or loadGalleryAlbums.
 * Both of those refill the mPairAlbums list that the adapter reads. Albums are reloaded on every
 * resume once read-storage permission is granted. When an SD card name is stored but no tree URI
 * is, it asks for SD card write access through the document tree picker and saves the granted URI.
 */
package com.melvevan.applock.ui.main.media.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdSize;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.main.CustomViewToolbar;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;
import com.melvevan.applock.ui.main.media.task.DeviceMediaManager;
import com.melvevan.applock.ui.main.media.video.select_video.SelectVideosActivity;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.IntentConstants;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Serves as the MVP view, the toolbar click listener and the adapter's album click listener.
 */
public class GalleryVideoActivity extends BaseActivity implements GalleryVideoMvpView, CustomViewToolbar.ItfToolbarClickListener,
        GalleryVideoAdapter.ItfGalleryVideoListener {
    /**
     * Request code for SelectVideosActivity; a RESULT_OK from it closes this screen too.
     */
    public static final int REQUEST_CODE_SELECT_VIDEOS = 9876;
    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.rv_gallery)
    public EmptyRecyclerView rvGallery;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;

    public CustomViewToolbar mToolbar;
    public GalleryVideoAdapter mAdapter;
    public ArrayList<MediaAlbum> mPairAlbums;
    public GalleryVideoPresenter mGalleryPresenter;
    public GalleryVideoHelper mGalleryHelper;
    /**
     * Set when the user denies storage access, so onResume does not ask again at once.
     */
    public boolean mStorageDenied;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_video);

        mGalleryPresenter = new GalleryVideoPresenter();
        mGalleryPresenter.attachView(this);
        mGalleryHelper = new GalleryVideoHelper(this);
        // Must be done before onResume, whose permission callback calls getGalleryAlbums through
        // this helper; setGalleryVideoHelper also registers the presenter as the helper's result
        // receiver.
        mGalleryPresenter.setGalleryVideoHelper(mGalleryHelper);

        // initViews creates mPairAlbums and the adapter, which emptyGallery and loadGalleryAlbums
        // rely on.
        initViews();
        grantSdcardPermission();

        //Banner Ad
        final ViewGroup adContainer = findViewById(R.id.view_banner_ads_bottom);
        AdUtils.inflateSmartBannerAds(this, adContainer, AdSize.SMART_BANNER, AdsId.bannerAds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        // Cancels the running scan before the view is detached, since scan results are delivered
        // through the presenter to this activity.
        mGalleryPresenter.onCancelTask();
        mGalleryPresenter.detachView();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        super.onResume();
        // Permission is requested on every resume, so albums refresh when returning from
        // SelectVideosActivity; if permission is denied, an error is logged and the list keeps its
        // contents. The prompt pauses and resumes this screen, so after a denial it is not shown
        // again; albums load once access is granted elsewhere.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (mStorageDenied && !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        mGalleryPresenter.getGalleryAlbums();
                    } else {
                        mStorageDenied = true;
                        Timber.e("permission denied");
                    }
                });
    }

    /**
     * Does nothing on KitKat and older. Otherwise it calls DeviceMediaManager.getPathSDCard, then
     * reads the SD card name and tree URI from preferences, and shows the dialog only when a name
     * exists but the URI is empty.
     */
    private void grantSdcardPermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) return;
        DeviceMediaManager.getPathSDCard(this);
        String sdcardName = PreferenceHelper.getSDcardName();
        String uri = PreferenceHelper.getTreeUri();

        if (!TextUtils.isEmpty(sdcardName) && TextUtils.isEmpty(uri)) {
            // Closes any dialog still held in alertDialog before the field is replaced, so an
            // earlier one is not left on screen.
            dismissAlertDialog();
            alertDialog = new AlertDialog.Builder(this).setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no_thank), (dialog, which) -> {
                        dialog.cancel();
                    })
                    .setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        // request code for the sdcard tree permission
                        startActivityForResult(intent, DeviceMediaManager.REQUEST_CODE_GRANT_URI_PERMISSION);
                    })
                    .setCancelable(false).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_VIDEOS && resultCode == RESULT_OK) {
            // A confirmed selection finishes this screen as well, returning to whatever opened it.
            finish();
        } else if (requestCode == DeviceMediaManager.REQUEST_CODE_GRANT_URI_PERMISSION && resultCode == RESULT_OK
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri treeUri = data.getData();
            grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Taking the persistable permission keeps access to the chosen tree across restarts,
            // and saving the URI string stops grantSdcardPermission from prompting again.
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Persist access permissions after device is rebooted
            String treeUriPath = "";
            // A null tree URI saves an empty string, which grantSdcardPermission treats as not
            // granted, so the prompt appears again on the next launch.
            if (treeUri != null) {
                treeUriPath = treeUri.toString();
            }
            PreferenceHelper.saveTreeUri(treeUriPath);
        }
    }

    @Override
    public void emptyGallery() {
        // The list is cleared in place instead of replaced because the adapter holds this same
        // list object.
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> albums) {
        mPairAlbums.clear();
        // Refilling the shared instance keeps the adapter in sync; notifyDataSetChanged then
        // redraws every row.
        mPairAlbums.addAll(albums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlbumClick(MediaAlbum album) {
        Intent intent = new Intent(this, SelectVideosActivity.class);
        intent.putExtra(IntentConstants.VIDEO_ALBUM, album);
        // Started for a result so that a successful selection also finishes this screen.
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEOS);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * The right toolbar image has no action on this screen.
     */
    @Override
    public void onClickImgRight() {

    }

    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));

        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryVideoAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryVideoListener(this);
        rvGallery.setAdapter(mAdapter);
        rvGallery.setEmptyView(emptyView);
    }
}
