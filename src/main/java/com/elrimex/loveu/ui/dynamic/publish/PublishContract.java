package com.elrimex.loveu.ui.dynamic.publish;

import android.content.Context;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

import java.io.File;
import java.util.List;

/**
 * Publishing runs compress, then upload, then publish; each success starts the next step.
 */
class PublishContract {

    interface View extends IView {
        void onCompressSuccess(List<File> files);

        void onUploadSuccess(List<String> urls);

        void onPublishSuccess();
    }

    interface Presenter extends IPresenter<View> {
        void doCompress(Context context, List<String> paths);

        void doUpload(List<File> files);

        /**
         * cover is sent only when not null (mode 2).
         */
        void doPublish(String content, List<String> urls, String cover);
    }
}
