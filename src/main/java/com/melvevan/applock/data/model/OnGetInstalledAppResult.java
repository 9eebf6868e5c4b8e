/*
 * Result callback for loading installed apps: either a list with a cache flag, or an error with no
 * details.
 */
package com.melvevan.applock.data.model;

import java.util.List;

public interface OnGetInstalledAppResult {
    void onGetInstalledAppsSuccess(List<AppEntity> list, boolean isUsingCache);
    void onGetInstalledAppsError();
}
