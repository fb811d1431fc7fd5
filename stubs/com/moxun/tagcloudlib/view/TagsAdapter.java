// Stand-in for TagCloudView (com.moxun.tagcloudlib): view.TagsAdapter, the tags a TagCloudView shows.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {
    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public Object getItem(int position) {
        return null;
    }

    public int getPopularity(int position) {
        return 0;
    }

    /** Called as the tag turns; themeColor is lighter at the back of the cloud. */
    public void onThemeColorChanged(View view, int themeColor) {
    }
}
