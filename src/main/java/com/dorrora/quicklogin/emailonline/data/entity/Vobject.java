/*
 * Holds a single long version code behind a getter and setter; a new instance reads 0 until it is
 * set.
 */
package com.dorrora.quicklogin.emailonline.data.entity;

public class Vobject {
    private long versionCode;

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
