/*
 * Marker contracts for the filter screen; neither side declares methods beyond its base interface.
 */
package com.elrimex.loveu.ui.matching.filter;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

public class FilterContract {
    interface View extends IView {

    }

    interface Presenter extends IPresenter<View> {

    }
}
