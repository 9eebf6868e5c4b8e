/*
 * A photo viewer built on DetailPhotoActivity that adds a save-to-gallery button for the photo
 * being shown. It supplies its own layout and attaches the button's handler after the parent sets
 * up its views. After the user confirms, the single current photo is copied through IntruderHelper
 * and a toast reports success.
 */
package com.melvevan.applock.ui.main.intruder;

import android.widget.TextView;

import butterknife.BindView;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.DetailPhotoActivity;
import com.melvevan.applock.utils.DialogUtils;
import com.melvevan.applock.utils.ToastUtils;

import java.util.Collections;
import java.util.Vector;

public class ViewIntruderImageActivity extends DetailPhotoActivity {

    @BindView(R.id.tv_save_to_gallery)
    public TextView tvSaveToGallery;

    @Override
    public void initViews() {
        // Parent setup runs first, so the save handler is added on top of whatever the parent
        // configures.
        super.initViews();
        tvSaveToGallery.setOnClickListener(view -> onClickSaveToGallery());
    }

    private void onClickSaveToGallery() {
        DialogUtils.showConfirmDialog(this, R.string.confirm_save_intruder_image_to_gallery, (dialog, which) -> {
            // currentPhoto is read when OK is pressed, so the photo saved is the one showing at
            // that moment, wrapped as a one-element Vector.
            Vector<MediaObj> data = new Vector<>(Collections.singletonList(currentPhoto));
            IntruderHelper.copyPhotosToGallery(data, copied -> {
                ToastUtils.show(copied ? R.string.msg_success : R.string.msg_save_to_gallery_failed);
            });
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_intruder_image;
    }
}
