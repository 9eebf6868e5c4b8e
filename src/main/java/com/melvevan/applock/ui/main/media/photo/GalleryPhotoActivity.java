/*
 * Lists the device's media albums and opens an album picker when one is tapped. onCreate attaches
 * a presenter, gives it a helper that queries the device, binds the views, may prompt for SD card
 * tree access and loads a bottom banner. Each onResume asks for read-storage permission (not
 * again once denied) and, if it is granted, asks the presenter for albums of the type in the "TYPE" extra. Results come back
 * through loadGalleryAlbums or emptyGallery, which refill mPairAlbums, the list the adapter reads.
 * An OK result from the picker closes this screen as well.
 */
package com.melvevan.applock.ui.main.media.photo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.melvevan.applock.ui.main.media.photo.select_photo.SelectPhotoActivity;
import com.melvevan.applock.ui.main.media.task.DeviceMediaManager;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.IntentConstants;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import timber.log.Timber;

public class GalleryPhotoActivity extends BaseActivity implements GalleryPhotoMvpView,
        GalleryPhotoAdapter.ItfGalleryPhotoListener,
        CustomViewToolbar.ItfToolbarClickListener {

    /**
     * Request code for the album picker; onActivityResult finishes this screen only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_SELECT_PHOTOS = 9999;

    @BindView(R.id.view_root)
    public View viewRoot;

    @BindView(R.id.empty_view)
    public EmptyView emptyView;

    @BindView(R.id.rv_gallery)
    public EmptyRecyclerView rvGallery;

    public CustomViewToolbar mToolbar;

    public GalleryPhotoAdapter mAdapter;

    /**
     * This list is shared by reference with the adapter, so it is only cleared and refilled in
     * place, never reassigned; otherwise the adapter would keep showing the old list.
     */
    public ArrayList<MediaAlbum> mPairAlbums;

    public GalleryPhotoPresenter mGalleryPresenter;

    public GalleryPhotoHelper mGalleryHelper;

    /**
     * Passed unchanged to the presenter on every load; it is null when the starting intent has no
     * "TYPE" extra.
     */
    public String mediaType;

    /**
     * Set when the user denies storage access, so onResume does not ask again at once.
     */
    public boolean mStorageDenied;

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        setContentView(R.layout.activity_gallery_photo);

        mGalleryPresenter = new GalleryPhotoPresenter();
        mGalleryPresenter.attachView(this);

        mGalleryHelper = new GalleryPhotoHelper(this);
        // setGalleryHelper also registers the presenter as the helper's result callback, so it
        // must run before any getGalleryAlbums call such as the one in onResume.
        mGalleryPresenter.setGalleryHelper(mGalleryHelper);
        mediaType = getIntent().getStringExtra(IntentConstants.TYPE);

        // initViews creates mPairAlbums and mAdapter, which the album callbacks and onDestroy use,
        // so it has to run here in onCreate.
        initViews();
        grantSdcardPermission();
        AdUtils.inflateSmartBannerAds(this,  findViewById(R.id.view_banner_ads_bottom), AdSize.SMART_BANNER,
                AdsId.bannerAds);
    }

    private void grantSdcardPermission(){
        // ACTION_OPEN_DOCUMENT_TREE exists only from Lollipop onward, so the SD card prompt is
        // skipped on KitKat and older.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Its return value is ignored; the call is made before the stored SD card name is read
        // below.
        DeviceMediaManager.getPathSDCard(this);

        String sDcardName = PreferenceHelper.getSDcardName();

        // Prompts only when an SD card name is stored and no tree URI has been saved yet; once
        // onActivityResult saves a URI, the prompt no longer appears.
        if (!TextUtils.isEmpty(sDcardName)
                && TextUtils.isEmpty(PreferenceHelper.getTreeUri())) {
            // find SDcard but don't grant permission yet
            dismissAlertDialog();

            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no_thank), (dialog, which) -> {
                        dialog.cancel();
                    })
                    .setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
                        dialog.cancel();
                        // The chosen tree comes back in onActivityResult under the same request
                        // code.
                        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                                DeviceMediaManager.REQUEST_CODE_GRANT_URI_PERMISSION);
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));

        mPairAlbums = new ArrayList<>();

        mAdapter = new GalleryPhotoAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryPhotoListener(this);
        rvGallery.setAdapter(mAdapter);
        rvGallery.setEmptyView(emptyView);
    }

    @Override
    public void emptyGallery() {
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> albums) {
        mPairAlbums.clear();
        mPairAlbums.addAll(albums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the picker, such as a cancel, leaves this screen open with its
        // album list.
        if(requestCode == REQUEST_CODE_SELECT_PHOTOS && resultCode == RESULT_OK){
            finish();
        }
        else if (requestCode == DeviceMediaManager.REQUEST_CODE_GRANT_URI_PERMISSION) {
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri treeUri = data.getData();
                    // Takes persistable read and write access to the chosen tree so the grant
                    // still holds after the app restarts.
                    grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    // The saved string is what grantSdcardPermission checks, so storing it stops
                    // later prompts.
                    PreferenceHelper.saveTreeUri(treeUri != null ? treeUri.toString() : "");
                }
            }
        }
    }

    @Override
    public void onAlbumClick(MediaAlbum album) {

        Intent intent = new Intent(this, SelectPhotoActivity.class);
        // The album travels as the "photo_album" extra; putExtra accepts it only as a Serializable
        // or Parcelable value.
        intent.putExtra(IntentConstants.PHOTO_ALBUM,album);
        startActivityForResult(intent,REQUEST_CODE_SELECT_PHOTOS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callbacks so the adapter and toolbar no longer call into this destroyed
        // activity.
        mAdapter.setItfGalleryPhotoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mGalleryPresenter.detachView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so albums reload after returning from the picker; a denial is
        // logged and leaves the current list unchanged. The prompt pauses and resumes this screen,
        // so after a denial it is not shown again; albums load once access is granted elsewhere.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (mStorageDenied && !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if(granted){
                        mGalleryPresenter.getGalleryAlbums(mediaType);
                    }
                    else{
                        mStorageDenied = true;
                        Timber.e("permission denied");
                    }

                });
    }
}
