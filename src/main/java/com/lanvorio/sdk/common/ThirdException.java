/*
 * Checked exception that carries only a message string, with no cause or error code.
 */
package com.lanvorio.sdk.common;

public class ThirdException extends Exception {

    public ThirdException (String msg) {
        super(msg);
    }
}
