/*
 * Shows the albums of photos kept in the vault and lets the user add more. On creation the
 * activity attaches itself to a PrivatePhotoPresenter and hands that presenter a
 * PrivatePhotoHelper. Every onResume asks the presenter to reload. The helper's background result
 * comes back through the presenter as loadPrivateAlbumPhotos or emptyPrivatePhotos. Both refill
 * the one list the adapter holds. The screen also asks once for write access to an SD card through
 * the Storage Access Framework. On first run it shows a tap target over the add button.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdSize;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.main.EmptyRecyclerView;
import com.melvevan.applock.ui.custom.main.EmptyView;
import com.melvevan.applock.ui.main.media.photo.GalleryPhotoActivity;
import com.melvevan.applock.ui.main.media.photo.GalleryPhotoAdapter;
import com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.DetailPhotoActivity;
import com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album.DetailAlbumPhotoInVaultActivity;
import com.melvevan.applock.ui.main.media.task.DeviceMediaManager;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.LogUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

public class PrivatePhotoActivity extends BaseActivity implements PrivatePhotoMvpView,
    GalleryPhotoAdapter.ItfGalleryPhotoListener {

  /**
   * Request code for the album detail screen, so onActivityResult can tell its result apart from
   * the SD card picker's code.
   */
  public final int REQUEST_CODE_ALBUM_PHOTOS = 3456;
  @BindView(R.id.view_banner_ads_bottom) public FrameLayout viewBannerAdsBottom;
  @BindView(R.id.activity_private_photo) public View viewRoot;
  @BindView(R.id.rv_vault) public EmptyRecyclerView rvPhotoVault;
  @BindView(R.id.empty_view) public EmptyView emptyView;
  @BindView(R.id.tool_bar) public Toolbar mToolbar;

  public PrivatePhotoPresenter mPhotoPresenter;
  public GalleryPhotoAdapter mAdapter;
  /**
   * The same list instance is given to the adapter in initViews. The load callbacks clear and
   * refill it in place and then notify, so it must not be reassigned afterwards.
   */
  public ArrayList<MediaAlbum> mPairAlbums;
  public PrivatePhotoHelper mPhotoHelper;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_private_photo);

    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    getSupportActionBar().setTitle(getString(R.string.title_private_photo));

    // Order matters: the view is attached and setPhotoHelper registers the presenter as the
    // helper's result listener, all before onResume starts the first load.
    mPhotoPresenter = new PrivatePhotoPresenter();
    mPhotoPresenter.attachView(this);
    mPhotoHelper = new PrivatePhotoHelper(PrivatePhotoActivity.this);
    mPhotoPresenter.setPhotoHelper(mPhotoHelper);

    initViews();
    grantSdcardPermission();

    // On first run, tapping the highlighted add button clears the flag and opens the gallery.
    // onResume also holds back the banner until this flag is cleared.
    if (PreferenceHelper.isFirstRun()) {
      TapTargetView.showFor(this,
          TapTarget.forView(findViewById(R.id.btn_add), "This is add button",
              "Click this to add photo into vault").cancelable(true)
              .transparentTarget(true)
              .targetRadius(60), new TapTargetView.Listener() {
            @Override public void onTargetClick(TapTargetView view) {
              super.onTargetClick(view);

              PreferenceHelper.setIsFirstRun(false);
              addNewPrivatePhotos();
            }
          });
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The running load is cancelled before the view is detached. This keeps a late completion from
    // calling back into a destroyed screen.
    mAdapter.setItfGalleryPhotoListener(null);
    mPhotoPresenter.onCancelTask();
    mPhotoPresenter.detachView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, so albums changed in the gallery or detail screens show up on
    // return.
    mPhotoPresenter.getPrivatePhotos();

    if (!PreferenceHelper.isFirstRun()) {
      AdUtils.inflateSmartBannerAds(PrivatePhotoActivity.this, viewBannerAdsBottom,
          AdSize.SMART_BANNER, AdsId.bannerAds);
    }

  }

  private void initViews() {
    mPairAlbums = new ArrayList<>();
    // The adapter reports album taps back to onAlbumClick through the listener set on the next
    // line.
    mAdapter = new GalleryPhotoAdapter(PrivatePhotoActivity.this, mPairAlbums);
    mAdapter.setItfGalleryPhotoListener(this);
    rvPhotoVault.setAdapter(mAdapter);
    rvPhotoVault.setEmptyView(emptyView);
  }

  private void grantSdcardPermission() {
    // Returns early on API 19 and below, so no permission dialog is shown there.
    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      return;
    }

    // Detect the SD card path
    DeviceMediaManager.getPathSDCard(PrivatePhotoActivity.this);
    // Asks only when an SD card name is stored but no tree URI has been saved yet. Once
    // onActivityResult saves a URI, this dialog is skipped.
    if (!TextUtils.isEmpty(PreferenceHelper.getSDcardName())
        && TextUtils.isEmpty(PreferenceHelper.getTreeUri())) {
      // Show message to request permission
      dismissAlertDialog();
      alertDialog = new AlertDialog.Builder(PrivatePhotoActivity.this)
          .setTitle(R.string.title_notice)
          .setMessage(R.string.grant_access_sdcard_permission)
          .setNegativeButton(getString(R.string.action_no_thank),
              (dialog, which) -> dialog.cancel())
          .setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
            dialog.cancel();

            // Opens the system folder picker. Its result returns to onActivityResult under request
            // code REQUEST_CODE_GRANT_URI_PERMISSION.
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                DeviceMediaManager.REQUEST_CODE_GRANT_URI_PERMISSION);
          })
          .setCancelable(false)
          .show();
    }
  }

  @Override public void addNewPrivatePhotos() {
    LogUtils.logD("addNewPrivatePhotos");
    Intent intent = new Intent(PrivatePhotoActivity.this, GalleryPhotoActivity.class);
    intent.putExtra(IntentConstants.TYPE, Constants.GET_GALLERY_PHOTO);
    startActivity(intent);
  }

  @Override public void emptyPrivatePhotos() {
    mPairAlbums.clear();
    mAdapter.notifyDataSetChanged();

    emptyView.setTextTop(getString(R.string.title_no_photo_yet_1));
  }

  @Override public void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> albums) {
    mPairAlbums.clear();
    mPairAlbums.addAll(albums);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_ALBUM_PHOTOS) {
      // Only these two result codes from the album detail screen make the adapter refresh all
      // photos. Any other result leaves it as is.
      if (resultCode == DetailPhotoActivity.REFRESH_PHOTOS_IN_VAULT
          || resultCode == DetailPhotoActivity.REMOVE_PHOTO_AND_REFRESH_IN_VAULT) {
        mAdapter.setIsRefreshAllPhotos(true);
      }
    } else if (requestCode == DeviceMediaManager.REQUEST_CODE_GRANT_URI_PERMISSION) {
      if (resultCode == Activity.RESULT_OK) {
        // Get Uri from Storage Access Framework.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
          Uri treeUri = data.getData();
          // Access is granted and then taken as persistable, so the chosen SD card tree stays
          // writable after the app restarts. The URI is then stored for the check in
          // grantSdcardPermission.
          grantUriPermission(getPackageName(), treeUri,
              Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

          // Persist access permissions.
          final int takeFlags =
              Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
          getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
          PreferenceHelper.saveTreeUri(treeUri != null ? treeUri.toString() : "");
        }
      }
    }
  }

  @Override public void onAlbumClick(MediaAlbum album) {
    // The album travels as the "photo_album" extra. Because it is started for a result, the
    // REQUEST_CODE_ALBUM_PHOTOS branch runs when the user returns.
    Intent intent = new Intent(PrivatePhotoActivity.this, DetailAlbumPhotoInVaultActivity.class);
    intent.putExtra(IntentConstants.PHOTO_ALBUM, album);
    startActivityForResult(intent, REQUEST_CODE_ALBUM_PHOTOS);
  }

  @OnClick(R.id.btn_add) public void onClick(View view) {
    // Reached through the click listener that the view binding wires to btn_add.
    if (view.getId() == R.id.btn_add) {
      addNewPrivatePhotos();
    }
  }
}
