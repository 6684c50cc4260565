/*
 * One task-template content line, made Parcelable so it can travel inside OrderBean's
 * listTaskDetail.
 */
package com.brirono.careworkmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务模板中的一条任务内容
 */
public class TaskDetailBean implements Parcelable {

    private Integer id;
    private String content; // 任务内容

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public TaskDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes through writeValue so that a null id stays null, and the Parcel constructor must
        // read id and then content in this same order.
        dest.writeValue(this.id);
        dest.writeString(this.content);
    }

    protected TaskDetailBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
    }

    public static final Creator<TaskDetailBean> CREATOR = new Creator<TaskDetailBean>() {
        @Override
        public TaskDetailBean createFromParcel(Parcel source) {
            return new TaskDetailBean(source);
        }

        @Override
        public TaskDetailBean[] newArray(int size) {
            return new TaskDetailBean[size];
        }
    };
}
