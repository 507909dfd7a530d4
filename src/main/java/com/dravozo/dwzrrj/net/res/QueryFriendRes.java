/*
 * Gson model for a page of friends. Each ListBean names both sides of the friendship and the last
 * update time, and may carry the friend's latest locationRecord with coordinates and address.
 * FriendFragment hands pageInfo.list straight to its adapter.
 */
package com.dravozo.dwzrrj.net.res;

import java.util.List;

public class QueryFriendRes {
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
            private String username;
            private String friendUsername;
            private String updateTime;
            /**
             * Null when the reply has no location for this friend, so readers need a null check.
             */
            private LocationRecordBean locationRecord;

            public String getUsername() {
                return username;
            }

            public String getFriendUsername() {
                return friendUsername;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public LocationRecordBean getLocationRecord() {
                return locationRecord;
            }

            public static class LocationRecordBean {
                /**
                 * Latitude and longitude are kept as the strings received.
                 */
                private String lat;
                private String lon;
                private String address;

                public String getLat() {
                    return lat;
                }

                public String getLon() {
                    return lon;
                }

                public String getAddress() {
                    return address;
                }
            }
        }
    }
}
