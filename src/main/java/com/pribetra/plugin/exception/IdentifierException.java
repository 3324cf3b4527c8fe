/*
 * Unchecked and without a message; each identifier source throws it when it has no value.
 */
package com.pribetra.plugin.exception;

/*
 * 设备标识无法取得;
 */
public class IdentifierException extends RuntimeException {
    public IdentifierException() {
    }
}
