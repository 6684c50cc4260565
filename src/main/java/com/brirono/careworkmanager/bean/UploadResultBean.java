/*
 * Holds an uploaded file's relative path and its database ID.
 */
package com.brirono.careworkmanager.bean;

public class UploadResultBean {
    public String path;//文件的相对路径
    public int    id;  //文件被添加到数据库的ID
}
