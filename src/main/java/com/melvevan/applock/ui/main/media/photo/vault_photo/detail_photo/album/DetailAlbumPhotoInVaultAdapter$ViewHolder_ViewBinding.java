/*
 * Fills the view fields of one adapter row holder from its item view, and wires the overflow
 * button and the row container to the holder's openMore and onClick methods through debounced
 * click listeners. The constructor does every lookup at once, so the layout must contain each id
 * or construction fails with a message naming the field. unbind reverses this: it clears the
 * holder's fields and detaches both listeners, and may run only once per binding.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

/**
 * ButterKnife view binding for DetailAlbumPhotoInVaultAdapter.ViewHolder
 */
public class DetailAlbumPhotoInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the bound holder until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    public DetailAlbumPhotoInVaultAdapter.ViewHolder target;

    /**
     * The clicked views are kept so unbind can remove their listeners after the holder's fields
     * are cleared.
     */
    public View openMoreView;
    public View cvContainerView;

    @UiThread
    public DetailAlbumPhotoInVaultAdapter$ViewHolder_ViewBinding(final DetailAlbumPhotoInVaultAdapter.ViewHolder holder, View view) {
        this.target = holder;

        holder.imvPhoto = Utils.findRequiredViewAsType(view, R.id.imv_photo, "field 'imvPhoto'", ImageView.class);
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.ckbSelect = Utils.findRequiredViewAsType(view, R.id.ckb_select, "field 'ckbSelect'", AppCompatCheckBox.class);
        holder.ivVideo = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);

        View openMoreButton = Utils.findRequiredView(view, R.id.open_more, "field 'btnOpenMore' and method 'openMore'");
        holder.btnOpenMore = Utils.castView(openMoreButton, R.id.open_more, "field 'btnOpenMore'", ImageButton.class);
        openMoreView = openMoreButton;
        openMoreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                holder.openMore();
            }
        });

        // The parameter is reused here, so every lookup that needs the original item view has to
        // come before this line.
        view = Utils.findRequiredView(view, R.id.cv_container, "method 'onClick'");
        cvContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                holder.onClick(clickedView);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        DetailAlbumPhotoInVaultAdapter.ViewHolder vh = target;

        if (vh == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so the guard above trips if unbind runs again.
        target = null;

        vh.imvPhoto = null;
        vh.tvName = null;
        vh.ckbSelect = null;
        vh.ivVideo = null;
        vh.btnOpenMore = null;

        openMoreView.setOnClickListener(null);
        openMoreView = null;

        cvContainerView.setOnClickListener(null);
        cvContainerView = null;
    }

}
