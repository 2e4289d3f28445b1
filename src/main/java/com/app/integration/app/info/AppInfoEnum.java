/*
 * Holds one process-wide AppInfoObject in an enum singleton; toString delegates to it and returns
 * null while nothing has been set.
 */
package com.app.integration.app.info;

public enum AppInfoEnum {

    INSTANCE;
    private AppInfoObject appInfoObject;

    public void setAppInfoObject(AppInfoObject obj) {
        appInfoObject = obj;
    }

    public AppInfoObject getAppInfoObject() {
        return appInfoObject;
    }

    @Override
    public String toString() {
        String result = null;

        result = appInfoObject != null ? appInfoObject.toString() : result;

        return result;
    }
}
