/*
 * Collects an email address for password reset in a dialog built on BaseDialog, whose title,
 * button labels, input type and button callbacks are set in bindDialog each time the view is
 * created. The right button checks the text with UserEmailUtils.isEmailFormat: a bad address shows
 * a toast and leaves the dialog open, while a good one is passed to mListener.changeMail before
 * the dialog closes. The listener comes from the host in onAttach or from the setter, and onDetach
 * clears it.
 */
package com.melvevan.applock.ui.custom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.base.BaseDialog;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.UserEmailUtils;

public class InputYourSecurityMailDialog extends BaseDialog {
    public static final String TAG = "InputYouSecurityMailDialog";

    /**
     * Set in onAttach when the host context implements the interface, replacing any value given
     * earlier through the setter; null after onDetach, and a null listener only skips the
     * callback.
     */
    public ItfYourSecurityMailListener mListener;

    /**
     * Create instance of dialog
     */
    public InputYourSecurityMailDialog() {
    }

    private void bindDialog() {
        setTitle(getString(R.string.email_to_reset_password));
        setTextButtonLeft(getString(R.string.action_cancel));
        setTextButtonRight(getString(R.string.action_ok));
        setInputTypeEdtContent(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setMrDialogListener(new MrDialogListener() {

            @Override
            public void onClickBtnLeft() {
                dismiss();
            }

            @Override
            public void onCLickBtnRight(String strContent) {
                if (!UserEmailUtils.isEmailFormat(strContent)) {
                    ToastUtils.showToast(context, getString(R.string.msg_email_incorrect_format));
                } else {
                    if (mListener != null) {
                        mListener.changeMail(strContent);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Attaches an empty argument Bundle, so no state is passed in.
     */
    public static InputYourSecurityMailDialog newInstance() {
        InputYourSecurityMailDialog fragment = new InputYourSecurityMailDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ItfYourSecurityMailListener) {
            mListener = (ItfYourSecurityMailListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs on every view creation, so a recreated view gets the title, labels, email input
        // type and button listener again.
        bindDialog();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setItfYourSecurityMailListener(ItfYourSecurityMailListener itfYourSecurityMailListener) {
        mListener = itfYourSecurityMailListener;
    }

    public interface ItfYourSecurityMailListener {
        void changeMail(String mail);
    }
}
