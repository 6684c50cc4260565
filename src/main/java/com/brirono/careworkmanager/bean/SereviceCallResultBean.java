/*
 * Holds a list of ServiceCallBean records with a total kept as text.
 */
package com.brirono.careworkmanager.bean;

import java.util.List;

public class SereviceCallResultBean {

    public String total;

    public List<ServiceCallBean> records;

}
