/*
 * Pairs the profile screen's view callbacks with the presenter requests that fetch the user's
 * profile, upload an avatar image and save edited fields; each success comes back through the
 * matching on...Success method.
 */
package com.elrimex.loveu.ui.me.profile;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

import java.io.File;

class ProfileContract {

    interface View extends IView {
        void onFetchSuccess(JSONObject info);

        void onUploadSuccess(String image);

        void onSaveSuccess(String key, String value);
    }

    interface Presenter extends IPresenter<View> {
        //我的资料
        void doFetch();

        //上传头像
        void doUpload(File file);

        //修改资料，参数为 key, value 成对
        void doSave(String... keyValues);
    }
}
