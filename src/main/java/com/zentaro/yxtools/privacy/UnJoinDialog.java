/*
 * Shows a second-chance dialog as soon as it is constructed and routes its two buttons to an
 * UnJoin listener. The confirm button dismisses the dialog and calls onOkClick. The other button
 * dismisses it, calls onUnOKClick and then ends the process. Because the dialog is already visible
 * before setOkClick can run, the listener is read only inside the click handlers.
 */
package com.zentaro.yxtools.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentaro.yxtools.R;

public class UnJoinDialog {

    private AlertDialog mDialog = null;

    private UnJoin mClickListener = null;

    public UnJoinDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.no_join_dialog, null,
                false);
        TextView ok = view.findViewById(R.id.user_privacy_ok);
        TextView none = view.findViewById(R.id.user_privacy_none);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                if (null != mClickListener) {
                    mClickListener.onOkClick();
                }
            }
        });
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                if (null != mClickListener) {
                    mClickListener.onUnOKClick();
                }
                // This runs after the callback returns, so any work the listener started
                // asynchronously may never finish.
                System.exit(0);
            }
        });

        // Unlike AgreementDialog, setCancelable keeps its default here, so the back key can close
        // this dialog without calling either listener method.
        mDialog = builder.setView(view).create();
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wlp = mDialog.getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(wlp);
        mDialog.show();

    }

    public void setOkClick(UnJoin listener) {
        mClickListener = listener;
    }

    //弹窗消失
    public void dialogDismiss() {
        // Clearing mDialog makes a second call do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Implemented by AgreementDialog, which forwards both calls to its own listener.
     */
    public interface UnJoin {
        void onOkClick();
        void onUnOKClick();
    }
}
