/*
 * Shows a consent screen with tappable privacy-policy and user-agreement links, then routes the
 * user on when they agree. Both links open WebActivity with a URL and a title passed as extras.
 * Agreeing requires the agreement checkbox. The storage checkbox then decides whether the app
 * first stores a flag and requests any missing runtime permissions, or skips straight ahead. Every
 * forward path ends in the same branch on SpUtil's stored ad flag: initialise the ad SDK and open
 * SplashActivity, or open MainActivity. It then finishes this screen.
 */
package com.zentaro.yxtools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentaro.yxtools.csjads.TTAdManagerHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

    private AppCompatActivity mContext;

    QMUITopBarLayout mTopBar;
    private CheckBox storageCb, agreementCb, phoneCb;
    private TextView disAgreeBtn;
    private TextView agreeBtn;
    public static final String PREMISSION_STORAGE = "user_auth_premission_storage"; // 存储权限
    public static final String PREMISSION_LOCTION = "user_auth_premission_loc"; // 位置权限
    public static final String PREMISSION_PHONE = "user_auth_premission_phone"; // 电话权限
    private TextView agreementDescTv;
    private static final String TAG = "PermissionActivity";
    @Override
    protected void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Makes the status bar translucent so the layout can draw beneath it; it runs after
        // setContentView so it applies to the inflated window.
        QMUIStatusBarHelper.translucent(this);

        mTopBar = findViewById(R.id.topbar);
        // mTopBar must be assigned on the line above before this call, because initTopBar
        // dereferences it straight away.
        initTopBar();

        mContext = this;

        // 点击事件
        agreementDescTv = findViewById(R.id.tv_agreement_desc);

        // The span offsets below index into this exact text: characters 31 to 34 are the four
        // inside the first pair of 《》, and 38 to 41 the four inside the second, so editing
        // anything before or between them moves the links onto the wrong characters.
        SpannableString spanString = new SpannableString(
                "我们依据最新的法律，为了更好的为您提供服务，请仔细阅读我们的《隐私政策》和《用户协议》，未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。");
        spanString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The app name is appended to the query string as raw text; the policy page URL
                // and a title travel to WebActivity as the EXTRA_URL and EXTRA_TITLE extras.
                String url = "http://policy.example/game/ysxy/yszc.html?appname=" + getString(R.string.app_name) + "&company=示例工作室";
                Bundle bd = new Bundle();
                bd.putString("EXTRA_URL", url);
                bd.putString("EXTRA_TITLE", "隐私政策");
                Intent intent = new Intent();
                intent.putExtras(bd);
                intent.setClass(PermissionActivity.this, WebActivity.class);
                startActivity(intent);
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
                String url = "http://policy.example/game/ysxy/yhxy.html?appname=" + getString(R.string.app_name) + "&company=示例工作室";
                Bundle bd = new Bundle();
                bd.putString("EXTRA_URL", url);
                bd.putString("EXTRA_TITLE", "用户协议");
                Intent intent = new Intent();
                intent.putExtras(bd);
                intent.setClass(PermissionActivity.this, WebActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, 38, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementDescTv.setText(spanString);
        // Without LinkMovementMethod the ClickableSpans still draw red and underlined, but taps
        // never reach their onClick.
        agreementDescTv.setMovementMethod(LinkMovementMethod.getInstance());

        disAgreeBtn = findViewById(R.id.btn_disagree);
        agreeBtn = findViewById(R.id.btn_agree);
        storageCb = findViewById(R.id.cb_prem_stora);
        agreementCb = findViewById(R.id.cb_agreement);

        disAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports cancellation to any activity that started this one for a result;
                // overridePendingTransition(0, 0) after finish suppresses the exit animation.
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is mandatory: with the box unchecked, the toast shows and nothing else
                // happens, so the screen stays open.
                if (!agreementCb.isChecked()) {
                    Toast.makeText(PermissionActivity.this, "请勾选底部协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                // With storage unchecked, the "fb" flag is not written and no permission request
                // is made; the user goes straight to the next screen.
                if (!storageCb.isChecked()) {
                    // getAd returns false when no flag has ever been saved, so a first run with no
                    // stored value opens MainActivity.
                    if(SpUtil.getAd(PermissionActivity.this)){
                        TTAdManagerHolder.init(PermissionActivity.this);
                        startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                        finish();
                    }else{
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                    return;
                }

                // Writes "fb" into the same "data" preferences file that SpUtil uses for "ad";
                // commit writes synchronously before the permission request starts.
                SharedPreferences sharedPref = getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("fb", true);
                editor.commit();

                requestPermission();
            }
        });
    }

    /**
     * The back button finishes without calling setResult, so a caller waiting for a result sees
     * Activity's default, RESULT_CANCELED.
     */
    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBar.setTitle("隐私政策");
    }

    /**
     * Receives request code 1 from requestPermission, whether from the system dialog or from the
     * direct call made when nothing is missing; the navigation at the end does not depend on
     * grantResults.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On the direct call with empty arrays this check fails, so the logging is skipped and
        // control falls through to navigation.
        if (requestCode == 1 && grantResults.length > 0) {
            for (int result : grantResults) {
                // This loop runs once per result, so every name and result pair is logged once for
                // each result: two permissions give four lines.
                for (int i = 0; i < permissions.length; i++) {
                    Log.e("hhl-yx", "授权项名称：" + permissions[i] + "，授权结果：" + grantResults[i]);
                }
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Log.e("hhl-yx", "存在未授权权限，退出");
                }
            }
        }
        Log.e("hhl-yx", "授权成功！！！");
        // Same branch as the agree button's unchecked-storage path: the stored ad flag picks
        // SplashActivity, with ad SDK initialisation, or MainActivity.
        if(SpUtil.getAd(PermissionActivity.this)){
            TTAdManagerHolder.init(PermissionActivity.this);
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            finish();
        }else{
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }


    /**
     * Issues a request only when something is missing. If the list is empty, no dialog appears and
     * the screen goes on as it does after a permission result.
     */
    public void requestPermission() {
        //需要申请的权限列表
        List<String> permissionList = getPermissionList();
        //申请权限
        if (!permissionList.isEmpty()) {  //未授予的权限为空，表示都授予了
            // Request code 1 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            // Calling the callback by hand with empty arrays reuses its navigation without showing
            // a system dialog.
            onRequestPermissionsResult(1, new String[0], new int[0]);
        }
    }


    /**
     * 创建待申请的权限集合
     */
    public List<String> getPermissionList() {
        // Only the camera permission is checked, so the list holds either zero or one entry.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        return permissionList;
    }

}
