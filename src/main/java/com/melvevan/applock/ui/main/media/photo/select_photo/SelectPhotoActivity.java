/*
 * Screen that shows one album's media as a grid of toggleable items and moves the chosen ones into
 * the private vault. Taps on items reach the presenter, which keeps the selection and retitles the
 * toolbar. The OK button asks the presenter to validate, which either warns that nothing is chosen
 * or opens a confirm dialog whose Yes starts the move. A successful move sets RESULT_OK and closes
 * the screen. Toolbar, dialogs and grid all live here, and every decision is delegated to the
 * presenter.
 */
package com.melvevan.applock.ui.main.media.photo.select_photo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import java.util.Vector;

public class SelectPhotoActivity extends BaseActivity implements SelectPhotoMvpView,
        CustomViewToolbar.ItfToolbarClickListener,
        SelectPhotoAdapter.ItfSelectPhotoListener {

    /**
     * Declare View
     */
    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.rv_photos)
    public RecyclerView rvPhotos;

    /**
     * Declare Objs
     */
    public CustomViewToolbar mToolbar;
    public ArrayList<MediaObj> mPhotoList;
    public SelectPhotoAdapter photoAdapter;
    public SelectPhotoPresenter presenter;
    public AlertDialog mConfirmActionDialog;
    public SelectPhotoHelper mSelectPhotosHelper;

    /**
     * Override Methods
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        // Declare presenter
        presenter = new SelectPhotoPresenter();
        // Attach before anything can call back, because the presenter's callbacks reach this
        // screen through getMvpView().
        presenter.attachView(this);

        // Declare helper handle result
        mSelectPhotosHelper = new SelectPhotoHelper(this);
        // This also registers the presenter as the helper's result callback, so it must run before
        // getPhotoInAlbums, which calls that callback straight away.
        presenter.setSelectPhotoHelper(mSelectPhotosHelper);

        // initialize Views
        initViews();

        // get photo and populate
        presenter.getPhotoInAlbums(getIntent());
    }

    /**
     * Clears the listeners so the toolbar and adapter stop referring to this activity, then
     * detaches the presenter's view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mToolbar.setItfToolbarClickListener(null);
        photoAdapter.setItfSelectPhotoListener(null);
        presenter.detachView();
    }

    @Override
    public void showTitleToolbar(String title) {
        mToolbar.showTextTitle(title);
    }

    @Override
    public void backToPrivatePhotoVault() {
        ToastUtils.show(R.string.move_to_vault_successfully);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Any dialog still showing is dismissed first, so at most one confirm dialog is open; it is
     * not cancelable, so only Yes or No closes it.
     */
    @Override
    public void confirmMovePhotosToPrivateVault() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.msg_yes, (dialog, which) -> {
                    dialog.cancel();
                    // The move runs on the helper's task; its outcome comes back through
                    // backToPrivatePhotoVault or a failure toast.
                    presenter.movePhotosToVault();
                }).setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel())
                .setIcon(R.mipmap.ic_launcher).setCancelable(false).show();
    }

    /**
     * Refills the same list instance the adapter holds instead of replacing the field, since
     * assigning a new list would leave the adapter drawing the old one.
     */
    @Override
    public void displayPhotosInAlbum(Vector<MediaObj> photos) {
        mPhotoList.clear();
        mPhotoList.addAll(photos);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyPhotoNeedPrivate() {
        ToastUtils.showToast(getApplicationContext(),
                getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void onFinish() {
        finish();
    }

    /**
     * Same single-dialog handling as the move confirmation; OK finishes the screen and drops the
     * current selection.
     */
    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    dialog.cancel();
                    onFinish();
                }).setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel())
                .setCancelable(false).show();
    }

    /**
     * By the time this runs, the adapter has already flipped the object's selected flag, so the
     * presenter adds or removes it based on the new state.
     */
    @Override
    public void onPhotoClick(MediaObj obj) {
        presenter.updateListPhotoNeedPrivate(obj);
    }

    /**
     * Implement Methods
     */
    public void initViews() {
        // Binding must come first, because viewRoot and rvPhotos are null until it runs and both
        // are used just below.
        ButterKnife.bind(this);

        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);

        mPhotoList = new ArrayList<>();
        // The adapter keeps this list by reference, and displayPhotosInAlbum later fills it in
        // place.
        photoAdapter = new SelectPhotoAdapter(this, mPhotoList);
        photoAdapter.setItfSelectPhotoListener(this);
        rvPhotos.setAdapter(photoAdapter);
    }

    /**
     * Handler Event Views
     */
    @OnClick({R.id.btn_ok})
    public void onClick(View view) {
        // The click animation plays for any bound view, but only btn_ok starts validation.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        if (view.getId() == R.id.btn_ok) {
            presenter.validateBeforeToPrivateVault();
        }
    }

}
