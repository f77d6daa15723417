/*
 * Holds two single anchor records and two lists of records, each typed by its own nested class.
 * All four nested classes carry the same eight fields (bigpic, customernum, grade, isfollow,
 * level, myname, stype, useridx) but share no common type. Code that handles more than one of them
 * must therefore read each class separately or copy values field by field. The outer class only
 * stores references: each setter keeps the object passed in, so later changes to a list show
 * through the getters, and any member never set stays null.
 */
package com.zalveren.miaolive.model;

import java.util.List;

//贡献榜数据
public class ContributionBean {

    /**
     * Each anchor stays null until set, so callers must check before reading its fields.
     */
    private Ouranchor ouranchor;
    private Sideanchor sideanchor;
    /**
     * The lists are typed per side, so an Ourpklist entry cannot go into sidepklist without
     * copying its fields into a Sidepklist.
     */
    private List<Ourpklist> ourpklist;
    private List<Sidepklist> sidepklist;

    public Ouranchor getOuranchor() {
        return ouranchor;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean's
     * contents.
     */
    public List<Ourpklist> getOurpklist() {
        return ourpklist;
    }

    public Sideanchor getSideanchor() {
        return sideanchor;
    }

    public List<Sidepklist> getSidepklist() {
        return sidepklist;
    }

    public void setOuranchor(Ouranchor ouranchor) {
        this.ouranchor = ouranchor;
    }

    /**
     * Keeps the caller's list reference; passing null makes getOurpklist return null.
     */
    public void setOurpklist(List<Ourpklist> ourpklist) {
        this.ourpklist = ourpklist;
    }

    public void setSideanchor(Sideanchor sideanchor) {
        this.sideanchor = sideanchor;
    }

    /**
     * Like the other setters, it stores the reference without checking for null or empty lists; an
     * empty list stays empty and does not become null.
     */
    public void setSidepklist(List<Sidepklist> sidepklist) {
        this.sidepklist = sidepklist;
    }

    /**
     * Static nested class, so instances can be created without a ContributionBean; it has the same
     * eight fields as Sideanchor, Ourpklist and Sidepklist.
     */
    public static class Ouranchor {

        private String bigpic;
        private int customernum;
        private int grade;
        /**
         * The follow state is an int rather than a boolean and is stored as given.
         */
        private int isfollow;
        private int level;
        private String myname;
        /**
         * stype is kept as a raw int with no range check.
         */
        private int stype;
        private int useridx;

        public String getBigpic() {
            return bigpic;
        }

        public int getCustomernum() {
            return customernum;
        }

        public int getGrade() {
            return grade;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public int getLevel() {
            return level;
        }

        public String getMyname() {
            return myname;
        }

        public int getStype() {
            return stype;
        }

        /**
         * useridx is the only identifier on a record; no field ties it to a room or server.
         */
        public int getUseridx() {
            return useridx;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public void setCustomernum(int customernum) {
            this.customernum = customernum;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMyname(String myname) {
            this.myname = myname;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }
    }

    /**
     * Mirrors Ouranchor field for field, but as a separate type, so the two single anchors cannot
     * be swapped by type.
     */
    public static class Sideanchor {

        private String bigpic;
        private int customernum;
        private int grade;
        private int isfollow;
        private int level;
        private String myname;
        private int stype;
        private int useridx;

        public String getBigpic() {
            return bigpic;
        }

        public int getCustomernum() {
            return customernum;
        }

        public int getGrade() {
            return grade;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public int getLevel() {
            return level;
        }

        public String getMyname() {
            return myname;
        }

        public int getStype() {
            return stype;
        }

        public int getUseridx() {
            return useridx;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public void setCustomernum(int customernum) {
            this.customernum = customernum;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMyname(String myname) {
            this.myname = myname;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }
    }

    /**
     * Element type of ourpklist; it has the same fields as the anchor classes, so each entry has
     * the shape of an anchor record.
     */
    public static class Ourpklist {

        private String bigpic;
        private int customernum;
        private int grade;
        private int isfollow;
        private int level;
        private String myname;
        private int stype;
        private int useridx;

        public String getBigpic() {
            return bigpic;
        }

        public int getCustomernum() {
            return customernum;
        }

        public int getGrade() {
            return grade;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public int getLevel() {
            return level;
        }

        public String getMyname() {
            return myname;
        }

        public int getStype() {
            return stype;
        }

        public int getUseridx() {
            return useridx;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public void setCustomernum(int customernum) {
            this.customernum = customernum;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMyname(String myname) {
            this.myname = myname;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }
    }

    /**
     * Element type of sidepklist; it has the same fields as Ourpklist, but the two element types
     * are not interchangeable.
     */
    public static class Sidepklist {

        private String bigpic;
        private int customernum;
        private int grade;
        private int isfollow;
        private int level;
        private String myname;
        private int stype;
        private int useridx;

        public String getBigpic() {
            return bigpic;
        }

        public int getCustomernum() {
            return customernum;
        }

        public int getGrade() {
            return grade;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public int getLevel() {
            return level;
        }

        public String getMyname() {
            return myname;
        }

        public int getStype() {
            return stype;
        }

        public int getUseridx() {
            return useridx;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public void setCustomernum(int customernum) {
            this.customernum = customernum;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMyname(String myname) {
            this.myname = myname;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }
    }
}
