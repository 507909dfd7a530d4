/*
 * Request body for ApiService.getAllPath; Gson writes the three fields by name, so they must match
 * the server's JSON keys. Only pageNum can change after construction.
 */
package com.dravozo.dwzrrj.net.req;

/**
 * 分页查询 userName 的位置记录
 */
public class FriendPathReq {
    private int pageNum;
    private int pageSize;
    private String userName;

    public FriendPathReq(int pageNum, int pageSize, String userName) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.userName = userName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
