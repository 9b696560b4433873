/*
 * Pairs a type code with a display label, both set in the constructor and changeable through
 * setters. Code reading the selected entry can take the code from getSchoolTyple while the label
 * is what the object shows as text.
 */
package com.norleren.castle.kidcastle.entity;

public class SchTyple{

    private String schoolTyple;


    private String schoolTypleName;

    /**
     * Neither argument is checked, so either value may be null.
     */
    public SchTyple( String schoolTyple,String schoolTypleName ) {
        this.schoolTyple = schoolTyple;
        this.schoolTypleName = schoolTypleName;
    }

    /**
     * 当Spinner 选择某项后，Spinner 将使用对象的toString 方法的返回值来做显示。
     */
    @Override
    public String toString(){
    return schoolTypleName;
    }

    public String getSchoolTyple() {
        return schoolTyple;
    }

    public void setSchoolTyple(String schoolTyple) {
        this.schoolTyple = schoolTyple;
    }

    public String getSchoolTypleName() {
        return schoolTypleName;
    }

    public void setSchoolTypleName(String schoolTypleName) {
        this.schoolTypleName = schoolTypleName;
    }
}
