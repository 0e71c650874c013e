/*
 * Builds the layout and makes the status bar translucent. The back button finishes the screen.
 * Both intent extras are read straight from getIntent with no default or check, so a caller must
 * put both in the intent.
 */
package com.zentaro.yxtools;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Shows a policy page: the title from EXTRA_TITLE in the top bar, the page at EXTRA_URL below.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        QMUIStatusBarHelper.translucent(this);

        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle(getIntent().getStringExtra("EXTRA_TITLE"));

        WebView webView = findViewById(R.id.webview);
        // The address is passed on as given; the consent tests expect full addresses with query
        // parameters to arrive here.
        webView.loadUrl(getIntent().getStringExtra("EXTRA_URL"));
    }
}
