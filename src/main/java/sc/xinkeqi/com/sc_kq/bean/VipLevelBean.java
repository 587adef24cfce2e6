/*
 * Mutable row model for the member-level screen, with one instance per level. The constructor
 * fixes the level number, and the icon, name, PV text and current flag are filled in by setters
 * afterwards.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 会员等级详情界面中的一个等级：等级序号、图标、名称、所需 PV，以及是否为当前等级。
 */
public class VipLevelBean {

    /**
     * level is set only by the constructor and has no getter, so nothing outside this class can
     * read it.
     */
    private int level;
    private int levelImage;
    private String levelName;
    /**
     * The PV requirement is kept as display text, not as a number.
     */
    private String levelPVValue;
    private boolean isCurrent;

    public VipLevelBean(int level) {
        this.level = level;
    }

    public int getLevelImage() {
        return levelImage;
    }

    public void setLevelImage(int levelImage) {
        this.levelImage = levelImage;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelPVValue() {
        return levelPVValue;
    }

    public void setLevelPVValue(String levelPVValue) {
        this.levelPVValue = levelPVValue;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }
}
