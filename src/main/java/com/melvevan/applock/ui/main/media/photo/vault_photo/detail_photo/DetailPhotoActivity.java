/*
 * Shows the photos of one vault album in a swipeable pager, opened at the index carried by the
 * launching Intent, and lets the user delete, move out, share, rotate or inspect the photo on
 * screen. Taps go to the presenter, which answers through the DetailPhotoMvpView methods below.
 * mPhotos is the one list the adapter reads, and currentPhoto follows the selected page so every
 * action works on the visible photo. Outcomes build up in mReturnActivityOnResult and mBackIntent
 * and are handed back as the activity result when the user leaves.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.main.CustomViewToolbar;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.MyAnimationUtils;
import com.melvevan.applock.utils.MyFileUtils;
import com.melvevan.applock.utils.MyTextUtils;
import com.melvevan.applock.utils.TimeSpan;
import com.melvevan.applock.utils.ToastUtils;
import com.utility.UtilsLib;

import java.util.Vector;

public class DetailPhotoActivity extends BaseActivity implements DetailPhotoMvpView, CustomViewToolbar.ItfToolbarClickListener,
    SlidingImageAdapter.ItfSlidingImageListener {

  /**
   * Result code reported on back after the list was reloaded in place; it carries no extras.
   */
  public static final int REFRESH_PHOTOS_IN_VAULT = 2322;
  /**
   * Result code reported on back after a photo was deleted or moved out; mBackIntent then carries
   * that photo's "REMOVE_MEDIA_URI".
   */
  public static final int REMOVE_PHOTO_AND_REFRESH_IN_VAULT = 2323;
  @BindView(R.id.view_root)
  public View viewRoot;
  @BindView(R.id.pager_photos)
  public ViewPager pagerPhotos;
  @BindView(R.id.lnl_more_actions)
  public View viewMoreActions;
  @BindView(R.id.bottom_tabs)
  public View bottomTabs;
  /**
   * Built in initViews over viewRoot rather than bound, so it exists only after initViews has run.
   */
  public CustomViewToolbar toolbar;
  public DetailPhotoPresenter mPhotoDetailPresenter;
  public SlidingImageAdapter mAdapter;
  /**
   * Starts at 0, which equals Activity.RESULT_CANCELED, so leaving without any change reports a
   * cancel.
   */
  public int mReturnActivityOnResult;
  /**
   * Filled only together with REMOVE_PHOTO_AND_REFRESH_IN_VAULT, and replaced on each new removal,
   * so only the last removed URI is returned.
   */
  public Intent mBackIntent;
  /**
   * The same Vector instance is given to the adapter, so display methods clear and refill it in
   * place rather than assigning a new list.
   */
  public Vector<MediaObj> mPhotos;
  public MediaObj currentPhoto;
  /**
   * Holds whichever dialog is open, so each method that shows one first dismisses the previous
   * one.
   */
  public AlertDialog mConfirmActionDialog;
  public DetailPhotoHelper mPhotoDetailHelper;

  public int getLayoutId() {
    return R.layout.activity_photo_detail;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews, because ButterKnife.bind looks the fields up inside
    // it.
    setContentView(getLayoutId());
    // The presenter and helper are wired before initViews because the page listener calls the
    // presenter.
    mPhotoDetailPresenter = new DetailPhotoPresenter();
    mPhotoDetailPresenter.attachView(this);
    mPhotoDetailHelper = new DetailPhotoHelper(this);
    mPhotoDetailPresenter.setPhotoDetailHelper(mPhotoDetailHelper);
    // Khởi tạo view
    initViews();
    // Runs last because the photos it loads reach displayPhotos, which needs the adapter, pager
    // and toolbar already built.
    mPhotoDetailPresenter.getAlbumAndPhotoFocus(getIntent());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Listeners are cleared first so late callbacks don't reach this destroyed activity, then
    // running work is cancelled and the view detached.
    toolbar.setItfToolbarClickListener(null);
    mAdapter.setItfSlidingImageListener(null);
    mPhotoDetailPresenter.onCancelTask();
    mPhotoDetailPresenter.detachView();
  }

  public void initViews() {
    ButterKnife.bind(this);
    toolbar = new CustomViewToolbar(this, viewRoot);
    toolbar.setVisibilityImgRight(View.INVISIBLE);
    toolbar.setItfToolbarClickListener(this);
    //Khởi tạo viewpager hiển thị
    mPhotos = new Vector<>();
    mAdapter = new SlidingImageAdapter(this, mPhotos);
    mAdapter.setItfSlidingImageListener(this);
    pagerPhotos.setAdapter(mAdapter);
    // event change photos
    pagerPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the presenter's index, currentPhoto and the title in step with the page, and
        // closes the more-actions panel on every swipe.
        mPhotoDetailPresenter.updateCurIdFocus(position);
        currentPhoto = mPhotos.get(position);
        toolbar.showTextTitle(currentPhoto.getRealName());
        viewMoreActions.setVisibility(View.GONE);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public void onClickImgLeft() {
    onBackPressed();
  }

  @Override
  public void onClickImgRight() {

  }

  @Override
  public void showPhotoFullScreen(boolean isShow) {
    // Entering full screen also hides the more-actions panel, but leaving it restores only the
    // tabs and toolbar, so the panel stays closed.
    if (isShow) {
      AppUtils.setVisibility(View.GONE, viewMoreActions, bottomTabs, toolbar.getToolbar());
    } else {
      AppUtils.setVisibility(View.VISIBLE, bottomTabs, toolbar.getToolbar());
    }
  }

  /**
   * Closes the panel as a side effect and returns true if it was open, so in onClick a first tap
   * on trash, unlock or share only closes the panel.
   */
  private boolean isViewMoreActionShowing() {
    if (viewMoreActions.getVisibility() == View.VISIBLE) {
      viewMoreActions.setVisibility(View.GONE);
      MyAnimationUtils.hideToBottomFrom50Percent(this, viewMoreActions);
      return true;
    }
    return false;
  }

  @Override
  public void loadMoreActions() {
    if (viewMoreActions.getVisibility() == View.VISIBLE) {
      viewMoreActions.setVisibility(View.GONE);
      MyAnimationUtils.hideToBottomFrom50Percent(this, viewMoreActions);
    } else {
      viewMoreActions.setVisibility(View.VISIBLE);
      MyAnimationUtils.showToTop(this, viewMoreActions);
    }
  }

  @Override
  public void loadDetailInfoPhoto(MediaObj media) {
    viewMoreActions.setVisibility(View.GONE);
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }
    // The template info_photo_detail_1 gets three values: the readable file size,
    // info_photo_detail_2 prefixed with a blank line, and the formatted modify date.
    StringBuilder stringBuilder = new StringBuilder("\n\t");
    stringBuilder.append(getString(R.string.info_photo_detail_1));
    String info = stringBuilder.toString();
    info = MyTextUtils.format(info, MyFileUtils.readableFileSize(media.getSize()),
        new StringBuilder("\n\n").append(getString(R.string.info_photo_detail_2)).toString(),
        TimeSpan.formatDate(media.getLastModifyDated()));

    mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(media.getRealName())
        .setMessage(info)
        .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.cancel();
          }
        }).show();
  }

  @Override
  public void shareCurrPhotoViaOtherApps() {
    // Drops a repeated tap so the chooser isn't opened twice.
    if (AppUtils.isFastDoubleClick()) {
      return;
    }
    // The stored path is turned into a Uri, and FLAG_GRANT_READ_URI_PERMISSION lets the chosen app
    // read it.
    Uri uri = UtilsLib.getUriFromPath(this, currentPhoto.getUri());
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    shareIntent.setType("image/*");
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share)));
  }

  @Override
  public void confirmRemoveCurrPhoto() {
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }
    // Not cancelable, so only Delete or Cancel can close it; Delete removes whatever currentPhoto
    // is at the moment of the tap.
    mConfirmActionDialog =
        new AlertDialog.Builder(this).setTitle(getString(R.string.title_delete))
            .setMessage(getString(R.string.msg_confirm_delete_photo_action))
            .setPositiveButton(getString(R.string.action_delete),
                (dialog, whichButton) -> {
                  dialog.cancel();
                  mPhotoDetailPresenter.removePhoto(currentPhoto);
                })
            .setNegativeButton(getString(R.string.action_cancel), (dialog, whichButton) -> {
              dialog.cancel();
            })
            .setCancelable(false)
            .show();
  }

  @Override
  public void displayPhotos(Vector<MediaObj> photos, int idFocus) {
    // idFocus must be a valid index into photos; an empty list or an index out of range makes
    // Vector.get throw ArrayIndexOutOfBoundsException.
    if (mPhotos == null) {
      mPhotos = new Vector<>();
    }
    mPhotos.clear();
    mPhotos.addAll(photos);
    currentPhoto = mPhotos.get(idFocus);
    mAdapter.notifyDataSetChanged();
    pagerPhotos.setCurrentItem(idFocus);
    toolbar.showTextTitle(currentPhoto.getRealName());
  }

  @Override
  public void reloadPhoto(MediaObj media, int idFocus) {
    mAdapter.prevLoadRotateImage(idFocus);
  }

  /**
   * Same in-place refill as displayPhotos, but the adapter reloads all pages, and the result code
   * is set so the caller knows to refresh.
   */
  @Override
  public void refreshPhotos(Vector<MediaObj> photos, int idFocus) {
    mPhotos.clear();
    mPhotos.addAll(photos);
    currentPhoto = mPhotos.get(idFocus);
    mAdapter.refreshAllPhotos();
    pagerPhotos.setCurrentItem(idFocus);
    toolbar.showTextTitle(currentPhoto.getRealName());
    mReturnActivityOnResult = REFRESH_PHOTOS_IN_VAULT;
  }

  @Override
  public void emptyPhoto() {
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onBackPressed() {
    // Only the removal code sends mBackIntent; otherwise the bare code goes back, for example 0
    // when nothing changed or 2322 after a refresh.
    if (mReturnActivityOnResult == REMOVE_PHOTO_AND_REFRESH_IN_VAULT) {
      setResult(REMOVE_PHOTO_AND_REFRESH_IN_VAULT, mBackIntent);
    } else {
      setResult(mReturnActivityOnResult);
    }
    super.onBackPressed();
  }

  @Override
  public void removePhotoSuccess(MediaObj photo) {
    // Removal and move-out report the same way, since for the album both mean the photo left the
    // vault.
    mBackIntent = new Intent();
    mBackIntent.putExtra("REMOVE_MEDIA_URI", photo.getUri());
    mReturnActivityOnResult = REMOVE_PHOTO_AND_REFRESH_IN_VAULT;
  }

  @Override
  public void unlockPhotoSuccess(MediaObj photo) {
    mBackIntent = new Intent();
    mBackIntent.putExtra("REMOVE_MEDIA_URI", photo.getUri());
    mReturnActivityOnResult = REMOVE_PHOTO_AND_REFRESH_IN_VAULT;
  }

  @Override
  public void confirmUnlockCurrPhoto() {
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }
    mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_move_out))
        .setMessage(getString(R.string.msg_confirm_move_out))
        .setPositiveButton(R.string.msg_yes, (dialog, which) -> {
          dialog.cancel();
          mPhotoDetailPresenter.unlockPhoto(currentPhoto);
        })
        .setNegativeButton(R.string.action_no, (dialog, which) -> {
          dialog.cancel();
        })
        .setCancelable(false)
        .show();
  }

  @OnClick({
      R.id.img_trash, R.id.img_unlock, R.id.img_share, R.id.img_more, R.id.btn_detail,
      R.id.btn_rotate_left, R.id.btn_rotate_right
  })
  public void onClick(View view) {
    // Every bound button plays the same click animation before its action runs.
    view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
    switch (view.getId()) {
      case R.id.img_trash:
        if (!isViewMoreActionShowing()) {
          mPhotoDetailPresenter.confirmForRemoveCurrPhoto();
        }
        break;
      case R.id.img_unlock:
        if (!isViewMoreActionShowing()) {
          mPhotoDetailPresenter.confirmUnlockCurrPhoto();
        }
        break;
      case R.id.img_share:
        if (!isViewMoreActionShowing()) {
          mPhotoDetailPresenter.shareImageViaSocialApps();
        }
        break;
      case R.id.img_more:
        // The more button toggles the panel itself, so it skips the isViewMoreActionShowing check.
        mPhotoDetailPresenter.loadMorActionWithThisPhoto();
        break;
      case R.id.btn_detail:
        mPhotoDetailPresenter.loadDetailPhotoInfo(currentPhoto);
        break;
      case R.id.btn_rotate_left:
        viewMoreActions.setVisibility(View.GONE);
        // Rotation runs only for a file with a positive size; a size of 0 shows a toast and the
        // panel is closed either way.
        if (currentPhoto.getSize() > 0) {
          mPhotoDetailPresenter.rotateLeft(currentPhoto);
        } else {
          ToastUtils.show(R.string.feature_not_avaiable);
        }
        break;
      case R.id.btn_rotate_right:
        viewMoreActions.setVisibility(View.GONE);
        if (currentPhoto.getSize() > 0) {
          mPhotoDetailPresenter.rotateRight(currentPhoto);
        } else {
          ToastUtils.show(R.string.feature_not_avaiable);
        }
        break;
    }
  }

  @Override
  public void onTapInPhoto() {
    // A single tap and a double tap both go through the presenter's full-screen toggle.
    mPhotoDetailPresenter.showPhotoFullScreen();
  }

  @Override
  public void onDoubleTapInPhoto() {
    mPhotoDetailPresenter.showPhotoFullScreen();
  }
}
