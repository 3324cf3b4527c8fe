/*
 * Callback contract: pay receives one of the three event ints declared here, and close takes no
 * argument.
 */
package com.lanvorio.sdk.common.event;

public interface IThirdEngineEvent {

    public final static int WX_EVENT = 2;
    public final static int ALIPAY_EVENT = 3;
    public final static int PAYECO_EVNET = 4;

    void pay(int event);
    void close();

}
