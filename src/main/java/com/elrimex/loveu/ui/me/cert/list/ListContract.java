/*
 * Declares the view callbacks and presenter actions for the certification screen: a photo is
 * uploaded first, then the image value it returns is committed.
 */
package com.elrimex.loveu.ui.me.cert.list;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

import java.io.File;

class ListContract {

    interface View extends IView {
        void onUploadSuccess(String image);

        void onCommitSuccess();
    }

    interface Presenter extends IPresenter<View> {
        //上传证件照
        void doUpload(File file);

        //提交认证 type:1学历 2房产 3车产
        void doCommit(int type, String image);
    }
}
