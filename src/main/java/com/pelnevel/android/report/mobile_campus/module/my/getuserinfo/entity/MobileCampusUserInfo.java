/*
 * Holds the profile returned by the user-info request as private strings with getters and no
 * setters, so values come only from a parser that writes the fields directly. Fields missing from
 * the response stay null, so any getter can return null and callers check before showing a value.
 */
package com.pelnevel.android.report.mobile_campus.module.my.getuserinfo.entity;

/**
 * 个人信息：教师与学生共用，各取所需字段
 */
public class MobileCampusUserInfo {
    private String idePhoto, userName, position, birthDate, nation, maxDegree, workDate, sourceDate,
            mobileNo, mobileShortNo, email, grade, department, professionName, className;

    public String getIdePhoto() {
        return idePhoto;
    }

    public String getUserName() {
        return userName;
    }

    public String getPosition() {
        return position;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getNation() {
        return nation;
    }

    public String getMaxDegree() {
        return maxDegree;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileShortNo() {
        return mobileShortNo;
    }

    public String getEmail() {
        return email;
    }

    public String getGrade() {
        return grade;
    }

    public String getDepartment() {
        return department;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getClassName() {
        return className;
    }
}
