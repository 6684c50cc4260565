/*
 * Event object that pairs an int code, such as one of the constants 110 to 116 below, with an
 * optional Bundle of extra data.
 */
package com.brirono.careworkmanager.bean;

import android.os.Bundle;

public class MessageEvent {


    public int    what;
    public Bundle bundle;

    public static final int login                     = 110;
    public static final int homeService               = 111;
    public static final int slOrderList               = 112;
    public static final int modifyCallSerevicePerson  = 113;//修改呼叫服务的跟进人
    public static final int modifyOrderPerson         = 114;
    public static final int callModifyPerson          = 115;//修改呼叫的跟进人
    public static final int orderSubmit               = 116;//下单服务完成


    public MessageEvent(int what, Bundle bundle) {
        this.what = what;
        this.bundle = bundle;
    }

    /**
     * Code-only form: bundle stays null, so readers of this event get no extras.
     */
    public MessageEvent(int what) {
        this.what = what;
    }
}
