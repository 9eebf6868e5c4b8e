/*
 * Binds the preview, check and name views of a ChangePasswordAdapter row holder and routes taps on
 * the row container to the holder's onClick. Unbind undoes all of it.
 */
package com.melvevan.applock.ui.change_password;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class ChangePasswordAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public ChangePasswordAdapter.MyViewHolder target;

    public View viewContainer;

    @UiThread
    public ChangePasswordAdapter$MyViewHolder_ViewBinding(final ChangePasswordAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_item_theme_preview, "field 'imgPreview'", ImageView.class);
        target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_item_them_check, "field 'imgCheck'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvName'", TextView.class);
        // The description names the method because this view is looked up only to attach the click
        // handler; a missing id throws at bind time.
        viewContainer = Utils.findRequiredView(source, R.id.view_container, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // which filters out quick double taps.
        viewContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
            target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgPreview = null;
        target.imgCheck = null;
        target.tvName = null;
        // The listener is removed before the field is cleared, so the view no longer holds a
        // reference to the holder.
        viewContainer.setOnClickListener(null);
        viewContainer = null;
    }
}
