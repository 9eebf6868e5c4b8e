/*
 * Lists intruder photos from the private store and lets the user select several of them to copy to
 * the gallery or delete. Data flows from IntruderHelper.getIntruderPhotos into mAlbum and
 * mListPhotos and then into the adapter. The adapter owns the selected positions, and this
 * activity maps them back to photos. Tapping a photo opens ViewIntruderImageActivity, and the list
 * is reloaded when that screen returns. The bottom action bar is visible only while the adapter's
 * selection is non-empty.
 */
package com.melvevan.applock.ui.main.intruder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.DetailPhotoActivity;
import com.melvevan.applock.ui.main.media.task.DeleteMediaFilesTask;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.DialogUtils;
import com.melvevan.applock.utils.IntentConstants;
import com.melvevan.applock.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Vector;

public class IntruderManagerActivity extends BaseActivity implements IntruderAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    public Toolbar toolBar;
    @BindView(R.id.ll_bottom_nav_container)
    public LinearLayout llBottomNavContainer;
    @BindView(R.id.rl_view_root)
    public RelativeLayout rlViewRoot;

    /**
     * After each load this is the same Vector the adapter holds, so adapter positions index into
     * it directly.
     */
    public Vector<MediaObj> mListPhotos = new Vector<>();
    public IntruderAdapter mAdapter;
    /**
     * The whole album is kept so it can be handed to the viewer as an Intent extra.
     */
    public MediaAlbum mAlbum = new MediaAlbum();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_manager);
        ButterKnife.bind(this);

        // initView must run before initListener because it creates the adapter. initData only
        // starts an asynchronous load, whose callback arrives after onCreate returns.
        initView();
        initData();
        initListener();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request and result code; the reload also clears the selection through
        // the adapter's updateData.
        updateData();
    }

    @Override
    public void onBackPressed() {
        // With a selection present, back asks for confirmation instead of leaving. Any dialog
        // already showing is dismissed first, so only one exists at a time.
        if (!getSelectedPhotos().isEmpty()) {
            if (this.alertDialog != null && this.alertDialog.isShowing()) {
                this.alertDialog.dismiss();
                this.alertDialog = null;
            }

            this.alertDialog = new AlertDialog
                    .Builder(this)
                    .setMessage(getString(R.string.msg_discard_selected))
                    .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                            // Confirming closes the screen with finish() rather than
                            // super.onBackPressed.
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickViewImage(int position) {
        MediaObj mediaObj = mListPhotos.get(position);
        Intent intent = new Intent(this, ViewIntruderImageActivity.class);
        // The viewer receives the whole album plus the tapped index, under the same extra keys
        // that loadDetailPhotos uses for DetailPhotoActivity.
        intent.putExtra("indexFocus", position);
        intent.putExtra(IntentConstants.PHOTO_ALBUM, mAlbum);
        // The request code is never checked; onActivityResult reloads whatever it is.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onSelectedChanged() {
        boolean selectMode = mAdapter.isSelectMode();
        // Called by the adapter after every selection change, so the bar tracks the selection
        // exactly.
        llBottomNavContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        mAdapter = new IntruderAdapter();
        recyclerView.setAdapter(mAdapter);

        toolBar.setTitle(R.string.intruder_manager);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        updateData();
    }

    private void initListener() {
        mAdapter.setListener(this);
    }

    private void updateData() {
        IntruderHelper.getIntruderPhotos(new Consumer<MediaAlbum>() {
            @Override
            public void accept(MediaAlbum album) {
                mAlbum = album;
                // The field and the adapter switch to the album's list together, which keeps
                // positions aligned between them.
                mListPhotos = mAlbum.getMediaList();
                mAdapter.updateData(mListPhotos);
            }
        });
    }

    public void loadDetailPhotos(int index, MediaAlbum album) {
        Intent intent = new Intent(this, DetailPhotoActivity.class);
        intent.putExtra("indexFocus", index);
        intent.putExtra(IntentConstants.PHOTO_ALBUM, album);
        startActivity(intent);
    }


    @OnClick({R.id.tv_save_to_gallery, R.id.tv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_to_gallery: {
                onClickSaveImagesToGallery();
                break;
            }

            case R.id.tv_delete: {
                onClickDeleteImages();
                break;
            }

            case R.id.tv_cancel: {
                onClickCancel();
                break;
            }
        }
    }

    private void onClickCancel() {
        // Clearing also hides the bottom bar, because the adapter notifies onSelectedChanged.
        mAdapter.clearSelectedPos();
    }

    private void onClickDeleteImages() {
        DialogUtils.showConfirmDialog(this, R.string.confirm_delete_intruder_image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion starts only from the confirm button of this dialog.
                triggerDeletePhotos(IntruderManagerActivity.this);
            }
        });
    }

    private void deletePhotos() {
        // The photos are resolved from positions before the task starts, so the task works on a
        // fixed list.
        Vector<MediaObj> photos = getSelectedPhotos();
        Consumer notifyListener = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                triggerUpdateData(IntruderManagerActivity.this);
            }
        };

        // The task receives a new ArrayList built from the selection. Its completion callback
        // passes true to notifyListener, which reloads the album; that reload clears the selection
        // and so hides the bar.
        new DeleteMediaFilesTask(this, () -> IntruderHelper.notifyResult(notifyListener))
                .execute(new ArrayList(photos));
    }

    /**
     * Maps each selected position to its photo. HashSet iteration order is unspecified, so the
     * result need not follow grid order. Example: selection {0, 3} over five photos returns the
     * photos at 0 and 3. An empty selection returns an empty Vector, which is how onBackPressed
     * decides to skip its prompt.
     */
    private Vector<MediaObj> getSelectedPhotos() {
        Vector<MediaObj> photos = new Vector<>();
        for (Integer i : mAdapter.getSelectedPos()) {
            photos.add(mListPhotos.get(i));
        }
        return photos;
    }

    private void onClickSaveImagesToGallery() {
        DialogUtils.showConfirmDialog(this, R.string.confirm_save_intruder_images_to_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                triggerSavePhotos(IntruderManagerActivity.this);
            }
        });
    }

    private void savePhotosToGallery() {
        // The progress dialog stays up until the copy callback dismisses it.
        AppUtils.showProgress(this, R.string.saving);

        Vector<MediaObj> photos = getSelectedPhotos();
        IntruderHelper.copyPhotosToGallery(photos, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean copied) {
                // This runs on the main thread, because IntruderHelper observes results there, so
                // touching the adapter and the UI is allowed.
                mAdapter.clearSelectedPos();
                AppUtils.dismissProgress();
                ToastUtils.show(copied ? R.string.msg_success : R.string.msg_save_to_gallery_failed);
            }
        });
    }

    /**
     * These static entry points let the anonymous listeners reach private methods, with the
     * activity passed in explicitly.
     */
    public static void triggerSavePhotos(IntruderManagerActivity target) {
        target.savePhotosToGallery();
    }

    public static void triggerUpdateData(IntruderManagerActivity target) {
        target.updateData();
    }

    public static void triggerDeletePhotos(IntruderManagerActivity target) {
        target.deletePhotos();
    }
}
