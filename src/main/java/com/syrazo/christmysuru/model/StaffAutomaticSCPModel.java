/*
 * Groups three plain holder classes for picking a staff member's period, class and subject
 * combinations: a period (id and name), a class row that ties a period, class, subject and
 * activity together, and a class-with-subject pair. Each keeps its values as strings exactly as
 * given and shows only its display name through toString. Each compares by one name plus one id,
 * so list lookups such as contains or indexOf match on those two fields alone.
 */
package com.syrazo.christmysuru.model;

/**
 * Holds no state of its own. The nested classes are inner, not static, so each object needs an
 * enclosing instance, for example new StaffAutomaticSCPModel().new Periodmodel("3", "Period 3").
 */
public class StaffAutomaticSCPModel {

    public class CombinedClassmodel {
        private String periodId;
        private String periodName;
        private String cid;
        private String cclassname;
        private String subjectid;
        private String subjectname;
        private String activityId;
        private String activityName;


        /**
         * Stores every argument as given, with no checks. Mind the order: period, class, subject,
         * then activity, each as id then name.
         */
        public CombinedClassmodel(String periodId, String periodName , String cid , String cclassname, String subjectid, String subjectname, String activityId, String activityName) {
            this.periodId = periodId;
            this.periodName = periodName;
            this.cid = cid;
            this.cclassname = cclassname;
            this.subjectid = subjectid;
            this.subjectname = subjectname;
            this.activityId = activityId;
            this.activityName = activityName;

        }

        public String getPeriodId() {
            return periodId;
        }

        public void setPeriodId(String periodId) {
            this.periodId = periodId;
        }

        public String getPeriodName() {
            return periodName;
        }

        public void setPeriodName(String periodName) {
            this.periodName = periodName;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCclassname() {
            return cclassname;
        }

        public void setCclassname(String cclassname) {
            this.cclassname = cclassname;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        /**
         * Only the class name is returned, so a list or spinner that renders items through
         * toString shows the class name and hides the period, subject and activity.
         */
        @Override
        public String toString() {
            return cclassname;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality uses cid and cclassname only, so a row for period P1 with subject S1 and a
            // row for P2 with S2 are equal when both carry cid "7" and name "BCA A". The
            // argument's class name and id are dereferenced, so they must be non-null.
            if (obj instanceof CombinedClassmodel) {
                CombinedClassmodel u = (CombinedClassmodel) obj;
                return u.getCclassname().equals(cclassname) && u.getCid().equals(cid);
            }

            return false;
        }
    }

    public class Periodmodel {
        private String pid;
        private String periodname;

        public Periodmodel(String pid, String periodname) {
            this.pid = pid;
            this.periodname = periodname;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPeriodname() {
            return periodname;
        }

        public void setPeriodname(String periodname) {
            this.periodname = periodname;
        }

        @Override
        public String toString() {
            return periodname;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Periodmodel) {
                Periodmodel u = (Periodmodel) obj;
                // Both pid and periodname must match. The argument's name and id are dereferenced,
                // so they must be non-null.
                return u.getPeriodname().equals(periodname) && u.getPid().equals(pid);
            }

            return false;
        }
    }

    /**
     * Pairs a class (id and name) with one subject (id and name).
     */
    public class CombinedSubjectmodel {
        private String classId;
        private String className;
        private String subid;
        private String csubjectname;


        public CombinedSubjectmodel(String classId, String className , String subid , String csubjectname) {
            this.classId = classId;
            this.className = className;
            this.subid = subid;
            this.csubjectname = csubjectname;

        }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getSubid() {
            return subid;
        }

        public String getCsubjectname() {
            return csubjectname;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setSubid(String subid) {
            this.subid = subid;
        }

        public void setCsubjectname(String csubjectname) {
            this.csubjectname = csubjectname;
        }

        @Override
        public String toString() {
            return csubjectname;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof CombinedSubjectmodel) {
                CombinedSubjectmodel u = (CombinedSubjectmodel) obj;
                // Compares subid and csubjectname only, so the same subject listed under two
                // different classes counts as equal.
                return u.getCsubjectname().equals(csubjectname) && u.getSubid().equals(subid);
            }

            return false;
        }
    }

}
