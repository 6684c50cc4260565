/*
 * Pairs a list of order records with a total kept as a string.
 */
package com.brirono.careworkmanager.bean;

import java.util.List;

public class ApplyOrderResultBean {

    public String total;
    public List<OrderBean> records;
}
