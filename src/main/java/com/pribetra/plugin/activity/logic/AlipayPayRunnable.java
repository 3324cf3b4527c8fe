package com.pribetra.plugin.activity.logic;

import android.app.Activity;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.data.MessageFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class AlipayPayRunnable implements Runnable {
    private PayResultHandler handler = null;
    private final String payParam;

    AlipayPayRunnable(PayResultHandler handler1, String payParam1) {
        handler = handler1;
        payParam = payParam1;
    }

    @SuppressWarnings("unchecked") public final void run() {
        String result;
        try {
            Class<?> payTask = Class.forName("com.alipay.sdk.app.PayTask");
            Class<?>[] constructorParam = new Class<?>[1];
            constructorParam[0] = Activity.class;

            Object[] param1 = new Object[1];
            param1[0] = handler.activity;

            Constructor constructor = payTask.getConstructor(constructorParam);

            Method payInterface = payTask.getDeclaredMethod("pay", String.class, boolean.class);
            result = (String) payInterface.invoke(constructor.newInstance(param1), payParam, true);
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
