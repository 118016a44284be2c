/*
 * Immutable holder of a from date, to date, leave type and status, all strings. Callers must pass
 * them in that constructor order, since swapped strings still compile.
 */
package com.syrazo.christmysuru.model;

public class StaffLeaveStatusModel {

    private String fromdate;
    private String todate;
    private String leavetype;
    private String status;

    public StaffLeaveStatusModel(String fromdate, String todate, String leavetype, String status) {
        this.fromdate = fromdate;
        this.todate = todate;
        this.leavetype = leavetype;
        this.status = status;
    }

    public String getFromdate() {
        return fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public String getLeavetype() {
        return leavetype;
    }

    public String getStatus() {
        return status;
    }
}
