/*
 * Sends the delete-agreement request through IndexDeletePactRequest and passes the returned
 * message to the view's IndexDeletePactReturn.
 */
package com.elrimex.loveu.ui.me.market.settings;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.request.IndexDeletePactRequest;
import com.trello.rxlifecycle.LifecycleProvider;

public class AutomaticRenewalSettingsPresenter extends BasePresenter<AutomaticRenewalSettingsContract.View> implements AutomaticRenewalSettingsContract.Presenter {
  public AutomaticRenewalSettingsPresenter(LifecycleProvider provider) {
    super(provider);
  }
  private IndexDeletePactRequest indexDeletePactRequest;
  @Override
  public void IndexDeletePact() {
    // A new request object is created on each call and replaces the previous value of the field.
    indexDeletePactRequest=new IndexDeletePactRequest(){
      @Override
      public void onSuccessResult(String message) {
        getView().IndexDeletePactReturn(message);
      }
    };
    indexDeletePactRequest.IndexDeletePact();
  }
}
