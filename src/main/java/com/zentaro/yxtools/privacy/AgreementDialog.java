/*
 * Builds a consent dialog that cannot be cancelled and reports the user's choice to an
 * OnBtnClickListener. Its message links to two agreement pages through ClickText spans. The
 * constructor inflates the view and wires the buttons once, and show() can then be called again
 * and again, each time wrapping the same view in a new AlertDialog. Accepting dismisses the dialog
 * and calls onOkClick directly. Declining dismisses it and opens an UnJoinDialog, whose buttons
 * come back through this class's UnJoin methods and are forwarded to the same listener.
 */
package com.zentaro.yxtools.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaro.yxtools.R;

public class AgreementDialog implements UnJoinDialog.UnJoin {

    /**
     * The dialog currently on screen. Each show() replaces it and dialogDismiss() sets it to null,
     * so it is null between a dismissal and the next show().
     */
    private AlertDialog mDialog = null;

    /**
     * Kept from init() so that show() can build a new dialog with the same theme on every call.
     */
    private AlertDialog.Builder builder;

    private View view;

    private OnBtnClickListener mClickListener = null;

    public AgreementDialog(final Context context) {
        init(context, null);
    }

    public AgreementDialog(final Context context, String from) {
        init(context, from);
    }

    @Override
    public void onOkClick() {
        if (mClickListener != null) {
            mClickListener.onOkClick();
        }
    }

    @Override
    public void onUnOKClick() {
        if (mClickListener != null) {
            mClickListener.onUnOKClick();
        }
    }

    /**
     * When from is non-null, its text fills the content view and the body gets a fixed height, and
     * the message ends with a sentence asking for the permissions listed below it. When from is
     * null, the content view is hidden.
     */
    private void init(final Context context, String from) {

        builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);

        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.privacy_dialog, null,
                false);
        LinearLayout body = view.findViewById(R.id.privacy_body);
        TextView ok = view.findViewById(R.id.user_privacy_ok);
        TextView none = view.findViewById(R.id.user_privacy_none);
        TextView msg = view.findViewById(R.id.msg);
        TextView content = view.findViewById(R.id.content);

        SpannableString ssmsg1 = new SpannableString("欢迎使用本产品，本产品非常重视您的隐私和个人信息。在您使用本产品前，请认真阅读");
        SpannableString ssmsg2 = new SpannableString("《用户协议》");
        SpannableString ssmsg3 = new SpannableString("及");
        SpannableString ssmsg4 = new SpannableString("《隐私政策》");
        // Offsets 1 to 5 cover the four characters inside the book-title brackets, so the brackets
        // themselves are not clickable. The boolean true selects the user-agreement page and false
        // the privacy-policy page.
        ssmsg2.setSpan(new ClickText(context, true), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssmsg4.setSpan(new ClickText(context, false), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder mSsb = new SpannableStringBuilder(ssmsg1);
        mSsb.append(ssmsg2);
        mSsb.append(ssmsg3);
        mSsb.append(ssmsg4);
        if (from != null) {

            // The height is fixed at 400 dp: on a screen with density 2.0 that is 800 px, with
            // margins of 40 px on each side.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    dip2px(context, 400F));

            int margin = dip2px(context, 20F);
            params.setMargins(margin, margin, margin, margin);
            body.setLayoutParams(params);
            content.setText(from);
            ssmsg3 = new SpannableString("您接受并同意条款后即可开始使用本产品。另外为了更好地使用产品功能，需征求您的允许，获得以下权限:");
            mSsb.append(ssmsg3);
        } else {
            content.setVisibility(View.GONE);
            ssmsg3 = new SpannableString("您接受并同意条款后即可开始使用本产品。");
            mSsb.append(ssmsg3);
        }
        msg.setText(mSsb);
        // LinkMovementMethod is what routes taps to the ClickText spans; without it the links are
        // drawn but never fire. The white highlight replaces the default background shown behind a
        // pressed link.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        msg.setHighlightColor(Color.WHITE);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so mDialog is already null when
                // onOkClick runs.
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
                // UnJoinDialog shows itself inside its constructor. Attaching the listener
                // afterwards still works because the listener is only read when a button is
                // clicked.
                UnJoinDialog mUnjoin = new UnJoinDialog(context);
                mUnjoin.setOkClick(AgreementDialog.this);
            }
        });


    }

    public void show() {
        // The view is inflated once; after a dismissal it still sits in the old dialog.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A new dialog is created on each call, and setCancelable(false) also blocks the back key,
        // so the two buttons are the only way to close it.
        mDialog = builder.setView(view).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams wlp = mDialog.getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(wlp);
        mDialog.show();
    }

    public AgreementDialog setOkClick(OnBtnClickListener listener) {
        mClickListener = listener;
        return this;
    }

    //弹窗消失
    public void dialogDismiss() {
        // Clearing mDialog makes any further call do nothing until show() runs again.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 将 dp 值转换为像素值
     *
     * @param context 上下文
     * @param dpValue 需要传入的dp值
     */
    public static int dip2px(Context context, Float dpValue) {
        final Float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * onOkClick can come from this dialog's accept button or from the UnJoinDialog's confirm
     * button, while onUnOKClick comes only from the UnJoinDialog.
     */
    public interface OnBtnClickListener {
        void onOkClick();

        void onUnOKClick();
    }
}
