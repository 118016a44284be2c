/*
 * Holds one leave request as seven strings: the request id, the employee id and name, the leave
 * type id and name, and the from and to dates. The constructor sets them once and there are no
 * setters. The inner Selectedmodel carries only four of them: the request id, employee id,
 * employee name and leave type id, without the type name or dates.
 */
package com.syrazo.christmysuru.model;

/**
 * A leave request waiting for the signed-in approver, and (Selectedmodel) the one a press decides.
 */
public class LeaveApprovalModel {

    private String empleaveid;
    private String empid;
    private String empName;
    private String leaveTypeId;
    private String leaveType;
    private String fromDate;
    private String toDate;

    /**
     * Leaves every field null; such an instance can still act as the outer instance needed to
     * create a Selectedmodel.
     */
    public LeaveApprovalModel() {
    }

    public LeaveApprovalModel(String empleaveid, String empid, String empName, String leaveTypeId, String leaveType, String fromDate, String toDate) {
        this.empleaveid = empleaveid;
        this.empid = empid;
        this.empName = empName;
        this.leaveTypeId = leaveTypeId;
        this.leaveType = leaveType;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public String getEmpleaveid() {
        return empleaveid;
    }

    public String getEmpid() {
        return empid;
    }

    public String getEmpName() {
        return empName;
    }

    public String getLeaveTypeId() {
        return leaveTypeId;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    /**
     * Not static, so creating one needs an outer instance, as in outer.new Selectedmodel(...). Its
     * getters read only its own four fields, never the outer object's.
     */
    public class Selectedmodel {
        private String empleaveid;
        private String empid;
        private String empname;
        private String leavetypeid;

        public Selectedmodel(String empleaveid, String empid, String empname, String leavetypeid) {
            this.empleaveid = empleaveid;
            this.empid = empid;
            this.empname = empname;
            this.leavetypeid = leavetypeid;
        }

        public String getEmpleaveid() {
            return empleaveid;
        }

        public String getEmpid() {
            return empid;
        }

        public String getEmpname() {
            return empname;
        }

        public String getLeavetypeid() {
            return leavetypeid;
        }
    }
}
