/*
 * Wraps a single OrderBean in the orderDetail field.
 */
package com.brirono.careworkmanager.bean;

public class OrderDetailBean {

    public OrderBean orderDetail;

}
