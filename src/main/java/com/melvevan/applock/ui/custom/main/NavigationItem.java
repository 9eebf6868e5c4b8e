/*
 * Row for a navigation list with an icon, an optional switch, a main text and an optional second
 * line, all set from XML. initAttributes copies the NavigationItem attributes into fields.
 * initViews then applies them to the views that ButterKnife binds from item_navigation, so it
 * needs the attributes read and the fields bound first. The check methods pass straight through to
 * navSwitch.
 */
package com.melvevan.applock.ui.custom.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.melvevan.applock.R;

import timber.log.Timber;

public class NavigationItem extends BaseCustomView {

    @BindView(R.id.nav_icon)
    public ImageView navIcon;
    @BindView(R.id.nav_switch)
    public SwitchCompat navSwitch;
    @BindView(R.id.nav_text1)
    public TextView navText1;
    @BindView(R.id.nav_text2)
    public TextView navText2;
    public boolean showSwitchBtn = false;

    /**
     * -1 marks an icon or tint not given in XML, matching the default passed to getResourceId.
     */
    public int iconId = -1;
    public String text1 = "";
    public int tintColor = -1;
    public String text2;

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationItem, 0, 0);

        try {
            iconId = styledAttrs.getResourceId(R.styleable.NavigationItem_navIcon, -1);
            // getString returns null when the attribute is absent, which overwrites the ""
            // default; the label then shows no text.
            text1 = styledAttrs.getString(R.styleable.NavigationItem_navText1);
            tintColor = styledAttrs.getResourceId(R.styleable.NavigationItem_navTint, -1);
            showSwitchBtn = styledAttrs.getBoolean(R.styleable.NavigationItem_navShowSwitch, false);
            text2 = styledAttrs.getString(R.styleable.NavigationItem_navText2);
        } finally {
            styledAttrs.recycle();
        }
    }

    @Override
    public void initViews() {
        // Without an icon the ImageView is hidden entirely. The tint below is applied only when a
        // colour resource was given.
        if (iconId != -1) {
            navIcon.setImageDrawable(getResources().getDrawable(iconId));
        } else {
            navIcon.setVisibility(GONE);
        }
        if (tintColor != -1) {
            navIcon.setColorFilter(getResources().getColor(tintColor));
        }
        // The switch is only ever made visible here; when the flag is false it keeps the
        // visibility set in the layout.
        if (showSwitchBtn) {
            navSwitch.setVisibility(VISIBLE);
        }
        navText1.setText(text1);

        // The second line takes space only when it has text: both null and "" hide it, and
        // setText2 applies the same rule later.
        navText2.setVisibility(!TextUtils.isEmpty(text2)
                ? VISIBLE
                : GONE);
        navText2.setText(text2);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_navigation;
    }

    public boolean isChecked() {
        return navSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        navSwitch.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        navSwitch.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        Timber.d("NavigationItem setOnClickListener");
    }

    public void setText2(String text2) {
        navText2.setVisibility(TextUtils.isEmpty(text2) ? GONE : VISIBLE);
        navText2.setText(text2);
    }
}
