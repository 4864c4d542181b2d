// Stand-in for com.tbruyelle.rxpermissions2.Permission (RxPermissions, a library that no registry serves).
package com.tbruyelle.rxpermissions2;

/**
 * The answer for one runtime permission.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * True when the user refused without "don't ask again", so asking again may still help.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
