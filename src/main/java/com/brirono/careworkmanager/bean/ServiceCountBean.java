package com.brirono.careworkmanager.bean;

/**
 * Service call counts by state; any count that is never assigned stays 0.
 */
public class ServiceCountBean {

    public int waitService;//呼叫
    public int serviceWaitFengPei;//待分配
    public int contactNum;//服务待分配
    public int serviceIng;//服务中
    public int serviceFinish;//服务完成

}
