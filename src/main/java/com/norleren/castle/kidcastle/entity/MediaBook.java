/*
 * Serializable holder for a textbook record: id, language, two names, two cover image strings, a
 * label array and a star value, each reached only through a plain getter and setter. Being
 * Serializable lets instances be written with Java serialization, which works because String and
 * String[] are themselves serializable. There is no logic and no validation, so every field is
 * null until a setter stores a value.
 */
package com.norleren.castle.kidcastle.entity;

import java.io.Serializable;

public class MediaBook implements Serializable {
    /*textbook_id: 课本ID
    textbook_language: 课本语言
    textbook_cnname: 课本中文名
    textbook_enname: 课本英文名
    textbook_coverminimg: 课本小封面
    textbook_covermaximg: 课本大封面
    textbook_label: 课本所具有的标签*/

    private String[] textbook_label;
    /**
     * The star value is kept as text, not a number, so any caller treating it numerically must
     * parse it and handle null.
     */
    private String textbook_star;

    /**
     * The array itself is returned, so a caller changing its elements changes this object's labels
     * as well.
     */
    public String[] getTextbook_label() {
        return this.textbook_label;
    }

    /**
     * The given reference is stored as is, including null.
     */
    public void setTextbook_label(String[] textbook_label) {
        this.textbook_label = textbook_label;
    }

    public String getTextbook_star() {
        return this.textbook_star;
    }

    public void setTextbook_star(String textbook_star) {
        this.textbook_star = textbook_star;
    }

    public String getTextbook_id() {
        return textbook_id;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    public String getTextbook_language() {
        return this.textbook_language;
    }

    public void setTextbook_language(String textbook_language) {
        this.textbook_language = textbook_language;
    }

    public String getTextbook_cnname() {
        return this.textbook_cnname;
    }

    public void setTextbook_cnname(String textbook_cnname) {
        this.textbook_cnname = textbook_cnname;
    }

    public String getTextbook_enname() {
        return this.textbook_enname;
    }

    public void setTextbook_enname(String textbook_enname) {
        this.textbook_enname = textbook_enname;
    }

    public String getTextbook_coverminimg() {
        return this.textbook_coverminimg;
    }

    public void setTextbook_coverminimg(String textbook_coverminimg) {
        this.textbook_coverminimg = textbook_coverminimg;
    }

    public String getTextbook_covermaximg() {
        return this.textbook_covermaximg;
    }

    public void setTextbook_covermaximg(String textbook_covermaximg) {
        this.textbook_covermaximg = textbook_covermaximg;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * removing a field changes it and stops older serialized copies from being read back.
     */
    private String textbook_id;
    private String textbook_language;
    private String textbook_cnname;
    private String textbook_enname;
    private String textbook_coverminimg;
    private String textbook_covermaximg;


}
