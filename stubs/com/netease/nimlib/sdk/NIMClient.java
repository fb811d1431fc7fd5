// Stand-in for com.netease.nimlib.sdk.NIMClient (NetEase IM SDK): local state only, no network.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static StatusCode status = StatusCode.UNLOGIN;
    private static boolean notification;

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                // This stub builds each class once with its no-argument constructor and reuses it,
                // while the real SDK hands out its own service implementations.
                service = clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** Stand-in only: sets the online status and tells the online-status observers. */
    public static void setStatus(StatusCode code) {
        status = code;
        getService(AuthServiceObserver.class).onStatus(code);
    }

    public static void toggleNotification(boolean on) {
        notification = on;
    }
}
