/*
 * Pairs the feedback screen's callbacks with the presenter steps that trigger them: doCompress
 * answers with onCompressSuccess, doUpload with onUploadSuccess and doCommit with onCommitSuccess.
 */
package com.elrimex.loveu.ui.me.help.feed;

import android.content.Context;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

import java.io.File;
import java.util.List;

class FeedContract {

    interface View extends IView{
        void onCompressSuccess(List<File> files);
        void onUploadSuccess(List<String> urls);
        void onCommitSuccess();
    }
    
    interface Presenter extends IPresenter<View> {
        void doCompress(Context context, List<String> paths);
        void doUpload(List<File> files);
        void doCommit(Context context,List<String> urls,String content);
    }
}
