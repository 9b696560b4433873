/*
 * Holds a school id and full name filled only through setters, both null until set. toString
 * returns just the full name, so a list built from these objects shows the name while the id stays
 * reachable through getSchool_id.
 */
package com.norleren.castle.kidcastle.entity;

public class SchoolName {
    private String school_id;
    private String school_fullname;

    @Override
    public String toString() {
        return school_fullname;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_fullname() {
        return school_fullname;
    }

    public void setSchool_fullname(String school_fullname) {
        this.school_fullname = school_fullname;
    }


}
