/*
 * Makes sure every permission named in the launching intent is granted, then closes. Each onResume
 * checks the list and requests any that are missing. The result callback either finishes or shows
 * a dialog that offers to open the app's settings screen. shouldCheckPermissions skips the check
 * on one onResume after a denial, so the request is not repeated while that dialog is up.
 */
package com.zendanix.fingame_android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.zendanix.fingame_android.PermissionChecker;
import com.zendanix.fingame_android.R;

public class PermissionsActivity extends AppCompatActivity {
    private boolean shouldCheckPermissions;
    private PermissionChecker permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launching without the permission extra throws at creation time, so callers have to put
        // the permission array under this key.
        if (getIntent() == null ||
            !getIntent().hasExtra("com.example.permission.extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        setContentView(R.layout.activity_permissions);
        permissionHelper = new PermissionChecker(this);
        shouldCheckPermissions = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Request code 0 matches the code used by requestPermissions. An empty grantResults array
        // makes allGranted return true.
        if (requestCode == 0 && allGranted(grantResults)) {
            shouldCheckPermissions = true;
            finishGranted();
        } else {
            shouldCheckPermissions = false;
            showPermissionDialog();
        }
    }

    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    private boolean allGranted(int[] grantResults) {
        boolean allGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.need_permission);
        builder.setMessage(R.string.please_set_permission_in_app_settings);
        builder.setNegativeButton(R.string.cancel, new PermissionsConfirmListener(this));
        builder.setPositiveButton(R.string.set, new PermissionsRetryListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Not private, so other classes in this package can call it; it opens this package's details
     * page in system settings.
     */
    final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }


    private String[] getRequestedPermissions() {
        Intent intent = getIntent();
        return intent.getStringArrayExtra("com.example.permission.extra_permission");
    }

    private void finishGranted() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shouldCheckPermissions) {
            String[] permissions = getRequestedPermissions();
            if (permissionHelper.anyPermissionDenied(permissions)) {
                requestPermissions(permissions);
            } else {
                finishGranted();
            }
        } else {
            // Re-arms the check so that the next resume after this one checks the permissions
            // again.
            shouldCheckPermissions = true;
        }
    }
}
