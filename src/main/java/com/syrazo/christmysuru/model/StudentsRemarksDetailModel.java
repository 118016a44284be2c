/*
 * Immutable holder of one remark: sid, sname, the comment text, empname and the created date. All
 * are strings set once in that constructor order and returned by getters without parsing or
 * formatting.
 */
package com.syrazo.christmysuru.model;

public class StudentsRemarksDetailModel {

    private String sid;
    private String sname;
    private String comments;
    private String empname;
    private String createddate;

    public StudentsRemarksDetailModel(String sid, String sname, String comments, String empname, String createddate) {
        this.sid = sid;
        this.sname = sname;
        this.comments = comments;
        this.empname = empname;
        this.createddate = createddate;
    }

    public String getSid() {
        return sid;
    }

    public String getSname() {
        return sname;
    }

    public String getComments() {
        return comments;
    }

    public String getEmpname() {
        return empname;
    }

    public String getCreateddate() {
        return createddate;
    }
}
