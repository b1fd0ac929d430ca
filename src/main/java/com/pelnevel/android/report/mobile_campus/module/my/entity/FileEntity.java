/*
 * Plain data holder; the file list shows fileName and createTime.
 */
package com.pelnevel.android.report.mobile_campus.module.my.entity;

/**
 * 文件管理中的一个文件
 */
public class FileEntity {
    public boolean isFile;
    public String filePath;
    public String fileName;
    public String createTime;
}
