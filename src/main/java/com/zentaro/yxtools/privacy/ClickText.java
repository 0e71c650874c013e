/*
 * Turns a span of the consent text into a blue, underlined link that opens WebActivity on one of
 * two agreement pages. The boolean given at construction chooses the page: true for the user
 * agreement, false for the privacy policy. The app's name from resources is appended to the
 * address as a query parameter. The address and the page title are passed in the EXTRA_URL and
 * EXTRA_TITLE extras.
 */
package com.zentaro.yxtools.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zentaro.yxtools.R;
import com.zentaro.yxtools.WebActivity;

public class ClickText extends ClickableSpan {
    private Context context;

    boolean isY = false;//用户协议

    public ClickText(Context context, boolean isY) {
        this.context = context;
        this.isY = isY;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super first applies the theme's link colour, and the next two lines override it with
        // fixed blue and an underline.
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE); // 设置文本颜色
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {

        String url = null;
        //跳转到协议界面
        if (isY) {
            //用户协议
            url = "http://privacy.example/game/ysxy/yhxy.html?appname=" + context.getString(R.string.app_name) + "&company=示例企业";
            // Both branches build the same two extras and differ only in the page path and the
            // title.
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_URL", url);
            bundle.putString("EXTRA_TITLE", "用户协议");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, WebActivity.class);
            context.startActivity(intent);
        }
        else
        {
            url = "http://privacy.example/game/ysxy/yszc.html?appname=" + context.getString(R.string.app_name) + "&company=示例企业";
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_URL", url);
            bundle.putString("EXTRA_TITLE", "隐私政策");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, WebActivity.class);
            context.startActivity(intent);
        }

    }

}
