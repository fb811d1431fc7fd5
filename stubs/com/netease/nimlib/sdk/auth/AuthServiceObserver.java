// Stand-in for com.netease.nimlib.sdk.auth.AuthServiceObserver (NetEase IM SDK): online-status observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {

    private final List<Observer<StatusCode>> observers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** Stand-in only: tells the observers of a new status. */
    public void onStatus(StatusCode code) {
        for (Observer<StatusCode> o : new ArrayList<>(observers)) {
            o.onEvent(code);
        }
    }
}
