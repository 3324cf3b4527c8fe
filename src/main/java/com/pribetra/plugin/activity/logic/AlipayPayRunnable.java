/*
 * Performs one Alipay payment by looking up the SDK's PayTask class, its Activity constructor and
 * its pay(String, boolean) method through reflection, so there is no compile-time dependency on
 * that SDK. The outcome goes back to the given PayResultHandler as a message instead of being
 * returned.
 */
package com.pribetra.plugin.activity.logic;

import android.app.Activity;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.data.MessageFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class AlipayPayRunnable implements Runnable {
    private final PayResultHandler handler;
    private final String payParam;

    AlipayPayRunnable(PayResultHandler handler, String payParam) {
        this.handler = handler;
        this.payParam = payParam;
    }

    @SuppressWarnings("unchecked") public final void run() {
        String result;
        try {
            Class<?> payTask = Class.forName("com.alipay.sdk.app.PayTask");
            Constructor constructor = payTask.getConstructor(Activity.class);

            Method payInterface = payTask.getDeclaredMethod("pay", String.class, boolean.class);
            // PayTask is built with the handler's activity and pay is called with the order string
            // and true; the returned string travels in an ALIPAY_PAY_SUCCESS message.
            result = (String) payInterface.invoke(constructor.newInstance(handler.activity), payParam, true);
            handler.sendMessage(MessageFactory.build(Constant.ALIPAY_PAY_SUCCESS, result));
        } catch (ClassNotFoundException e) {
            handler.sendMessage(
                    MessageFactory.build(Constant.ALIPAY_PAY_FAIL, "请检查商户端插件是否完整"));
        } catch (NoSuchMethodException e) {
            handler.sendMessage(MessageFactory.build(Constant.ALIPAY_PAY_FAIL, "异常调用"));
        } catch (InstantiationException e) {
            handler.sendMessage(MessageFactory.build(Constant.ALIPAY_PAY_FAIL, "异常调用"));
        } catch (IllegalAccessException e) {
            handler.sendMessage(MessageFactory.build(Constant.ALIPAY_PAY_FAIL, "异常调用"));
        } catch (IllegalArgumentException e) {
            handler.sendMessage(MessageFactory.build(Constant.ALIPAY_PAY_FAIL, "异常调用"));
        } catch (InvocationTargetException e) {
            handler.sendMessage(MessageFactory.build(Constant.ALIPAY_PAY_FAIL, "异常调用"));
        }
    }
}
