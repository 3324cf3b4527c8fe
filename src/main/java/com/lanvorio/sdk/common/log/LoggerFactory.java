/*
 * Makes a new Logger holding the tag on every call, with nothing cached.
 */
package com.lanvorio.sdk.common.log;

public class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getInstance(String tag) {
        return new Logger(tag);
    }
}
