/*
 * Stock lookup result holding a record id and a quantity, both boxed and therefore possibly null.
 */
package com.brirono.careworkmanager.bean;

/**
 * 物品库存数量
 */
public class ErpNumBean {

    private Integer id;  // 库存记录id
    private Integer num; // 库存数量，null 表示无库存记录

    public Integer getId() {
        return id;
    }

    public Integer getNum() {
        return num;
    }
}
