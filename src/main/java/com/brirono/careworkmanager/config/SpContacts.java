package com.brirono.careworkmanager.config;

/**
 * SharedPreferences 存储变量缓存
 */
public class SpContacts {
    /**
     * Renaming a key loses the value stored under the old name on existing installs.
     */
    public static final String orgId = "orgId"; // 用户归属机构id
    public static final String sex = "sex"; // 用户性别
    public static final String userId = "userId"; // 用户
    public static final String userName = "userName"; // 用户名
    public static final String userHeadIcon = "userHeadIcon"; // 用户头像
    public static final String userInfo = "userInfo"; // 查询的用户信息
    /**
     * Same key text as Contast.token.
     */
    public static final String token = "token";
    public static final String platform = "platform"; // 平台
    /**
     * Role is stored by number; keep these numbers when reading or writing it.
     */
    public static final String role = "role"; // 角色 0=管理后台 1=护士 2=评估师 99=总管理
    public static final String orgName = "orgName"; // 机构名称
    public static final String bedId = "bedId"; // 床位
    public static final String groupId = "groupId"; // 床位分组ID

    public static final String groupName = "groupName"; // 床位分组Name
    public static final String bedNo = "bedNo"; // 床位号
    public static final String oa_userName = "oa_userName"; // oa 账号
    public static final String oa_pwd = "oa_pwd"; // oa 密码

    public static final String isLogin = "isLogin"; // 是否已登录
    /**
     * Status values run from 0 to 4 and are stored as numbers.
     */
    public static final String certStatus = "certStatus"; // 资质认证是否通过 0=未提交认证 1=待审核 2=通过 3=不通过 4=冻结

    public static final String is_charge = "is_charge"; // 是否是负责人
    public static final String duty_status = "duty_status"; // 是否开启值班  0=未开启 1=开启
    public static final String duty_time = "duty_time"; // 值班时长 分钟

    public static final String province = "province"; // 省
    public static final String city = "city"; // 市
    public static final String area = "area"; // 区
}
