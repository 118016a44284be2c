/*
 * Holds one student row for a list: id, name and register number, the period, subject, class and
 * activity ids the row was loaded for, and a checked flag that the list can toggle. toString gives
 * the name, and equality rests on name and id.
 */
package com.syrazo.christmysuru.model;

public class StudentsListModel {

    private String stuid;
    private String stuname;
    private String sturegistrno;
    /**
     * Not set by the constructor, so it starts false until setChecked is called.
     */
    private boolean checked;
    private String perid;
    private String subid;
    private String claid;
    private String actid;

    /**
     * Argument order differs from field order: the register number comes before the period,
     * subject, class and activity ids.
     */
    public StudentsListModel(String stuid, String stuname, String sturegistrno, String perid, String subid, String claid, String actid) {
        this.stuid = stuid;
        this.stuname = stuname;
        this.sturegistrno = sturegistrno;
        this.perid = perid;
        this.subid = subid;
        this.claid = claid;
        this.actid = actid;
    }

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public String getStuname() {
        return stuname;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public boolean getChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public String getSturegistrno() {
        return sturegistrno;
    }

    public void setSturegistrno(String sturegistrno) {
        this.sturegistrno = sturegistrno;
    }

    public String getPerid() {
        return perid;
    }

    public void setPerid(String perid) {
        this.perid = perid;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getClaid() {
        return claid;
    }

    public void setClaid(String claid) {
        this.claid = claid;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }


    @Override
    public String toString() {
        return stuname;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StudentsListModel) {
            StudentsListModel u = (StudentsListModel) obj;
            // Only name and id are compared. The checked state and the context ids are ignored, so
            // one student loaded for two periods compares equal.
            return u.getStuname().equals(stuname) && u.getStuid().equals(stuid);
        }

        return false;
    }
}
