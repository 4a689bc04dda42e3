package com.zendanix.fingame_android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A35: the permission screen. Nothing in the app starts it; it is started here as its own check
 * demands, with the permissions to ask for under "com.example.permission.extra_permission".
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsJobsTest {

    private static final String[] CAMERA = {"android.permission.CAMERA"};

    private static ActivityController<PermissionsActivity> screen(String... permissions) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class);
        intent.putExtra("com.example.permission.extra_permission", permissions);
        return Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
    }

    @Test
    public void aDeniedPermissionOffersTheAppSettings() {
        ActivityController<PermissionsActivity> controller = screen(CAMERA);
        PermissionsActivity activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(CAMERA, asked.requestedPermissions);
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt

        activity.onRequestPermissionsResult(asked.requestCode, CAMERA, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请在应用设置中开启所需权限", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertFalse(activity.isFinishing());

        // Back from the settings the screen does not ask again at once; cancelling closes it with 1.
        controller.pause().resume();
        assertEquals(asked, shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void aGrantedPermissionClosesTheScreen() {
        PermissionsActivity asking = screen(CAMERA).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        asking.onRequestPermissionsResult(asked.requestCode, CAMERA, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(asking.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(asking).getResultCode());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PermissionsActivity granted = screen(CAMERA).get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertTrue(granted.isFinishing());
    }

    @Test(expected = RuntimeException.class)
    public void theScreenRefusesToStartWithoutPermissionsToAskFor() {
        Robolectric.buildActivity(PermissionsActivity.class).setup();
    }
}
