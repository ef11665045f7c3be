/*
 * Static wrappers over EventBus.getDefault(), so every caller registers, checks and posts on the
 * same shared bus. An event posted here reaches only subscribers registered on that default bus.
 */
package com.norvaza.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus.getDefault() 的封装
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegister(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void sendEvent(Object event) {
        // Delivers the event to every subscriber currently registered for its type.
        EventBus.getDefault().post(event);
    }
}
