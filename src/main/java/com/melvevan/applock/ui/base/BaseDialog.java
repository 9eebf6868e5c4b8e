/*
 * A dialog fragment showing a title, one text field and two buttons from R.layout.dialog_base,
 * which reports clicks to a MrDialogListener. Views are bound in onCreateView, so setters such as
 * setTitle, setContent or setTextButtonLeft only work once the view exists. The right button
 * passes the field's text on only when it is non-empty; otherwise it marks the field with an
 * error. onResume sizes the window, onDismiss hides the keyboard, and onDetach drops the listener.
 */
package com.melvevan.applock.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.MyTextUtils;

public class BaseDialog extends DialogFragment {


    public static final String TAG = "BaseDialog";
    @BindView(R.id.tv_title)
    public TextView tvTile;
    @BindView(R.id.edt_content)
    public EditText edtContent;
    @BindView(R.id.btn_left)
    public Button btnLeft;
    @BindView(R.id.btn_right)
    public Button btnRight;
    public MrDialogListener mListener;
    /**
     * Saved in onAttach so onDismiss can hide the keyboard.
     */
    public Context context;

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }


    /**
     * Arguments start as an empty Bundle; no values are read from it.
     */
    public static BaseDialog newInstance() {
        BaseDialog mrDialog = new BaseDialog();
        Bundle args = new Bundle();
        mrDialog.setArguments(args);
        return mrDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (mListener != null) {
                    mListener.onClickBtnLeft();
                }
                break;
            case R.id.btn_right:
                // Empty text blocks the callback and shows the hint string as an error on the
                // field.
                if (MyTextUtils.isEmpty(edtContent.getText().toString())) {
                    edtContent.setError(getString(R.string.hint_input_your_mail));
                } else {
                    if (mListener != null) {
                        mListener.onCLickBtnRight(edtContent.getText().toString());
                    }
                }
                break;
        }
    }

    public void onClickLeft() {
        if (mListener != null) {
            mListener.onClickBtnLeft();
        }
    }

    public void onClickRight() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is shown, so it is done
        // here, before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // By default outside taps do not cancel; setCanceledOnTouchOutside can change this after
        // the dialog exists.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_base, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops callbacks to a detached host; it must be set again after a
        // new attach.
        mListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // edtContent is null if the view was never created, so the keyboard is hidden only when it
        // exists.
        if (edtContent != null) {
            AppUtils.hideKeyboardFrom(context, edtContent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setSizeOfDialog();

    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setContent(String content) {
        edtContent.setText(content);
        // Posting the selection places the cursor after the text once the field has processed it;
        // for "abc" the cursor lands at 3.
        edtContent.post(() -> edtContent.setSelection(edtContent.length()));
    }

    public void setHint(String hint) {
        edtContent.setHint(hint);
    }

    public void setInputTypeEdtContent(int inputType) {
        try {
            // A failure to apply the input type is ignored and the field keeps its previous type.
            edtContent.setInputType(inputType);
        } catch (Exception ignored) {
        }
    }

    public void setMrDialogListener(MrDialogListener mrDialogListener) {
        mListener = mrDialogListener;
    }

    /**
     * Width is the smaller of the with_max_dialog dimension and the screen width: with a 400 px
     * max, a 1080 px screen gives 400 and a 360 px screen gives 360. Height wraps content.
     */
    public void setSizeOfDialog() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.with_max_dialog);
        int deviceWidth = outMetrics.widthPixels;
        Window window = getDialog().getWindow();
        window.setLayout(Math.min(maxWidth, deviceWidth), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setTextButtonLeft(String textLeft) {
        // Setting a label also makes the button visible.
        showButtonLeft(true);
        btnLeft.setText(textLeft);
    }

    public void setTextButtonRight(String textRight) {
        showButtonRight(true);
        btnRight.setText(textRight);
    }

    public void setTitle(String title) {
        tvTile.setText(title);
    }

    public void showButtonLeft(boolean show) {
        btnLeft.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showButtonRight(boolean show) {
        btnRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Host callbacks: a left click, and a right click carrying the non-empty field text.
     */
    public interface MrDialogListener {
        void onClickBtnLeft();

        void onCLickBtnRight(String editText);
    }
}
