/*
 * An unchangeable server answer made of a code and a message.
 */
package com.pribetra.plugin.common;

/*
 * 插件服务器的应答: code 1 表示成功;
 */
public class PribetraResult {
    private final int code;
    private final String message;

    public PribetraResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasError() {
        // Any code other than 1, including 0 and negative codes, counts as an error.
        return code != 1;
    }
}
