/*
 * Describes one selectable item with an id, a money text, an int picture resource, a description
 * and a power text, and gives it value semantics. equals and hashCode both use all five fields, so
 * two instances with the same values act as one key in a HashSet or HashMap.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class ContainBean {

    @Override
    public String toString() {
        return "ContainBean{" +
                "id=" + id +
                ", money='" + money + '\'' +
                ", picResource=" + picResource +
                ", desc='" + desc + '\'' +
                ", power='" + power + '\'' +
                '}';
    }

    /**
     * Compares the two ints with == and the three strings null-safely, so two null money fields
     * count as equal. The getClass check means an instance of a subclass never equals a plain
     * ContainBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContainBean that = (ContainBean) o;

        if (id != that.id) return false;
        if (picResource != that.picResource) return false;
        if (money != null ? !money.equals(that.money) : that.money != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        return power != null ? power.equals(that.power) : that.power == null;

    }

    /**
     * Uses the same five fields as equals in the 31-multiplier chain, with 0 for a null string;
     * with id 1, picResource 0 and all strings null it goes 1, 31, 961, 29791, 923521. Changing a
     * field while the object sits in a hash-based collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (money != null ? money.hashCode() : 0);
        result = 31 * result + picResource;
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (power != null ? power.hashCode() : 0);
        return result;
    }

    private int id;
    private String money;
    private int picResource;
    private String desc;
    private String power;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPicResource() {
        return picResource;
    }

    public void setPicResource(int picResource) {
        this.picResource = picResource;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
