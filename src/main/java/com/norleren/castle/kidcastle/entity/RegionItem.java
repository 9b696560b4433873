package com.norleren.castle.kidcastle.entity;

/**
 * A province as getProvince lists it.
 */
public class RegionItem {
    private String region_id;
    private String region_name;

    /**
     * SinglePicker shows each item by its toString.
     */
    @Override
    public String toString() {
        return region_name;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }
}
