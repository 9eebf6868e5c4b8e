/*
 * Lists the videos of one vault album and lets the user open, multi-select, delete or move them
 * out. onCreate attaches the presenter, gives it the helper and builds the views. Only then does
 * it ask the presenter to load the default screen and read the album from the launch intent. The
 * presenter drives this view through the MvpView callbacks, such as title, list contents, view or
 * edit mode, confirm dialogs and closing. Adapter and toolbar events are forwarded back to it.
 * Tapping a video opens DetailVideoActivity for a result, and that result either closes this
 * screen too or removes one video here. onDestroy clears listeners, cancels pending tasks and
 * detaches.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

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
import com.melvevan.applock.ui.main.media.video.vault_video.detail_video.DetailVideoActivity;
import com.melvevan.applock.utils.MyAnimationUtils;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultActivity extends BaseActivity implements DetailAlbumVideoInVaultMvpView, CustomViewToolbar.ItfToolbarClickListener, DetailAlbumVideoInVaultAdapter.ItfDetailVideoInVaultListener {

    /**
     * Matched in onActivityResult to recognise the result of the video detail screen.
     */
    public final int REQUEST_CODE_VIDEO_DETAIL = 1234;

    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.rv_videos)
    public RecyclerView rvVideos;
    @BindView(R.id.view_banner_ads)
    public FrameLayout viewBannerAds;
    @BindView(R.id.bottom_tabs)
    public View bottomTabs;

    /**
     * Not bound by ButterKnife; built in initViews on top of viewRoot.
     */
    public CustomViewToolbar mToolbar;
    /**
     * The same list instance is handed to the adapter, and displayVideoInAlbum refills it in place
     * rather than replacing it, then notifies the adapter.
     */
    public ArrayList<MediaObj> albumVideos;
    public DetailAlbumVideoInVaultPresenter mDetailVaultPresenter;
    public DetailAlbumVideoInVaultAdapter mAdapter;
    public DetailAlbumVideoInVaultHelper mDetailVaultHelper;

    /**
     * Shared by all three confirm dialogs. Each one dismisses a still-showing previous dialog
     * before building its own, so at most one tracked dialog is open.
     */
    public AlertDialog mConfirmActionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_video_in_vault);

        mDetailVaultPresenter = new DetailAlbumVideoInVaultPresenter();
        mDetailVaultPresenter.attachView(this);

        mDetailVaultHelper = new DetailAlbumVideoInVaultHelper(this);
        mDetailVaultPresenter.setDetailAlbumVideoInVaultHelper(mDetailVaultHelper);

        // Views are built before the presenter loads anything, because view callbacks such as
        // showTitleToolbar and displayVideoInAlbum dereference mToolbar and mAdapter.
        initViews();
        mDetailVaultPresenter.loadDefaultScreen();
        mDetailVaultPresenter.getVideoAlbumInVault(getIntent());
    }

    private void initViews() {
        // Must run first; viewRoot and rvVideos are used on the next lines.
        ButterKnife.bind(this);

        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setVisibilityImgRight(View.VISIBLE);

        albumVideos = new ArrayList<>();
        mAdapter = new DetailAlbumVideoInVaultAdapter(this, albumVideos);
        mAdapter.setItfDetailVideoInVaultListener(this);
        rvVideos.setAdapter(mAdapter);
    }

    @Override
    public void showTitleToolbar(String albumName) {
        mToolbar.showTextTitle(albumName);
    }

    @Override
    public void displayVideoInAlbum(ArrayList<MediaObj> videos) {
        albumVideos.clear();
        albumVideos.addAll(videos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every bottom-tab click plays the press animation first. Select-all is handled by the adapter
     * alone, while delete and unlock go through presenter validation.
     */
    @OnClick({R.id.img_trash, R.id.img_select_all, R.id.img_unlock})
    public void onClick(View v) {
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);

        switch (v.getId()) {
            case R.id.img_trash:
                mDetailVaultPresenter.validateForRemoveAllVideoSelected();
                break;
            case R.id.img_select_all:
                mAdapter.updateAllVideoSelect();
                break;
            case R.id.img_unlock:
                mDetailVaultPresenter.validateForUnLockAllVideoSelected();
                break;
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * The right toolbar icon shows edit in view mode and done in edit mode. Clicking it clears the
     * adapter's selection before the presenter updates the screen.
     */
    @Override
    public void onClickImgRight() {
        mAdapter.unSelectAllVideos();
        mDetailVaultPresenter.updateCurrScreen();
    }

    /**
     * View mode: edit icon, bottom tabs hidden and selection checkboxes hidden.
     */
    @Override
    public void loadScreenViewVideo() {
        mToolbar.setImageForImgRight(R.drawable.ic_edit_black_24dp);
        bottomTabs.setVisibility(View.GONE);
        mAdapter.hideCheckboxSelectVideo();
    }

    @Override
    public void confirmOnBackPressed() {

        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Not cancelable, so the user must choose. OK closes the screen through
        // onReturnVideoVault, and No only dismisses the dialog.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    dialog.cancel();
                    onReturnVideoVault();
                })
                .setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Edit mode: done icon, bottom tabs slid into view and selection checkboxes shown.
     */
    @Override
    public void loadScreenEditVideos() {
        mToolbar.setImageForImgRight(R.drawable.ic_done_black_24dp);
        bottomTabs.setVisibility(View.VISIBLE);
        MyAnimationUtils.showToTop(this, bottomTabs);
        mAdapter.showCheckboxSelectVideos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK closes this album screen as well; REMOVE_VIDEO_AND_REFRESH_IN_VAULT means one
        // video was removed in the detail screen and its URI arrives in the extras.
        if (requestCode == REQUEST_CODE_VIDEO_DETAIL) {
            if (resultCode == RESULT_OK) {
                finish();
            } else if (resultCode == DetailVideoActivity.REMOVE_VIDEO_AND_REFRESH_IN_VAULT) {
                // the detail screen removed a video; drop it from this album too
                String videoRemMediaUri = data.getStringExtra("REMOVE_MEDIA_URI");
                // The removed video is identified by its URI string, which the presenter uses to
                // update its list.
                mDetailVaultPresenter.removeVideoAndRefreshView(videoRemMediaUri);
            }
        }

    }

    /**
     * The extra keys "indexFocus" and IntentConstants.VIDEO_ALBUM are what the detail screen
     * receives. The request code lets onActivityResult tell this result apart.
     */
    @Override
    public void loadDetailVideo(int indexFocus, MediaAlbum videoAlbum) {
        Intent intent = new Intent(this, DetailVideoActivity.class);
        intent.putExtra("indexFocus", indexFocus);
        intent.putExtra(IntentConstants.VIDEO_ALBUM, videoAlbum);
        startActivityForResult(intent, REQUEST_CODE_VIDEO_DETAIL);
    }

    @Override
    public void onVideoClick(MediaObj videoObj) {
        mDetailVaultPresenter.loadDetailVideo(videoObj);
    }

    @Override
    public void onVideoSelect(MediaObj videoObj) {
        mDetailVaultPresenter.updateListVideoSelect(videoObj);
    }

    /**
     * The isSelectedAll flag is ignored; the presenter receives only the list.
     */
    @Override
    public void onVideoSelectedAll(boolean isSelectedAll, ArrayList<MediaObj> videos) {
        mDetailVaultPresenter.updateAllVideoSelected(videos);
    }

    @Override
    public void confirmRemoveVideoSelected() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Only the positive button starts deleting the selected videos, and the dialog cannot be
        // dismissed by tapping outside it.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mDetailVaultPresenter.deleteAllVideoSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmUnlockVideoSeleted() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Only the positive button moves the selected videos out of the vault, and the dialog
        // cannot be dismissed by tapping outside it.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mDetailVaultPresenter.unLockAllVideoSelected();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void emptyVideoSelected() {
        ToastUtils.show(R.string.msg_please_choose_at_least_one);
    }

    /**
     * These two callbacks keep the adapter's select-all flag in step with the presenter's
     * selection state.
     */
    @Override
    public void justSelectedAllVideos() {
        mAdapter.updateFlagSelectAllVideos(true);
    }

    @Override
    public void justUnSelectAllVideos() {
        mAdapter.updateFlagSelectAllVideos(false);
    }

    @Override
    public void onReturnVideoVault() {
        finish();
    }

    /**
     * super is not called, so Back never closes the screen directly. Closing happens through
     * finish() in onReturnVideoVault, the discard dialog or a RESULT_OK from the detail screen.
     */
    @Override
    public void onBackPressed() {
        mDetailVaultPresenter.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are cleared so adapter or toolbar events arriving after destruction do not
        // reach this activity. Pending tasks are cancelled before the presenter is detached.
        mAdapter.setItfDetailVideoInVaultListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mDetailVaultPresenter.cancelAllTaskExisted();
        mDetailVaultPresenter.detachView();
    }
}
