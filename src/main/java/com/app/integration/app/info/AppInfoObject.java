/*
 * Carries the app-status record that Gson fills from JSON: the annotated fields map snake_case
 * keys, and the getters and setters expose them unchanged. TerminateAlertDialog reads this object
 * through AppInfoEnum to decide whether to show an end-of-service alert, what text it shows and
 * which URL it opens. Every flag is kept as a raw String, so each caller does its own comparison
 * against "Y".
 */
package com.app.integration.app.info;

import com.google.gson.annotations.SerializedName;

public class AppInfoObject {

    @SerializedName("active_yn")
    private String activeYn;

    @SerializedName("close_yn")
    private String closeYn;

    /**
     * TerminateAlertDialog treats this as the switch for the end-of-service alert, comparing it to
     * "Y" without regard to case.
     */
    @SerializedName("end_update_yn")
    private String endUpdateYn;

    /**
     * Opened in an external ACTION_VIEW intent when the user taps the end alert's non-exit button.
     */
    @SerializedName("end_url")
    private String endUrl;

    /**
     * Despite the count-like name this is a String flag; TerminateAlertDialog compares it exactly,
     * case-sensitively, to "Y" to limit the end alert to once per day.
     */
    @SerializedName("end_view_cnt")
    private String endViewCnt;

    @SerializedName("inspect_yn")
    private String inspectYn;

    @SerializedName("main_yn")
    private String mainYn;

    @SerializedName("new_url")
    private String newUrl;

    @SerializedName("update_msg")
    private String updateMsg;

    @SerializedName("update_yn")
    private String updateYn;

    /**
     * The only numeric JSON field; if the key is absent, Gson leaves the int default of 0.
     */
    @SerializedName("view_cnt")
    private int viewCnt;

    @SerializedName("version_msg")
    private String versionMsg;

    @SerializedName("end_pop_url")
    private String endPopUrl;

    /**
     * Used as the message body of the end-of-service alert dialog.
     */
    @SerializedName("end_msg")
    private String endMsg;
    private int result;
    private String url;

    /**
     * Builds a multi-line dump that starts with the fully qualified class name;
     * AppInfoEnum.toString and the debug logs in TerminateAlertDialog rely on it.
     */
    @Override
    public String toString() {
        String sResult = AppInfoObject.class.getName() + ".result = " + result;
        sResult += "\n.result = " + result;
        sResult += "\n.activeYn = " + activeYn;
        sResult += "\n.newUrl = " + newUrl;
        sResult += "\n.updateMsg = " + updateMsg;
        sResult += "\n.updateYn = " + updateYn;
        sResult += "\n.viewCnt = " + viewCnt;
        sResult += "\n.closeYn = " + closeYn;
        sResult += "\n.url = " + url;
        sResult += "\n.versionMsg = " + versionMsg;
        sResult += "\n.endUpdateYn = " + endUpdateYn;
        sResult += "\n.endViewCnt = " + endViewCnt;
        sResult += "\n.endUrl = " + endUrl;
        sResult += "\n.endPopUrl = " + endPopUrl;
        sResult += "\n.endMsg = " + endMsg;
        sResult += "\n.inspectYn = " + inspectYn;
        sResult += "\n.mainYn = " + mainYn;

        return sResult;
    }

    /**
     * The accessors below store and return values as given, with no validation, so a null set here
     * reaches TerminateAlertDialog unchanged.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getActiveYn() {
        return activeYn;
    }

    public void setActiveYn(String activeYn) {
        this.activeYn = activeYn;
    }

    public String getNewUrl() {
        return newUrl;
    }

    public void setNewUrl(String newUrl) {
        this.newUrl = newUrl;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getUpdateYn() {
        return updateYn;
    }

    public void setUpdateYn(String updateYn) {
        this.updateYn = updateYn;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public String getCloseYn() {
        return closeYn;
    }

    public void setCloseYn(String closeYn) {
        this.closeYn = closeYn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionMsg() {
        return versionMsg;
    }

    public void setVersionMsg(String versionMsg) {
        this.versionMsg = versionMsg;
    }

    public String getEndUpdateYn() {
        return endUpdateYn;
    }

    public void setEndUpdateYn(String endUpdateYn) {
        this.endUpdateYn = endUpdateYn;
    }

    public String getEndViewCnt() {
        return endViewCnt;
    }

    public void setEndViewCnt(String endViewCnt) {
        this.endViewCnt = endViewCnt;
    }

    public String getEndUrl() {
        return endUrl;
    }

    public void setEndUrl(String endUrl) {
        this.endUrl = endUrl;
    }

    public String getEndPopUrl() {
        return endPopUrl;
    }

    public void setEndPopUrl(String endPopUrl) {
        this.endPopUrl = endPopUrl;
    }

    public String getEndMsg() {
        return endMsg;
    }

    public void setEndMsg(String endMsg) {
        this.endMsg = endMsg;
    }

    public String getInspectYn() {
        return inspectYn;
    }

    public void setInspectYn(String inspectYn) {
        this.inspectYn = inspectYn;
    }

    public String getMainYn() {
        return mainYn;
    }

    public void setMainYn(String mainYn) {
        this.mainYn = mainYn;
    }
}
