/*
 * Generic wrapper that Gson fills from every server reply; code 0 is success, and data holds the
 * typed payload.
 */
package com.dravozo.dwzrrj.net.data;

/**
 * 服务器的统一应答：code 为 0 表示成功
 */
public class DataResponse<T> {
    private int code;
    private String message;
    private T data;

    /**
     * Builds a local failure with code -1 and null data, so it fails isSuccess the same way a
     * server error does.
     */
    public static <T> DataResponse<T> error(String message) {
        DataResponse<T> response = new DataResponse<>();
        response.code = -1;
        response.message = message;
        return response;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
