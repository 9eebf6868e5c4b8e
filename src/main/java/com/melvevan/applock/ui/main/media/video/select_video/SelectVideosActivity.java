/*
 * Screen that shows the videos of one album, passed in the launching intent, in a grid and lets
 * the user pick some to move into the private vault. The activity draws the screen and shows
 * dialogs, the presenter keeps the selection and decides what happens, and the helper reads the
 * album and runs the move task, reporting back through the presenter. A tap goes from the adapter
 * to onVideoClick to the presenter, which updates the selection and the toolbar title. The OK
 * button leads through validation and a confirm dialog to the move, and success closes the screen
 * with RESULT_OK.
 */
package com.melvevan.applock.ui.main.media.video.select_video;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.main.CustomViewToolbar;
import com.melvevan.applock.utils.MyAnimationUtils;
import com.melvevan.applock.utils.ToastUtils;

import java.util.ArrayList;

public class SelectVideosActivity extends BaseActivity implements
        SelectVideosMvpView, CustomViewToolbar.ItfToolbarClickListener,
        SelectVideosAdapter.ItfSelectVideoListener {

    public SelectVideosPresenter mSelectVideoPresenter;
    public SelectVideosHelper mSelectVideosHelper;
    /**
     * One slot shared by the discard and move confirmations; any dialog still showing is dismissed
     * before the next is built, so only one is open at a time.
     */
    public AlertDialog mConfirmActionDialog;

    public CustomViewToolbar mToolbar;


    @BindView(R.id.rv_videos)
    public RecyclerView rvVideos;


    public SelectVideosAdapter mVideoAdapter;

    public ArrayList<MediaObj> mPairVideos;
    @BindView(R.id.view_root)
    public View viewRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_videos);
        // The helper must be wired to the presenter before getVideosInAlbum, because
        // getAlbumFromIntent calls back into the result listener at once.
        mSelectVideoPresenter = new SelectVideosPresenter();
        mSelectVideoPresenter.attachView(this);
        mSelectVideosHelper = new SelectVideosHelper(this);
        mSelectVideoPresenter.setSelectVideosHelper(mSelectVideosHelper);
        initViews();
        mSelectVideoPresenter.getVideosInAlbum(getIntent());
    }


    /**
     * Dismisses any open dialog so it does not outlive the window, then drops the toolbar and
     * adapter listeners and detaches from the presenter so those views stop calling back into this
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mToolbar.setItfToolbarClickListener(null);
        mVideoAdapter.setItfSelectVideoListener(null);
        mSelectVideoPresenter.detachView();
    }

    @Override
    public void showTitleToolBar(String nameAlbum) {
        mToolbar.showTextTitle(nameAlbum);
    }


    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
        //empty
    }

    @Override
    public void onFinish() {
        finish();
    }

    public void initViews() {
        ButterKnife.bind(this);
        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mPairVideos = new ArrayList<>();
        mVideoAdapter = new SelectVideosAdapter(this, mPairVideos);
        mVideoAdapter.setItfSelectVideoListener(this);
        // This manager is only stored by the adapter; rvVideos gets its grid from the layout.
        mVideoAdapter.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.span_count_gallery)));
        rvVideos.setAdapter(mVideoAdapter);
    }

    /**
     * Back is never passed to the superclass: the presenter either finishes at once or, with a
     * non-empty selection, asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        mSelectVideoPresenter.onBackPressed();
    }

    /**
     * Cancelable is off, so the back key or an outside touch cannot close it; OK finishes without
     * moving anything, and No keeps the screen and the selection.
     */
    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, (dialog, id) -> {
                    dialog.cancel();
                    onFinish();
                })
                .setNegativeButton(R.string.action_no, (dialog, id) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    @Override
    public void onVideoClick(MediaObj video) {
        mSelectVideoPresenter.updateListVideoNeedPrivate(video);
    }

    /**
     * Refills mPairVideos in place rather than swapping the reference, since the adapter keeps the
     * list object it was built with; the rows are the same MediaObj instances the presenter
     * tracks.
     */
    @Override
    public void displayVideosInAlbum(ArrayList<MediaObj> listVideos) {
        mPairVideos.clear();
        mPairVideos.addAll(listVideos);
        mVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyVideoNeedPrivate() {
        ToastUtils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    /**
     * Only reached with at least one video selected; Yes hands the presenter's current selection
     * to the move task, and No leaves everything as it is.
     */
    @Override
    public void confirmMoveVideoToPrivateVault() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.msg_yes, (dialog, id) -> {
                    dialog.cancel();
                    mSelectVideoPresenter.moveVideosToVault();
                })
                .setNegativeButton(R.string.action_no, (dialog, id) -> dialog.cancel())
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .show();
    }

    /**
     * RESULT_OK lets the launching screen know the videos were moved before this screen closes.
     */
    @Override
    public void backToPrivateVideoVault() {
        ToastUtils.show(R.string.move_to_vault_successfully);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The click animation runs before the id check; the OK button starts validation, which shows
     * either a toast for an empty selection or the move confirmation.
     */
    @OnClick({R.id.btn_ok})
    public void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        if (view.getId() == R.id.btn_ok) {
            mSelectVideoPresenter.validateBeforeToPrivateVault();
        }
    }
}
