/*
 * Plain mutable bean with no logic: an id, a display name and a checked flag, plus agency fields
 * for a name, a flag telling whether it is already taken, and the city and district counts still
 * open.
 */
package sc.xinkeqi.com.sc_kq.entity;

/**
 * 组元素与子元素的公共父类：id 作为分组的 key（children 以它为键），
 * name 为显示名称，isChoosed 为勾选状态；另带代理申请列表用到的代理信息。
 */
public class BaseInfo {

    private String Id;
    private String name;
    /**
     * Starts false, so a new item is unchecked until setChoosed(true).
     */
    private boolean isChoosed;

    //代理名称（省/市/区）
    private String agencyName;
    //是否已被代理
    private boolean isAgency;
    //剩余可代理的市数量
    private int cityLeft;
    //剩余可代理的区县数量
    private int townLeft;

    /**
     * Leaves the strings null, both flags false and both counts 0; every value is set through the
     * setters.
     */
    public BaseInfo() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public boolean isAgency() {
        return isAgency;
    }

    public void setAgency(boolean agency) {
        isAgency = agency;
    }

    public int getCityLeft() {
        return cityLeft;
    }

    public void setCityLeft(int cityLeft) {
        this.cityLeft = cityLeft;
    }

    public int getTownLeft() {
        return townLeft;
    }

    public void setTownLeft(int townLeft) {
        this.townLeft = townLeft;
    }
}
