/*
 * One notification setting: its type string and its on or off status string.
 */
package com.rensavia.park.mvp.model.entity;

public class UserSettingBean {
    private String type;
    private String settingStatus;

    public String getType() {
        return type;
    }

    public String getSettingStatus() {
        return settingStatus;
    }
}
