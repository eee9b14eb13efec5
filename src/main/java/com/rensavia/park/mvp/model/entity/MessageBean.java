/*
 * One server notice, shown in lists through its toString.
 */
package com.rensavia.park.mvp.model.entity;

public class MessageBean {
    private String id;
    private String title;
    private String content;
    private String time;
    private String noticeStatus;

    public String getId() {
        return id;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    /**
     * A noticeStatus of "2" picks the unread suffix, and any other value, null included, picks the
     * read one. The first line is the title plus that suffix.
     */
    @Override
    public String toString() {
        return title + ("2".equals(noticeStatus) ? "（未读）" : "（已读）") + "\n" + content + "  " + time;
    }
}
