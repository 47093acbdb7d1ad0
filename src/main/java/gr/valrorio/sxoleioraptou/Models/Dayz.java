/*
 * A plain holder with no JSON mapping: fields are set only through the setters, one at a time, and
 * only nameEl and dayInfos2 can be read back. Every field, the Integer ones included, stays null
 * until its setter runs, so a reader must allow for null. Serializable lets a tab travel in an
 * Intent or a Bundle.
 */
package gr.valrorio.sxoleioraptou.Models;

import java.io.Serializable;

/**
 * One day tab of AvailableDatesActivity, built from the calendar entries of that day.
 */
public class Dayz implements Serializable {

    private Integer iD;
    private String nameEl;
    private String dayInfos;
    private String dayInfos2;
    private String starts;
    private String scheduleUID;
    private Integer isVisible;
    private String uID;

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getNameEl() {
        return nameEl;
    }

    public void setNameEl(String nameEl) {
        this.nameEl = nameEl;
    }

    public void setDayInfos(String dayInfos) {
        this.dayInfos = dayInfos;
    }

    public String getDayInfos2() {
        return dayInfos2;
    }

    public void setDayInfos2(String dayInfos2) {
        this.dayInfos2 = dayInfos2;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }

    public void setScheduleUID(String scheduleUID) {
        this.scheduleUID = scheduleUID;
    }

    public void setIsVisible(Integer isVisible) {
        this.isVisible = isVisible;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }
}
