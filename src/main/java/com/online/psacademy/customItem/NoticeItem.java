/*
 * Holds a notice's id and subject as strings; NoticeAdapter's subclasses here take lists of these.
 */
package com.online.psacademy.customItem;

public class NoticeItem {
    String noticeId, noticeSubject;

    public NoticeItem() {
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeSubject() {
        return noticeSubject;
    }

    public void setNoticeSubject(String noticeSubject) {
        this.noticeSubject = noticeSubject;
    }
}
