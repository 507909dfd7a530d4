/*
 * Gson model for one page of location records: pageInfo holds the record list and a hasNextPage
 * flag.
 */
package com.dravozo.dwzrrj.net.res;

import java.util.List;

public class AllLocationRecordRes {
    private PageInfoDTO pageInfo;

    public PageInfoDTO getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoDTO {
        /**
         * Null when the reply omits list; Gson leaves missing fields at their defaults.
         */
        private List<ListDTO> list;
        private boolean hasNextPage;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * False when the reply omits the flag.
         */
        public boolean getHasNextPage() {
            return hasNextPage;
        }

        public static class ListDTO {
            private String updateTime;
            private String address;
            /**
             * Coordinates arrive as strings and must be parsed before any numeric use.
             */
            private String lat;
            private String lon;

            public String getUpdateTime() {
                return updateTime;
            }

            public String getAddress() {
                return address;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }
    }
}
