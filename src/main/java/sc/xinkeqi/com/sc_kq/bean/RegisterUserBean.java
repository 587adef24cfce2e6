/*
 * Carries four string values (a success flag, a register number, an encrypted form of it and a
 * message) through plain getters and setters with no checks, so each stays null until set.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class RegisterUserBean {

    /**
     * The success flag is a String here, not a boolean as in the sibling beans, so callers compare
     * its text.
     */
    private String IsSuccess;
    private String RegisterNo;
    private String EncryptRegisterNo;
    private String Message;

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getRegisterNo() {
        return RegisterNo;
    }

    public void setRegisterNo(String RegisterNo) {
        this.RegisterNo = RegisterNo;
    }

    public String getEncryptRegisterNo() {
        return EncryptRegisterNo;
    }

    public void setEncryptRegisterNo(String EncryptRegisterNo) {
        this.EncryptRegisterNo = EncryptRegisterNo;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
