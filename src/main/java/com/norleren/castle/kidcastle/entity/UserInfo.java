/*
 * Holds the member's profile as Gson fills it from the server reply. Every field, including the
 * ids and the sex code, is a String with only a getter, so the rest of the app can read the parsed
 * values but not change them. Being Serializable lets the object travel whole in an Intent extra.
 */
package com.norleren.castle.kidcastle.entity;

import java.io.Serializable;

/**
 * The member's profile as getJdbChildinfo returns it. MineActivity shows it and hands it to
 * EditUserActivity as the "UserInformationToEdit" extra.
 */
public class UserInfo implements Serializable {
    private String avatar;
    private String student_cnname;
    private String student_enname;
    //性别 0女 1男
    private String sex;
    private String member_mobile;
    /**
     * Province and city each arrive as an id and a name in separate fields; the pairing is as the
     * server sent it.
     */
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String school_id;
    private String school_fullname;
    //学校性质 school / kid
    private String school_nature;

    public String getAvatar() {
        return avatar;
    }

    public String getStudent_cnname() {
        return student_cnname;
    }

    public String getStudent_enname() {
        return student_enname;
    }

    /**
     * The code comes back as the raw string, so it must be compared with "0" or "1", not parsed as
     * an int.
     */
    public String getSex() {
        return sex;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_fullname() {
        return school_fullname;
    }

    public String getSchool_nature() {
        return school_nature;
    }
}
