// Stand-in for Grant (com.anthonycr.grant): PermissionsResultAction, told once whether the asked permissions were granted.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    /** Every asked permission is granted. */
    public abstract void onGranted();

    /** The first permission the user refused. */
    public abstract void onDenied(String permission);
}
