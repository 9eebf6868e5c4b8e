/*
 * A single app entry as shown in the lock lists: package, label, type code, sort priority, display
 * flags and an optional group header. Its natural order puts higher priority first, then sorts by
 * name ignoring case.
 */
package com.melvevan.applock.data.model;

import android.graphics.drawable.Drawable;

public class AppEntity implements Comparable<AppEntity> {

    /**
     * Type codes stored in the isSystemApp column by SqliteInstalledAppController.
     */
    public static final int USER_ADD_APP = 0;
    public static final int SENSITIVE_APP = 1;
    public static final int SYSTEM_APP = 2;

    public String packageName;
    public String name;
    public String description;
    public Drawable icon;
    public boolean isNeedLock;
    public boolean isIgnoreBySearch;
    public boolean isHideInLockList;
    public boolean isHideInAllList;
    public int appType;
    /**
     * -1 until set, so a fresh entry sorts after any entry with priority 0 or more.
     */
    public int priority = -1;
    public GroupAppInfo groupAppInfo;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isNeedLock() {
        return isNeedLock;
    }

    public void setNeedLock(boolean needLock) {
        isNeedLock = needLock;
    }

    public boolean isIgnoreBySearch() {
        return isIgnoreBySearch;
    }

    public void setIgnoreBySearch(boolean ignoreBySearch) {
        isIgnoreBySearch = ignoreBySearch;
    }

    public boolean isHideInLockList() {
        return isHideInLockList;
    }

    public void setIsHideInLockList(boolean isHideInLockList) {
        this.isHideInLockList = isHideInLockList;
    }

    public boolean isHideInAllList() {
        return isHideInAllList;
    }

    public void setIsHideInAllList(boolean isHideInAllList) {
        this.isHideInAllList = isHideInAllList;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public GroupAppInfo getGroupAppInfo() {
        return groupAppInfo;
    }

    public void setGroupAppInfo(GroupAppInfo groupAppInfo) {
        this.groupAppInfo = groupAppInfo;
    }

    /**
     * Higher priority comes first. For example, priority 5 sorts before 2. On a tie, names compare
     * case-insensitively, so "apple" sorts before "Banana". A tie therefore needs a non-null name
     * on both entries.
     */
    @Override
    public int compareTo(AppEntity item) {
        if (priority > item.getPriority()) {
            return -1;
        }

        if (priority < item.getPriority()) {
            return 1;
        }

        return name.compareToIgnoreCase(item.name);
    }
}
