/*
 * Home screen with three buttons, all handled by this activity as one click listener. The view id
 * picks the protractor or ruler screen. Any other id opens the location screen through its own
 * helper, with no extra argument.
 */
package com.zentaro.yxtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zentaro.yxtools.fkgps.LocationActivity;

/**
 * Opens the tool screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_protractor).setOnClickListener(this);
        findViewById(R.id.btn_ruler).setOnClickListener(this);
        findViewById(R.id.btn_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_protractor) {
            startActivity(new Intent(this, ProtractorActivity.class));
        } else if (id == R.id.btn_ruler) {
            startActivity(new Intent(this, Rulerctivity.class));
        } else {
            // Every id not matched above lands here, so a new button registered in onCreate needs
            // its own branch or it opens the location screen.
            LocationActivity.openActivity(this, null);
        }
    }
}
