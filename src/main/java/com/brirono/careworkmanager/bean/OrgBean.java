/*
 * Organization record with public fields, an id getter and setters, and no other logic.
 */
package com.brirono.careworkmanager.bean;

/**
 * 机构
 */
public class OrgBean {

    public int id;
    public String fullName; // 机构名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
