/*
 * Vault album screen that lists an album's media in a RecyclerView, with a view mode and an edit
 * mode. Edit mode shows checkboxes and a bottom bar for delete, select all and move out. onCreate
 * builds DetailAlbumPhotoInVaultPresenter and its helper; adapter and toolbar events go to the
 * presenter, which calls the DetailAlbumPhotoInVaultMvpView methods here to show dialogs, lists
 * and modes. Tapping an item opens the photo or video detail screen for a result, and that result
 * code is stored and later passed to this screen's own caller when it finishes.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.main.CustomViewToolbar;
import com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.DetailPhotoActivity;
import com.melvevan.applock.ui.main.media.video.vault_video.detail_video.DetailVideoActivity;
import com.melvevan.applock.utils.MyAnimationUtils;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;
import java.util.Vector;

public class DetailAlbumPhotoInVaultActivity extends BaseActivity implements DetailAlbumPhotoInVaultMvpView,
        CustomViewToolbar.ItfToolbarClickListener, DetailAlbumPhotoInVaultAdapter.ItfDetailPhotoInVaultListener {

    /**
     * Request codes that onActivityResult tells apart; the two only need to differ from each
     * other.
     */
    public final int REQUEST_CODE_VIDEO_DETAIL = 1235;
    public final int REQUEST_CODE_PHOTO_DETAIL = 1234;

    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.rv_photos)
    public RecyclerView rvPhotos;

    public DetailAlbumPhotoInVaultHelper mDetailVaultHelper;
    public DetailAlbumPhotoInVaultPresenter mDetailVaultPresenter;
    public CustomViewToolbar mToolbar;
    public DetailAlbumPhotoInVaultAdapter mAdapter;
    /**
     * Backing list owned by this screen and shared with the adapter, so displayPhotosInAlbum
     * refills it in place rather than replacing it.
     */
    public ArrayList<MediaObj> photoList;
    /**
     * Last result code from a detail screen, which onReturnPhotoVault passes to setResult. It
     * stays 0 (RESULT_CANCELED) until a detail screen returns.
     */
    public int mReturnActivityOnResult;
    /**
     * Holds at most one confirmation dialog. Each confirm method dismisses a showing one before
     * building a new one, and onDestroy dismisses it.
     */
    public AlertDialog mConfirmActionDialog;
    @BindView(R.id.bottom_tabs)
    public View bottomTabs;

    /**
     * Must run after setContentView, because ButterKnife.bind looks up viewRoot, rvPhotos and
     * bottomTabs in the inflated layout.
     */
    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setVisibilityImgRight(View.VISIBLE);
        photoList = new ArrayList<>();
        mAdapter = new DetailAlbumPhotoInVaultAdapter(this, photoList);
        mAdapter.setItfDetailPhotoInVaultListener(this);
        rvPhotos.setAdapter(mAdapter);
    }

    @Override
    public void showTitleToolbar(String title) {
        mToolbar.showTextTitle(title);
    }

    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Not cancelable, so only a button closes it. OK finishes the screen with the stored
        // result; No leaves everything as it is.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        onReturnPhotoVault();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmRemovePhotoSelected() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // deleteAllPhotoSelected runs only after the user confirms; Cancel just closes the dialog.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_photo_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        mDetailVaultPresenter.deleteAllPhotoSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmUnlockPhotoSeleted() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Confirming moves the selected photos out of the vault through the presenter; No only
        // closes the dialog.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        mDetailVaultPresenter.unLockAllPhotoSelected();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void displayPhotosInAlbum(Vector<MediaObj> mediaObjCurrAlbum) {
        // Copies into photoList in place, because the adapter holds that same list.
        photoList.clear();
        photoList.addAll(mediaObjCurrAlbum);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDetailMedia(int pos, MediaAlbum mediaAlbum) {
        // pos indexes the album's full media list and is sent unchanged as "indexFocus". An item
        // that is neither photo nor video opens nothing.
        MediaObj mediaObj = mediaAlbum.getMediaList().get(pos);
        if (mediaObj.isPhoto()) {
            Intent intent = new Intent(this, DetailPhotoActivity.class);
            intent.putExtra("indexFocus", pos);
            intent.putExtra(IntentConstants.PHOTO_ALBUM, mediaAlbum);
            startActivityForResult(intent, REQUEST_CODE_PHOTO_DETAIL);
        } else if (mediaObj.isVideo()) {
            Intent intent = new Intent(this, DetailVideoActivity.class);
            intent.putExtra("indexFocus", pos);
            intent.putExtra(IntentConstants.VIDEO_ALBUM, mediaAlbum);
            startActivityForResult(intent, REQUEST_CODE_VIDEO_DETAIL);
        }
    }

    @Override
    public void loadScreenViewPhotos() {
        mToolbar.setImageForImgRight(R.drawable.ic_edit_black_24dp);
        bottomTabs.setVisibility(View.GONE);
        mAdapter.hideCheckboxSelectPhotos();
    }

    @Override
    public void loadScreenEditPhotos() {
        mToolbar.setImageForImgRight(R.drawable.ic_done_black_24dp);
        bottomTabs.setVisibility(View.VISIBLE);
        // Makes the bar visible first, then animates it, so the animation plays on a shown view.
        MyAnimationUtils.showToTop(this, bottomTabs);
        mAdapter.showCheckboxSelectPhotos();
    }

    @Override
    public void justSelectedAllPhotos() {
        mAdapter.updateFlagSelectAllPhotos(true);
    }

    @Override
    public void justUnSelectAllPhotos() {
        mAdapter.updateFlagSelectAllPhotos(false);
    }

    @Override
    public void emptyPhotoSelected() {
        ToastUtils.show(R.string.msg_please_choose_at_least_one);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_photo_in_vault);

        // Attaches the view and sets the helper before any presenter call. initViews runs before
        // loadDefaultScreen and getPhotoAlbumInVault because callbacks such as
        // loadScreenViewPhotos and displayPhotosInAlbum use mToolbar, bottomTabs, photoList and
        // mAdapter.
        mDetailVaultPresenter = new DetailAlbumPhotoInVaultPresenter();
        mDetailVaultPresenter.attachView(this);

        mDetailVaultHelper = new DetailAlbumPhotoInVaultHelper(this);
        mDetailVaultPresenter.setDetailAlbumInVaultHelper(mDetailVaultHelper);

        initViews();
        mDetailVaultPresenter.loadDefaultScreen();
        mDetailVaultPresenter.getPhotoAlbumInVault(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored for every request code, so a later onReturnPhotoVault reports the most recent
        // detail screen's result.
        mReturnActivityOnResult = resultCode;

        if (requestCode == REQUEST_CODE_PHOTO_DETAIL) {
            switch (resultCode) {
                case RESULT_OK:
                    // RESULT_OK from a detail screen closes this screen too, passing that result on.
                    onReturnPhotoVault();
                    break;
                case DetailPhotoActivity.REFRESH_PHOTOS_IN_VAULT:
                    // Turns off cached loading before refreshing, so images are loaded again
                    // instead of reused.
                    mAdapter.setLoadImageWithCache(false);
                    mAdapter.refreshAllPhotos();
                    break;
                case DetailPhotoActivity.REMOVE_PHOTO_AND_REFRESH_IN_VAULT:
                    mAdapter.setLoadImageWithCache(false);
                    // The detail screen returns the removed item's uri under "REMOVE_MEDIA_URI";
                    // the presenter removes the matching item and refreshes the list.
                    String removeUri = data.getStringExtra("REMOVE_MEDIA_URI");
                    mDetailVaultPresenter.removeMediaAndRefreshView(removeUri);
                    break;
            }
        } else if (requestCode == REQUEST_CODE_VIDEO_DETAIL) {
            switch (resultCode) {
                case RESULT_OK:
                    onReturnPhotoVault();
                    break;
                case DetailVideoActivity.REMOVE_VIDEO_AND_REFRESH_IN_VAULT:
                    String removeUri = data.getStringExtra("REMOVE_MEDIA_URI");
                    mDetailVaultPresenter.removeMediaAndRefreshView(removeUri);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a showing dialog so it does not outlive the window. It then unhooks the
        // toolbar listener, cancels presenter tasks and detaches the view while the activity is
        // torn down.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mToolbar.setItfToolbarClickListener(null);
        mDetailVaultPresenter.cancelAllTaskExisted();
        mDetailVaultPresenter.detachView();
    }

    @OnClick({R.id.img_trash, R.id.img_select_all, R.id.img_unlock})
    public void onClick(View v) {
        // Plays the click animation first, then routes by view id. Trash and unlock go through
        // presenter validation; select all toggles selection in the adapter directly.
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (v.getId()) {
            case R.id.img_trash:
                mDetailVaultPresenter.validateForRemoveAllPhotoSelected();
                break;
            case R.id.img_select_all:
                mAdapter.updateAllPhotoSelect();
                break;
            case R.id.img_unlock:
                mDetailVaultPresenter.validateForUnLockAllPhotoSelected();
                break;
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
        // Switching modes re-enables cached loading and clears every selection before the
        // presenter changes the screen.
        mAdapter.setLoadImageWithCache(true);
        mAdapter.unSelectAllPhotos();
        mDetailVaultPresenter.updateCurrScreen();
    }

    @Override
    public void onMediaSelectedAll(boolean isMediaSelected, ArrayList<MediaObj> mediaObjArrayList) {
        mDetailVaultPresenter.updateAllPhotoSelected(mediaObjArrayList);
    }

    @Override
    public void onMediaClick(MediaObj mediaObj) {
        mDetailVaultPresenter.loadDetail(mediaObj);
    }

    @Override
    public void onMediaSelect(MediaObj mediaObj) {
        mDetailVaultPresenter.updateListPhotoSelect(mediaObj);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does not close the screen directly. The presenter
        // decides, for example through confirmOnBackPressed, and the screen only finishes in
        // onReturnPhotoVault.
        mDetailVaultPresenter.onBackPressed();
    }

    @Override
    public void onReturnPhotoVault() {
        // Hands the stored detail result to the caller before finishing.
        setResult(mReturnActivityOnResult);
        finish();
    }
}
