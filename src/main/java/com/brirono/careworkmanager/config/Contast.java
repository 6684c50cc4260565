/*
 * Shared string keys for the saved token, record id, hospital details and popularize content, plus
 * a page size of 10.
 */
package com.brirono.careworkmanager.config;

/**
 * 保存数据常量
 */
public class Contast {
    // 保存token
    public static final String token = "token";
    // 保存病历id
    public static final String patientId = "patientId";

    public static final String hospital_id = "hospital_id";
    public static final String hospital_name = "hospital_name";
    // 保存宣传内容
    public static final String hospital_popularizecontent = "hospital_popularizecontent";
    public static final int pageSize = 10;
}
