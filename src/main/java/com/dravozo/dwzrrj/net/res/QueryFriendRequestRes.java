/*
 * Gson model for pending friend requests: pageInfo.list holds one entry per request, with its id,
 * the sender's user name and the creation time.
 */
package com.dravozo.dwzrrj.net.res;

import java.util.List;

public class QueryFriendRequestRes {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * This id is what ApiService.dealFriendRequest takes to answer the request.
             */
            private long id;
            private String fromUsername;
            private String createTime;

            public long getId() {
                return id;
            }

            public String getFromUsername() {
                return fromUsername;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
