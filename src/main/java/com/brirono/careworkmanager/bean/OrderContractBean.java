/*
 * Pairs an exist flag with a list of result strings.
 */
package com.brirono.careworkmanager.bean;

import java.util.ArrayList;

public class OrderContractBean {

    public boolean exist;
    public ArrayList<String> resultList;

}
