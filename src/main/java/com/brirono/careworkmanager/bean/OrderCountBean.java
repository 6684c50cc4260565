/*
 * Holds eleven int counters, each zero until assigned, so a missing count reads as zero rather
 * than null.
 */
package com.brirono.careworkmanager.bean;

public class OrderCountBean {

    public int  fwjsNum;
    public int  fwzNum;
    public int  dfwNum;
    public int  ddsxNum;
    public int  dzfNum;
    public int  yhqxNum;
    public int  auditNum;//未审核
    public int  auditNoPassNum;//审核未通过
    public int  waitQianYueNum;//待签约
    public int  waitLianXiNum;//待联系
    public int  waitFengPeiNum;


}
