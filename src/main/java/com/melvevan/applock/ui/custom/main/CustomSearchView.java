/*
 * Drives a search bar found under a given root view. The constructor binds fields, then hooks the
 * text field so every change reports a trimmed, lower-cased query to the listener. The search key
 * hides the keyboard and cursor, a touch shows the cursor again, and the clear image empties the
 * text or, if it was already empty, asks the listener to dismiss. setVisibility clears the text
 * before changing visibility.
 */
package com.melvevan.applock.ui.custom.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.utils.AppUtils;

public class CustomSearchView {

    @BindView(R.id.main_search_view)
    public View mainSearchView;
    @BindView(R.id.search_view)
    public View searchView;
    @BindView(R.id.edt_search)
    public EditText edtSearch;
    @BindView(R.id.img_dimmis)
    public ImageView imvDelStrSearch;
    public View viewRoot;
    public Context mContext;
    public OnSearchViewListener mListener;

    public interface OnSearchViewListener {
        void onDismissSearch();
        void onQuerySearch(String query);
    }

    public void setOnViewSearchListener(OnSearchViewListener listener){
        this.mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public CustomSearchView(Context context, View viewRoot) {
        this.mContext = context;
        this.viewRoot = viewRoot;
        // Binding must come first, because the listeners below use edtSearch, which is null until
        // then.
        ButterKnife.bind(this, viewRoot);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText calls made by onClick,
                // resetSearchView and setHint. Example: typing " Cam " reports "cam".
                if (mListener != null)
                    mListener.onQuerySearch(s.toString().trim().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtSearch.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                edtSearch.setCursorVisible(false);
                AppUtils.hideKeyboardFrom(mContext, edtSearch);
                handled = true;
            }
            // Only the search action is consumed; returning false for other actions leaves default
            // handling in place.
            return handled;
        });

        edtSearch.setOnTouchListener((view, motionEvent) -> {
            edtSearch.setCursorVisible(true);
            // Returning false lets the EditText still process the touch, so focus and cursor
            // placement work as usual.
            return false;
        });
    }

    public String getQuerySearch() {
        return edtSearch.getText().toString().trim().toLowerCase();
    }

    public View getSearchView() {
        return edtSearch;
    }

    public int getVisibility() {
        return searchView.getVisibility();
    }

    public boolean isShowing() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    @OnClick({R.id.img_dimmis})
    public void onClick(View view) {
        // With text "cam", one tap clears it and the listener gets an empty query; a second tap on
        // the now empty field calls onDismissSearch.
        switch (view.getId()) {
            case R.id.img_dimmis:
                edtSearch.setCursorVisible(true);
                // Read before clearing, because the dismiss decision depends on whether the text
                // was already empty.
                String textSearch = edtSearch.getText().toString();
                edtSearch.setText("");
                if (TextUtils.isEmpty(textSearch)) {
                    if (this.mListener != null)
                        this.mListener.onDismissSearch();
                }
                break;
        }
    }

    public void resetSearchView() {
        // Skips setText on empty text so no extra query callback is sent.
        if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
            edtSearch.setText("");
        }
    }

    public void setBkgSearchView(int mainBackground) {
        AppUtils.setBackground(mainSearchView, mainBackground);
    }

    public void setHint(String hint) {
        // Clears without checking, unlike resetSearchView, then gives the field focus.
        edtSearch.setText("");
        edtSearch.setHint(hint);
        edtSearch.requestFocus();
    }

    public void setVisibility(int visibility) {
        // Runs on both show and hide, so the listener gets an empty query whenever the bar had
        // text.
        resetSearchView();
        searchView.setVisibility(visibility);
    }
}
