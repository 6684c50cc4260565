/*
 * Task-template entry whose toString returns its name, so a menu can list the object directly.
 */
package com.brirono.careworkmanager.bean;

import androidx.annotation.NonNull;

/**
 * 任务模板
 */
public class TaskModelBean {

    private int id;
    private String name; // 模板名称

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Shown as the menu item text.
     */
    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
