/*
 * Wraps two inner holder classes: a class (id and name) and a student (id, roll number, name).
 * Both are inner, not static, so they are built through an instance, as in new
 * StudentsRemarksModel().new Classmodel(id, name).
 */
package com.syrazo.christmysuru.model;

public class StudentsRemarksModel {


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

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        @Override
        public String toString() {
            // Returns only the class name, which is what a list rendering items through toString
            // displays.
            return classname;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Classmodel) {
                Classmodel u = (Classmodel) obj;
                // Equal when both classname and cid match. The argument's values are dereferenced,
                // so they must be non-null.
                return u.getClassname().equals(classname) && u.getCid().equals(cid);
            }

            return false;
        }
    }

    public class Studentsmodel {
        private String stid;
        private String strollno;
        private String stname;


        /**
         * Mind the order: id, then roll number, then name.
         */
        public Studentsmodel(String stid, String strollno, String stname) {
            this.stid = stid;
            this.strollno = strollno;
            this.stname = stname;

        }

        public String getStid() {
            return stid;
        }

        public void setStid(String stid) {
            this.stid = stid;
        }

        public String getStrollno() {
            return strollno;
        }

        public void setStrollno(String strollno) {
            this.strollno = strollno;
        }

        public String getStname() {
            return stname;
        }

        public void setStname(String stname) {
            this.stname = stname;
        }


        @Override
        public String toString() {
            return stname;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Studentsmodel) {
                Studentsmodel u = (Studentsmodel) obj;
                // Roll number is not compared, so two records with the same stid and stname are
                // equal even if their roll numbers differ.
                return u.getStname().equals(stname) && u.getStid().equals(stid);
            }

            return false;
        }
    }
}
