/*
 * Holds the reply from reporter login and from the reporter-info lookup: the reporter profile,
 * session id, success flag, description, status and two counts. Plain fields with getters and
 * setters; unset ints stay 0 and unset objects stay null.
 */
package com.dalrerio.educationtv.model.bean;

/**
 * 描述：记者登录实体
 */
public class ReportUserLoginEntity{

    /**
     * Null until set, for example when a failed login returns no profile.
     */
    private ReportUserEntity report;

    private String sessionId;

    private boolean success;

    /**
     * passSize and uploadSize are plain counts that stay 0 when absent.
     */
    private int passSize;

    private int uploadSize;

    private String desc;

    private int status;

    public int getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(int uploadSize) {
        this.uploadSize = uploadSize;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ReportUserEntity getReport() {
        return report;
    }

    public void setReport(ReportUserEntity report) {
        this.report = report;
    }

    public int getPassSize() {
        return passSize;
    }

    public void setPassSize(int passSize) {
        this.passSize = passSize;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
