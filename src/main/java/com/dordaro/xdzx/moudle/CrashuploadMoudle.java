/*
 * Carries a crash log as a request payload, tagging every entry with a fixed log type.
 */
package com.dordaro.xdzx.moudle;

import mibeTro.Util.base.BaseMoudle;

/**
 * logtype  输入的日志类型
 * logdata  输入的错误日志信息
 */

public class CrashuploadMoudle extends BaseMoudle {
    public String logtype ="XDZ";

    public String logdata;

    public CrashuploadMoudle(String logdata) {
        this.logdata = logdata;
    }
}
