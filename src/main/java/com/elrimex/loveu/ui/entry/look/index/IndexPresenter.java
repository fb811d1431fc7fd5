/*
 * Implements the look-around contract by turning device location, list fetches and like, dislike
 * and reverse actions into a geocoder lookup or HTTP requests, then reporting results to the
 * attached view. Location handling picks the newest last-known fix and reverse-geocodes it on a
 * worker thread. It then returns to the main looper before deliverCity touches Realm and the view.
 * Every request callback is created with the presenter's lifecycle provider, and doLike updates
 * the passed SimpleUser in place on success.
 */
package com.elrimex.loveu.ui.entry.look.index;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.event.FilterEvent;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.util.TokenUtils;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.util.List;
import java.util.Locale;

class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    IndexPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    /**
     * 有最近位置时在子线程反查城市，否则沿用上次存的城市
     */
    @Override
    public void doAddress(Context context) {
        // The loop keeps the most recent fix among enabled providers by comparing timestamps; e.g.
        // fixes at times 100 and 250 leave the one at 250.
        Location location = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
            }
        } catch (SecurityException | NullPointerException e) {
            location = null;
        }
        // With no fix, or no geocoder backend on the device, there is nothing to look up, so the
        // saved city is reported straight away.
        if (location == null || !Geocoder.isPresent()) {
            deliverCity(null);
            return;
        }
        // An effectively final copy is needed for the lambda, because location is reassigned
        // inside the loop.
        final Location found = location;
        new Thread(() -> {
            String city = null;
            try {
                // This is a blocking lookup, hence the separate thread. Only one result is
                // requested, and only its locality is used.
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(found.getLatitude(), found.getLongitude(), 1);
                if (list != null && !list.isEmpty()) city = list.get(0).getLocality();
            } catch (Exception ignored) {
            }
            // Any geocoder error leaves city null, which deliverCity treats as unknown.
            final String result = city;
            // Posts back to the main thread before Realm and the view are touched, since Realm
            // instances are confined to their thread and views must be updated on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> deliverCity(result));
        }).start();
    }

    private void deliverCity(String city) {
        // Reads the single Settings row, which may be null if none exists yet.
        Settings settings = App.realm.where(Settings.class).findFirst();
        // An empty result falls back to the saved city, or to an empty string if there is none. A
        // found city overwrites the saved value only when a Settings row exists.
        if (TextUtils.isEmpty(city)) {
            city = settings == null || settings.getCurrentCity() == null ? "" : settings.getCurrentCity();
        } else if (settings != null) {
            final String value = city;
            // Re-queries inside the transaction's own realm, because writes must go through the
            // transaction.
            App.realm.executeTransaction(realm -> realm.where(Settings.class).findFirst().setCurrentCity(value));
        }
        // The view may have detached while the geocoder ran, so it is checked before use.
        if (getView() != null) getView().onAddressSuccess(city);
    }

    @Override
    public void doFetch(String gender, String city) {
        HttpParams params = API.getParams();
        params.put("city", city);
        // Sends plain params plus a generated uid instead of the user params used by the other
        // requests.
        params.put("uid", TokenUtils.generateUUID());
        params.put("sex", gender);
        API.buildRequest(params, "index/looklist").execute(new HTTPCallback<JSONArray>(getProvider()) {
            @Override
            public void onSuccess(JSONArray data) {
                // Round-trips the array through a JSON string to map it onto typed SimpleUser
                // objects.
                getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), SimpleUser.class));
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }

    /**
     * 登录用户按筛选条件取一页推荐，"不限" 对应空值或 0
     */
    @Override
    public void doFetch(FilterEvent filter) {
        HttpParams params = API.getUserParams();
        // Always requests the first page; nothing here asks for later pages.
        params.put("page", 1);
        params.put("showtype", filter.getSearchType());
        params.put("city", filter.getCity());
        // FilterEvent adds its remaining criteria to the params itself.
        filter.putParams(params);
        API.buildRequest(params, "index/userlist").execute(new HTTPCallback<JSONArray>(getProvider()) {
            @Override
            public void onSuccess(JSONArray data) {
                getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), SimpleUser.class));
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }

    /**
     * index/likeuser 切换喜欢状态；卡片右滑只在未喜欢时发送
     */
    @Override
    public void doLike(SimpleUser user) {
        // An already liked user is skipped entirely, so neither a request nor a view callback
        // happens.
        if (user.getLikeStatus() == 1) return;
        HttpParams params = API.getUserParams();
        params.put("buid", user.getId());
        API.buildRequest(params, "index/likeuser").execute(new HTTPCallback<JSONObject>(getProvider()) {
            @Override
            public void onSuccess(JSONObject data) {
                // Marks the passed object as liked, so a repeated doLike on it returns early.
                user.setLikeStatus(1);
                // A null body counts as no match.
                getView().onLikeSuccess(data != null && data.getIntValue("ismatch") == 1, user);
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }

    @Override
    public void doDislike(SimpleUser user) {
        HttpParams params = API.getUserParams();
        params.put("buid", user.getId());
        API.buildRequest(params, "index/dislikeuser").execute(new HTTPCallback<String>(getProvider()) {
            // Success needs no view update; only failures are reported.
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }

    @Override
    public void doReverse(int userId) {
        HttpParams params = API.getUserParams();
        params.put("buid", userId);
        API.buildRequest(params, "index/reverse").execute(new HTTPCallback<String>(getProvider()) {
            // As with dislike, only a failure reaches the view.
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }
}
