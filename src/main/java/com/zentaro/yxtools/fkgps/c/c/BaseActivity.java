package com.zentaro.yxtools.fkgps.c.c;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for the place picker's permissions. A subclass lists what it needs in
 * getPermissionList; a button acts only once all of it is granted.
 */
public class BaseActivity extends AppCompatActivity {

    /** The permissions still missing; none by default. */
    public List<String> getPermissionList() {
        return new ArrayList<>();
    }

    public void requestPermission() {
        List<String> permissionList = getPermissionList();
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1);
        }
    }

    /** True when nothing is missing; otherwise asks for it and returns false. */
    public boolean btnOnClickPermissionNormal() {
        if (getPermissionList().isEmpty()) {
            return true;
        }
        requestPermission();
        return false;
    }
}
