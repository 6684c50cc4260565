/*
 * Holds a list of ErpApplyBean records together with a total kept as text.
 */
package com.brirono.careworkmanager.bean;

import java.util.List;

public class ErpResultBean {

    public String total;
    public List<ErpApplyBean> records;

}
