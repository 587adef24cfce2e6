/*
 * Carries a name, an edit text and an int request code between callers through plain accessors,
 * with no checks.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class BussinessLocatedBean {
    /**
     * These fields have package access, so other classes in this package can change them directly
     * and skip the setters.
     */
    String name;
    int requestCode;//请求码

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEditInfo() {
        return editInfo;
    }

    public void setEditInfo(String editInfo) {
        this.editInfo = editInfo;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    String editInfo;
}
