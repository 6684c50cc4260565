/*
 * Data holder for one page of notice records; each NoticeBean exposes its id, title, content and
 * time through getters only, with no setters and no other logic.
 */
package com.brirono.careworkmanager.bean;

import java.util.List;

/**
 * One page of notices; total is text and is not read by the app.
 */
public class ArticleResultBean {

    public String total;
    public List<NoticeBean> records;

    /**
     * 公告
     */
    public static class NoticeBean {

        private Integer noticeId;
        private String noticeTitle;   // 标题，可含 HTML
        private String noticeContent; // 内容，HTML（可能已转义）
        /**
         * Kept as text; nothing here parses or formats it.
         */
        private String createTime;    // 发布时间

        public Integer getNoticeId() {
            return noticeId;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
