/*
 * Bed record whose getBedStatusDesc turns the text status code into a display label.
 */
package com.brirono.careworkmanager.bean;

/**
 * 床位
 */
public class BedBean {

    public Integer id;
    public String bedNo;     // 床号
    public String bedStatus; // 床位状态：0 无人，1 有人，2 服务中

    public String getBedStatusDesc() {
        if ("0".equals(bedStatus)) {
            return "无人";
        } else if ("1".equals(bedStatus)) {
            return "有人";
        } else if ("2".equals(bedStatus)) {
            return "服务中";
        } else {
            // Any other code, including null, gives an empty label; calling equals on the literal
            // avoids dereferencing a null status.
            return "";
        }
    }
}
