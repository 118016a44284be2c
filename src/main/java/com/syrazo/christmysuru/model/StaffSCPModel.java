/*
 * Groups the value types of the manual register as nested classes of an outer class that keeps no
 * state of its own. Nine are inner classes, so each is created through an outer instance, as in
 * new StaffSCPModel().new Classmodel(...). SelectedRoleModel and SelectedSubjectModel are static
 * and need no outer instance. Every field is a string set once in a constructor with no setter, so
 * instances never change. Because the arguments are all strings, a swapped pair compiles silently,
 * and each call must follow the constructor's order.
 */
package com.syrazo.christmysuru.model;

/**
 * The classes, periods and subjects of the manual register, and the rows that TestActivity
 * uploads.
 */
public class StaffSCPModel {

    /**
     * Has no toString override, unlike Periodmodel, so any text shown for it must come from
     * getClassname() at the caller.
     */
    public class Classmodel {
        private String cid;
        private String classname;

        public Classmodel(String cid, String classname) {
            this.cid = cid;
            this.classname = classname;
        }

        public String getCid() {
            return cid;
        }

        public String getClassname() {
            return classname;
        }
    }

    public class Periodmodel {
        private String pid;
        private String periodname;

        public Periodmodel(String pid, String periodname) {
            this.pid = pid;
            this.periodname = periodname;
        }

        public String getPeriodname() {
            return periodname;
        }

        /**
         * An ArrayAdapter over Periodmodel items shows these names, for example "Period 1", so two
         * periods with the same name look the same in a list.
         */
        @Override
        public String toString() {
            return periodname;
        }
    }

    /**
     * Pairs id and name with cid and cname in one object; the constructor order is id, name, cid,
     * cname.
     */
    public class CombinedPeriodModel {
        private String id;
        private String name;
        private String cid;
        private String cname;

        public CombinedPeriodModel(String id, String name, String cid, String cname) {
            this.id = id;
            this.name = name;
            this.cid = cid;
            this.cname = cname;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }
    }

    public class Subjectmodel {
        private String scid;
        private String scname;
        private String sid;
        private String subjectname;
        private String actid;
        private String activityname;
        private String subjectGroup;

        /**
         * Order is scid, scname, sid, subjectname, actid, activityname, subjectGroup; sid comes
         * third here, not first.
         */
        public Subjectmodel(String scid, String scname, String sid, String subjectname, String actid, String activityname, String subjectGroup) {
            this.scid = scid;
            this.scname = scname;
            this.sid = sid;
            this.subjectname = subjectname;
            this.actid = actid;
            this.activityname = activityname;
            this.subjectGroup = subjectGroup;
        }

        public String getScid() {
            return scid;
        }

        public String getScname() {
            return scname;
        }

        public String getSid() {
            return sid;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public String getActid() {
            return actid;
        }

        public String getActivityname() {
            return activityname;
        }
    }

    /**
     * Static, so it can be created with plain new SelectedRoleModel(name) and keeps no reference
     * to a StaffSCPModel.
     */
    public static class SelectedRoleModel {
        private String scname;

        public SelectedRoleModel(String scname) {
            this.scname = scname;
        }

        public String getScname() {
            return scname;
        }
    }

    /**
     * Also static. It holds only a name, so two picks with the same subject name cannot be told
     * apart.
     */
    public static class SelectedSubjectModel {
        private String subjectName;

        public SelectedSubjectModel(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }

    public class FinalRoleModel {
    }

    /**
     * Has the same four-string shape as CombinedPeriodModel, but names its last two fields ccid
     * and ccname. The two types are separate, so neither can be passed where the other is
     * expected.
     */
    public class FinalPeriodModel {
        private String id;
        private String name;
        private String ccid;
        private String ccname;

        public FinalPeriodModel(String id, String name, String ccid, String ccname) {
            this.id = id;
            this.name = name;
            this.ccid = ccid;
            this.ccname = ccname;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCcid() {
            return ccid;
        }

        public String getCcname() {
            return ccname;
        }
    }

    public class FinalSubjectModel {
        private String id;
        private String name;
        private String cid;
        private String cname;
        private String aid;
        private String aname;

        /**
         * Order is id, name, cid, cname, aid, aname.
         */
        public FinalSubjectModel(String id, String name, String cid, String cname, String aid, String aname) {
            this.id = id;
            this.name = name;
            this.cid = cid;
            this.cname = cname;
            this.aid = aid;
            this.aname = aname;
        }

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getAid() {
            return aid;
        }

        public String getAname() {
            return aname;
        }
    }

    public class FinalCPModel {
        private String fpid;
        private String fpname;
        private String fsubid;
        private String fcid;
        private String fcname;
        private String factid;
        private String factname;

        /**
         * Seven strings, taken and stored in field order: fpid, fpname, fsubid, fcid, fcname,
         * factid, factname.
         */
        public FinalCPModel(String fpid, String fpname, String fsubid, String fcid, String fcname, String factid, String factname) {
            this.fpid = fpid;
            this.fpname = fpname;
            this.fsubid = fsubid;
            this.fcid = fcid;
            this.fcname = fcname;
            this.factid = factid;
            this.factname = factname;
        }

        public String getFpid() {
            return fpid;
        }

        public String getFpname() {
            return fpname;
        }

        public String getFsubid() {
            return fsubid;
        }

        public String getFcid() {
            return fcid;
        }

        public String getFcname() {
            return fcname;
        }

        public String getFactid() {
            return factid;
        }
    }

    /**
     * present and absent are two independent strings. Nothing here ties one to the other, so
     * whoever builds a row must set both for each student.
     */
    public class SendManualAttendance {
        private String stuid;
        private String stuname;
        private String sturegno;
        private String present;
        private String absent;
        private String perid;
        private String subid;
        private String claid;
        private String actid;

        /**
         * Nine string arguments in the order stuid, stuname, sturegno, present, absent, perid,
         * subid, claid, actid.
         */
        public SendManualAttendance(String stuid, String stuname, String sturegno, String present, String absent, String perid, String subid, String claid, String actid) {
            this.stuid = stuid;
            this.stuname = stuname;
            this.sturegno = sturegno;
            this.present = present;
            this.absent = absent;
            this.perid = perid;
            this.subid = subid;
            this.claid = claid;
            this.actid = actid;
        }

        public String getStuid() {
            return stuid;
        }

        public String getStuname() {
            return stuname;
        }

        public String getSturegno() {
            return sturegno;
        }

        public String getPresent() {
            return present;
        }

        public String getAbsent() {
            return absent;
        }

        public String getPerid() {
            return perid;
        }

        public String getSubid() {
            return subid;
        }

        public String getClaid() {
            return claid;
        }

        public String getActid() {
            return actid;
        }
    }
}
