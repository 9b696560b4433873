/*
 * Holds five string values, each exposed through a plain getter and setter with no other logic.
 * Every field stays null until its setter is called, so callers reading them must handle null.
 */
package com.norleren.castle.kidcastle.entity;

public class ArgmentInfo {
    /**
     * The statement fields come in pairs sharing a suffix, name and introduce, each with a cn and
     * a ct variant; the getters return each value unchanged, with no fallback from one variant to
     * the other.
     */
    private String statement_cnname;
    private String statement_ctname;
    private String statement_cnintroduce;
    private String statement_ctintroduce;
    private String product_edition;



    public String getStatement_cnname() {
        return statement_cnname;
    }

    public void setStatement_cnname(String statement_cnname) {
        this.statement_cnname = statement_cnname;
    }

    public String getStatement_ctname() {
        return statement_ctname;
    }

    public void setStatement_ctname(String statement_ctname) {
        this.statement_ctname = statement_ctname;
    }

    public String getStatement_cnintroduce() {
        return statement_cnintroduce;
    }

    public void setStatement_cnintroduce(String statement_cnintroduce) {
        this.statement_cnintroduce = statement_cnintroduce;
    }

    public String getStatement_ctintroduce() {
        return statement_ctintroduce;
    }

    public void setStatement_ctintroduce(String statement_ctintroduce) {
        this.statement_ctintroduce = statement_ctintroduce;
    }

    public String getProduct_edition() {
        return product_edition;
    }

    public void setProduct_edition(String product_edition) {
        this.product_edition = product_edition;
    }
}
