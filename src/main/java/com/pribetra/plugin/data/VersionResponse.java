/*
 * Pairs the version reply's code and message with the log flags PayManager parsed from the same
 * JSON.
 */
package com.pribetra.plugin.data;

import com.pribetra.plugin.common.PribetraResult;

public class VersionResponse extends PribetraResult {
    private final VersionInfo versionInfo;

    public VersionResponse(int code, String message, VersionInfo versionInfo) {
        super(code, message);
        this.versionInfo = versionInfo;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }
}
