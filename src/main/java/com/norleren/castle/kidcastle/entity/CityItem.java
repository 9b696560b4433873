package com.norleren.castle.kidcastle.entity;

/**
 * A city of a province as getCity lists it: a region like the provinces.
 */
public class CityItem extends RegionItem {
}
