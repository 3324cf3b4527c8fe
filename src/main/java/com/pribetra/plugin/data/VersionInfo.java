/*
 * Immutable flags, one per log priority from verbose to assert, that PayManager.checkVersion fills
 * from the version reply; any flag missing from the reply reads as false through optBoolean.
 */
package com.pribetra.plugin.data;

/*
 * 服务器要求提交的日志级别;
 */
public class VersionInfo {
    private final boolean verbose;
    private final boolean debug;
    private final boolean info;
    private final boolean warn;
    private final boolean error;
    /**
     * Named assertLevel because assert is a Java keyword; isAssert exposes it.
     */
    private final boolean assertLevel;

    public VersionInfo(boolean verbose, boolean debug, boolean info, boolean warn, boolean error,
            boolean assertLevel) {
        this.verbose = verbose;
        this.debug = debug;
        this.info = info;
        this.warn = warn;
        this.error = error;
        this.assertLevel = assertLevel;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isInfo() {
        return info;
    }

    public boolean isWarn() {
        return warn;
    }

    public boolean isError() {
        return error;
    }

    public boolean isAssert() {
        return assertLevel;
    }
}
