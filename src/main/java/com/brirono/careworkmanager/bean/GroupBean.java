/*
 * Serializable group record whose fields are all public and mostly boxed, so any Integer field
 * left unset stays null rather than zero.
 */
package com.brirono.careworkmanager.bean;

import java.io.Serializable;

public class GroupBean implements Serializable {

    public static final long serialVersionUID = 1L;
    public String  alias;//简称
    public String  charge;//负责人
    public String  createBy;
    public String  createTime;
    public String  delFlag;
    public String  fullName;
    public Integer id;
    public String  number;
    public Integer orgId;
    public String  phone;
    public String  remark;
    public Integer sort;
    public String  updateBy;
    public String  updateTime;
    /**
     * Only field with an initializer; it starts false and, not being transient, is serialized with
     * the rest.
     */
    public boolean isChecked = false;

}
