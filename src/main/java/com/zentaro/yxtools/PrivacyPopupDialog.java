/*
 * Builds a non-dismissable-by-outside-tap dialog with agree and disagree buttons and a consent
 * text whose two phrases open policy pages in WebActivity. Both buttons share one listener from
 * the caller. The caller tells them apart by the clicked view, and it shows or dismisses the
 * dialog through the two wrapper methods.
 */
package com.zentaro.yxtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class PrivacyPopupDialog {

    private Context context;
    private MaterialDialog dialog;
    /**
     * Both buttons get the same listener, so the caller must inspect the clicked view's id to know
     * which was pressed.
     */
    public PrivacyPopupDialog(Context context, View.OnClickListener onClickListener, Activity activity) {
        this.context = context;
        dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.layout_main_pop, true)
                .build();
        // Only tapping outside is disabled here; this call does not change whether the back key
        // can cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // findViewById works on the dialog right after build() because customView has already
        // inflated R.layout.layout_main_pop into it.
        TextView disagree = (TextView) dialog.findViewById(R.id.privacy_popup_dialog_disagree);
        disagree.setOnClickListener(onClickListener);
        TextView agree = (TextView) dialog.findViewById(R.id.privacy_popup_dialog_agree);
        agree.setOnClickListener(onClickListener);
        TextView privacyContent = (TextView) dialog.findViewById(R.id.privacy_popup_dialog_content);
        // The text begins with the same sentence as PermissionActivity's, so the offsets 31 to 35
        // and 38 to 42 again cover the four characters inside each 《》; the appended sentence comes
        // after them and does not shift them.
        SpannableString spanString = new SpannableString(
                "我们依据最新的法律，为了更好的为您提供服务，请仔细阅读我们的《隐私政策》和《用户协议》，未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。\n\n点击同意即表示您已阅读完毕并接受我们的服务。");
        spanString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Starts WebActivity through the context passed to the constructor, with the same
                // URL and title extras that PermissionActivity's links use.
                String url = "http://policy.example/game/ysxy/yszc.html?appname=" + context.getString(R.string.app_name) + "&company=示例工作室";
                Bundle bd = new Bundle();
                bd.putString("EXTRA_URL", url);
                bd.putString("EXTRA_TITLE", "隐私政策");
                Intent intent = new Intent();
                intent.putExtras(bd);
                intent.setClass(context, WebActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, 31, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                String url = "http://policy.example/game/ysxy/yhxy.html?appname=" + context.getString(R.string.app_name) + "&company=示例工作室";
                Bundle bd = new Bundle();
                bd.putString("EXTRA_URL", url);
                bd.putString("EXTRA_TITLE", "用户协议");
                Intent intent = new Intent();
                intent.putExtras(bd);
                intent.setClass(context, WebActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, 38, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyContent.setText(spanString);
        // Needed for the ClickableSpans to react to taps; without it they only change colour.
        privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


}
