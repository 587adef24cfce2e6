/*
 * Carries a success flag, a message, a version string and an upload URL string through plain
 * accessors with no checks.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 类功能描述：当前版本信息
 */

public class VersonCodeBean {

    private String AppUploadUrl;
    /**
     * Held as text, so String.compareTo orders "1.10" before "1.9" because '1' sorts below '9'.
     */
    private String AppVersion;
    private boolean IsSuccess;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    public String getAppUploadUrl() {
        return AppUploadUrl;
    }

    public void setAppUploadUrl(String AppUploadUrl) {
        this.AppUploadUrl = AppUploadUrl;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
