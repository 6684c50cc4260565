/*
 * Catalog entry with read-only fields; toString returns the name, so the object can be handed
 * straight to menus or adapters that display items by their string form.
 */
package com.brirono.careworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * 物品目录，一级为分类，二级为具体物品
 */
public class CatalogBean {

    private int id;
    private String name;
    private String unit;     // 单位
    private String serialNo; // 物品编号

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Shown as the menu item text.
     */
    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
