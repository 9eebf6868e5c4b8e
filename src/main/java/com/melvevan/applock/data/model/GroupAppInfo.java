/*
 * A group heading for a list of apps, with its name, its count and whether its apps are shown.
 */
package com.melvevan.applock.data.model;

public class GroupAppInfo {
    public String name;
    public int size;
    public boolean isShowApps;

    public GroupAppInfo(String name, int size) {
        this.size = size;
        this.name = name;
        // A new group starts with its apps shown.
        this.isShowApps = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isShowApps() {
        return isShowApps;
    }

    public void setShowApps(boolean showApps) {
        isShowApps = showApps;
    }
}
