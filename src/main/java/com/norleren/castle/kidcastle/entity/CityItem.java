package com.norleren.castle.kidcastle.entity;

/**
 * A city of a province as getCity lists it.
 */
public class CityItem {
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
