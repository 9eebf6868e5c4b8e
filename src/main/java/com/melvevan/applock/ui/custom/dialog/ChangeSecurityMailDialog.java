package com.melvevan.applock.ui.custom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseDialog;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.UserEmailUtils;

/**
 * Dialog for changing the security mail used to reset the password: it starts with the saved
 * address and hands a new, well-formed one to the listener (the host, when it implements it).
 */
public class ChangeSecurityMailDialog extends BaseDialog {
    public ChangeSecurityMailListener mMailListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ChangeSecurityMailListener) {
            mMailListener = (ChangeSecurityMailListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTitle(getString(R.string.email_to_reset_password));
        setTextButtonLeft(getString(R.string.action_cancel));
        setTextButtonRight(getString(R.string.action_ok));
        setInputTypeEdtContent(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setContent(PreferenceHelper.getRestoreEmail());
        setMrDialogListener(new MrDialogListener() {
            @Override
            public void onClickBtnLeft() {
                dismiss();
            }

            @Override
            public void onCLickBtnRight(String mail) {
                if (!UserEmailUtils.isEmailFormat(mail)) {
                    ToastUtils.showToast(context, getString(R.string.msg_email_incorrect_format));
                } else {
                    if (mMailListener != null) {
                        mMailListener.changeMail(mail);
                    }
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMailListener = null;
    }

    public interface ChangeSecurityMailListener {
        void changeMail(String mail);
    }
}
