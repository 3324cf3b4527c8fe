package com.lanvorio.sdk.common.log;

/**
 * A named logger. Nothing in the SDK logs through it yet, so it only holds its tag.
 */
public class Logger {

    private final String tag;

    /**
     * Package-private, so instances come from LoggerFactory.getInstance.
     */
    Logger(String tag) {
        this.tag = tag;
    }
}
