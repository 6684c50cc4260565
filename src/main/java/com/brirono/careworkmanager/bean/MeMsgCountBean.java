package com.brirono.careworkmanager.bean;

/**
 * Per-entry counts; any field that is never assigned stays 0.
 */
public class MeMsgCountBean {

    public int orderManagerNum;//订单管理
    public int orderNum;//我的合同
    public int slManagerNum;//售卖礼包
    public int slNum;//礼包管理


}
