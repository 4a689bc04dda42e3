// Stand-in for Grant (com.anthonycr.grant): PermissionsManager asks the Activity for missing permissions and settles
// each waiting PermissionsResultAction when the activity forwards onRequestPermissionsResult.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;
    private final Map<PermissionsResultAction, Set<String>> pending = new LinkedHashMap<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
            PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // The action is told straight away on the caller's thread here, while Grant posts its
            // results to the action's looper, the main one by default.
            action.onGranted();
            return;
        }
        pending.put(action, new HashSet<>(missing));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        Map<PermissionsResultAction, String> settled = new LinkedHashMap<>();
        synchronized (this) {
            Iterator<Map.Entry<PermissionsResultAction, Set<String>>> it = pending.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<PermissionsResultAction, Set<String>> entry = it.next();
                Set<String> waiting = entry.getValue();
                String refused = null;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (waiting.remove(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        refused = permissions[i];
                        break;
                    }
                }
                if (refused != null || waiting.isEmpty()) {
                    settled.put(entry.getKey(), refused);
                    it.remove();
                }
            }
        }
        // A null value means every asked permission was granted; else it is the one refused.
        for (Map.Entry<PermissionsResultAction, String> entry : settled.entrySet()) {
            // The action is told directly on the thread that forwarded the result, not posted to
            // its looper as Grant does.
            if (entry.getValue() == null) {
                entry.getKey().onGranted();
            } else {
                entry.getKey().onDenied(entry.getValue());
            }
        }
    }
}
