package com.brirono.careworkmanager.bean;

import android.os.Bundle;

/**
 * Event carrying one of the numeric codes below in what, plus an optional Bundle of extras.
 */
public class MessageEvent {


    public int    what;
    public Bundle bundle;

    public static int login                     = 110;
    public static int homeService               = 111;
    public static int slOrderList               = 112;
    public static int modifyCallSerevicePerson  = 113;//修改呼叫服务的跟进人
    public static int modifyOrderPerson         = 114;
    public static int callModifyPerson          = 115;//修改呼叫的跟进人
    public static int orderSubmit               = 116;//下单服务完成


    public MessageEvent(int what, Bundle bundle) {
        this.what = what;
        this.bundle = bundle;
    }

    /**
     * Leaves bundle null, so receivers must check it before reading extras.
     */
    public MessageEvent(int what) {
        this.what = what;
    }
}
