/*
 * Shows a purchase dialog that loads a grid of priced plans from the server, lets the user pick
 * one, then requests payment parameters for that plan and passes them to a payment flow. The
 * category argument picks both the endpoint that fills the list and the adapter that draws it: "2"
 * loads VIP prices into ItemAdapter, while "3" and "4" load quick-pay items into JisuAdapter with
 * type 1 or 2. A tapped cell, or the first recommended item the adapter binds, writes its id into
 * mCvid, which doFetchPayParams reads. setPayListener has to run before loading or paying, because
 * load failures, the missing-plan case and started payments all report through mListener.
 */
package com.elrimex.loveu.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.Config;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Market;
import com.elrimex.loveu.bean.QuickPay;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.request.PayTypeRequest;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.util.CommonUtils;
import com.elrimex.loveu.util.ToastUtils;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.util.List;

import rx.Observable;

public class PayDialog2 extends NoTitleDialogFragment {
    /**
     * Set in onCreateView to an ItemAdapter for cate "2" or a JisuAdapter for "3" and "4"; the two
     * setSelected overloads cast it to the matching type.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Id of the chosen plan as a string, where null or empty means nothing is chosen yet. It is
     * filled by a cell tap or, while still unset, by the first recommended item the adapter binds.
     */
    private String mCvid;
    /**
     * Any value other than 1 or 2 sends doFetchPayParams into the Huawei pay branch.
     */
    private int mPayType = 1;//1=alipay;2=wechat
    /**
     * Supplied by setPayListener and used only for the Alipay flow; the WeChat flow uses
     * getActivity() instead.
     */
    private Activity mActivity;
    private PayManager.PayListener mListener;
    /**
     * The default category, kept when the "extra1" argument is missing or empty.
     */
    private String cate = "2";


    /**
     * Stores the category under "extra1" in the fragment arguments, where onCreateView reads it
     * back.
     */
    public static PayDialog2 getNewInstance(String cate) {
        PayDialog2 fragment = new PayDialog2();
        Bundle args = new Bundle();
        args.putString("extra1", cate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stretches the dialog window to full width while its height follows the content. getDialog()
     * can return null when the fragment is not shown as a dialog, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The fetch callbacks and doFetchPayParams call mListener directly, so this has to run before
     * the dialog is shown.
     */
    public void setPayListener(Activity activity, PayManager.PayListener payListener) {
        mActivity = activity;
        mListener = payListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cate = TextUtils.isEmpty(getArguments().getString("extra1")) ? cate : getArguments().getString("extra1");
        // The list request is sent before the adapter below exists; its result is applied through
        // mAdapter inside the callback.
        doFetchPayItems();
        View view = inflater.inflate(R.layout.dialog_pay_2, container, false);
        LinearLayout alipay = view.findViewById(R.id.ll_alipay);
        RecyclerView list = view.findViewById(R.id.rv_list);
        // The WeChat row is hidden when the build is set to Alipay only.
        view.findViewById(R.id.ll_show_wechat).setVisibility(Config.ONLY_ALIPAY ? View.GONE : View.VISIBLE);
        // On the HUAWEI channel the first row hides its icon and is labelled Huawei Pay instead of
        // Alipay, but a tap on it still sets pay type 1.
        view.findViewById(R.id.ll_alipayimage_image)
                .setVisibility(!"HUAWEI".equals(CommonUtils.getChannelName(getContext())) ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.ll_alipayimage_label))
                .setText("HUAWEI".equals(CommonUtils.getChannelName(getContext())) ? "华为支付" : "支付宝支付");
        // Choosing a method and paying happen in one tap: the type is stored and the parameters
        // for the currently selected plan are requested at once.
        alipay.setOnClickListener(v -> {
            mPayType = 1;
            doFetchPayParams();
        });

        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_wechat).setOnClickListener(v -> {
            mPayType = 2;
            doFetchPayParams();
        });

        // Categories "3" and "4" share JisuAdapter and differ only in the type that callJisuPay
        // sends.
        switch (cate) {
            case "2":
                mAdapter = new ItemAdapter(R.layout.dialog_pay_2_item);
                break;
            case "3":
                mAdapter = new JisuAdapter(R.layout.dialog_pay_2_item);
                break;
            case "4":
                mAdapter = new JisuAdapter(R.layout.dialog_pay_2_item);
                break;
        }
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(mAdapter);
        return view;
    }

    private void updateList(List<Market.MarketItem> list) {
        mAdapter.setNewData(list);
    }

    /**
     * Picks the loader that fills the grid from cate. "2" sends the gender of the first User
     * stored in Realm to the VIP price endpoint, while "3" and "4" send type 1 or 2 to the
     * quick-pay endpoint.
     */
    private void doFetchPayItems() {
        User user = App.realm.where(User.class).findFirst();
        HttpParams params = API.getUserParams();
        switch (cate) {
            case "2": {
                callVip(user, params);
            }
            break;
            case "3": {
                callJisuPay(params, 1);
            }
            break;
            case "4": {
                callJisuPay(params, 2);
            }
            break;
        }
    }

    /**
     * Parses the whole JSON reply into a Market and shows its items. A request failure reaches the
     * listener as a payment failure carrying the exception message.
     */
    private void callVip(User user, HttpParams params) {
        params.put("sex", user.getGender());
        API.buildRequest(params, "index/vipmoney").execute(new HTTPCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject response) {
                Market market = JSON.parseObject(response.toJSONString(), Market.class);
                updateList(market.getMarketItems());
            }

            @Override
            public void onFailure(Throwable e) {
                mListener.onPayFailure(e.getMessage());
            }
        });
    }

    /**
     * Expects a JSON array of quick-pay items, turned into QuickPay objects for JisuAdapter;
     * failures reach the listener in the same way as in callVip.
     */
    private void callJisuPay(HttpParams params, int type) {
        params.put("type", type);
        API.buildRequest(params, "Index/jisupay").execute(new HTTPCallback<JSONArray>(this) {
            @Override
            public void onSuccess(JSONArray response) {
                List<QuickPay> jisupays = JSON.parseArray(response.toJSONString(), QuickPay.class);
                updateJisuList(jisupays);
            }

            @Override
            public void onFailure(Throwable e) {
                mListener.onPayFailure(e.getMessage());
            }
        });
    }

    private void updateJisuList(List<QuickPay> jisupays) {
        mAdapter.setNewData(jisupays);
    }

    /**
     * Signals the payment start to the listener, then either reports that no plan is chosen or
     * builds the order request. The one plan id is sent as cvid, jisuid and beanid, together with
     * cate and the ids of PointManager's buy and register points.
     */
    private void doFetchPayParams() {
        mListener.onPayStart();
        // The message asks the user to pick a purchase duration. onPayStart has already fired, so
        // the listener sees a start followed by a failure.
        if (mCvid == null || mCvid.equals("")) {
            mListener.onPayFailure("请选择您的购买时长");
        } else {
            HttpParams params = API.getUserParams();
            params.put("apptype", 1);
            params.put("teltype", Build.BRAND);
            params.put("mobile",1);
            params.put("paytype", mPayType);
            params.put("cvid", mCvid);
            params.put("jisuid",mCvid);
            params.put("beanid",mCvid);
            params.put("cate", cate);
            params.put("point", PointManager.getInstance().getBuyPoint().getId());
            params.put("rpoint", PointManager.getInstance().getRegisterPoint().getId());
            // Both branches post to the same index/paytype endpoint and differ only in the reply
            // they expect: a raw order string for Alipay, or a JSON object of signing fields for
            // WeChat.
            if (mPayType == 1) {
                API.buildRequest(params,  "index/paytype")
                        .execute(new HTTPCallback<String>(this) {
                            @Override
                            public void onSuccess(String response) {
                                startAliPay(response);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                mListener.onPayFailure(e.getMessage());
                            }
                        });
            } else if (mPayType == 2) {
                API.buildRequest(params,  "index/paytype")
                        .execute(new HTTPCallback<JSONObject>(this) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                startWeChatPay(response);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                mListener.onPayFailure(e.getMessage());
                            }
                        });
            } else {
                // For any other pay type the order goes through PayTypeRequest, and the PayReq it
                // returns is paid through the HMS agent.
                PayTypeRequest payTypeRequest = new PayTypeRequest() {
                    @Override
                    public void onErrorResult(String errorCode, String errorMsg) {
                        mListener.onPayFailure(errorMsg);
                    }

                    @Override
                    public void onSuccessResult(PayReq payReq) {
                        HMSAgent.Pay.pay(payReq, new PayHandler() {
                            @Override
                            public void onResult(int retCode, PayResultInfo payInfo) {
                                // A zero return code with a result is checked with
                                // PaySignUtil.checkSign against the embedded key string before
                                // success is shown; a failed check shows a failure toast with the
                                // code.
                                if (retCode == 0 && payInfo != null) {
                                    boolean checkRst = PaySignUtil.checkSign(payInfo,
                                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwuTbJjWD2eMm0W7ZI0hpwR7DLqHjKkEmMX+JyTpiUe9IHASoJCAB7PY5mgc7evaWVd1qvT2/NYyyNtDL6BIovQrddVbQ/4AR+9Q4v6qYBV5y0Pvv9KEdz4ef/HbvkL0obGe/6wB+2jPFiKNVQ/tpvbxV79zOJKHvZIM5m27UZIGbpm1N91PPV6R0y0iui9AOsD+HZmN83cWeqorlGDktnPV0nIsTA/Tn2If/Rd1Ezwsphc4TDGaYQUOxQurbRlirLOyGEkTan/clrkJ2B4goC88Rf+5GIOAAPtxkxTbJhbtpHNEIkSqOlu+6/MB/yIODlGee3XdhYAiPWjugm1TluwIDAQAB");
                                    if (checkRst) {
                                        // 验证签名成功
                                        ToastUtils.getInstance().show("支付成功", 1);
                                    } else {
                                        // 验证签名失败
                                        ToastUtils.getInstance().show("支付失败" + retCode, 0);
                                    }
                                } else if (retCode != -1005 && retCode != 30002 && retCode != 30005) {
                                    // 其余返回码中只提示重复请求和取消支付
                                    switch (retCode) {
                                        case -1006:
                                            ToastUtils.getInstance().show("请勿重复请求", 0);
                                            break;
                                        case 30000:
                                            ToastUtils.getInstance().show("取消支付", 0);
                                            break;
                                        // Any remaining code, like -1005, 30002 and 30005 excluded
                                        // above, ends with no toast and no listener callback.
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                    }
                };

                // Starts the Huawei order request for the selected plan and category; its results
                // arrive through the overrides above.
                payTypeRequest.HuaWeiPay(mCvid, cate, new CouponPayDialogResult());

            }
        }
    }

    /**
     * Passes the order string to PayManager along with the activity from setPayListener and the
     * same listener.
     */
    private void startAliPay(String order) {
        PayManager.getInstance().startAliPay(mActivity, order, mListener);
    }

    /**
     * Passes seven fields of the server's JSON reply, looked up by key, to PayManager's WeChat
     * flow; fastjson's getString gives null for a missing key.
     */
    private void startWeChatPay(JSONObject params) {
        PayManager.getInstance().startWeChatPay(getActivity(),
                params.getString("appid"),
                params.getString("partnerid"),
                params.getString("prepayid"),
                params.getString("package"),
                params.getString("noncestr"),
                params.getString("timestamp"),
                params.getString("sign"),
                mListener);
    }

    /**
     * Keeps a single selection: it clears every item's flag, marks the tapped one, redraws the
     * whole grid and records its id as the plan to pay for. This only works while mAdapter is an
     * ItemAdapter, that is for cate "2".
     */
    private void setSelected(Market.MarketItem item) {
        Observable.from(((ItemAdapter) mAdapter).getData())
                .subscribe(i -> i.setSelected(false));
        item.setSelected(true);
        mAdapter.notifyDataSetChanged();
        mCvid = String.valueOf(item.getId());
    }

    /**
     * Applies the same single-selection rule to quick-pay items, keyed by j_id, and needs mAdapter
     * to be a JisuAdapter.
     */
    private void setSelected(QuickPay item) {
        Observable.from(((JisuAdapter) mAdapter).getData())
                .subscribe(i -> i.setSelected(false));
        item.setSelected(true);
        mAdapter.notifyDataSetChanged();
        mCvid = String.valueOf(item.j_id);
    }

    /**
     * Draws one VIP plan cell with its name, its price, a limited-time tag and either a custom
     * description or the original price.
     */
    private class ItemAdapter extends BaseQuickAdapter<Market.MarketItem, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Market.MarketItem item) {
            helper.setText(R.id.name, item.getName());
            helper.setText(R.id.price, getString(R.string.money, item.getPrice().intValue()));
            helper.setText(R.id.desc0, item.isLimit() ? "限时优惠" : null);
            helper.setText(R.id.desc1, TextUtils.isEmpty(item.getDesc1())
                    ? "原价" + getString(R.string.money, item.getOriginalPrice().intValue())
                    : item.getDesc1());
            // Strike-through marks the original-price text and is applied only when no custom
            // description replaces it.
            if (TextUtils.isEmpty(item.getDesc1())) {
                ((TextView) helper.getView(R.id.desc1)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The recommend badge also serves as the selection marker.
            helper.setVisible(R.id.recommend, item.isSelected());
            helper.getView(R.id.root).setSelected(item.isSelected());
            helper.setOnClickListener(R.id.root, v -> setSelected(item));

            // While no plan is chosen, the first recommended item bound becomes the default: its
            // cell is highlighted and its id stored, but its selected flag stays false until it is
            // tapped.
            if ((mCvid == null || mCvid.equals("")) && item.isRecommend()) {
                helper.getView(R.id.root).setSelected(true);
                helper.setVisible(R.id.recommend, true);
                mCvid = String.valueOf(item.getId());
            }
        }
    }

    /**
     * Uses the same cell layout and rules as ItemAdapter, reading QuickPay's j_ fields.
     */
    private class JisuAdapter extends BaseQuickAdapter<QuickPay, BaseViewHolder> {

        JisuAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuickPay item) {
            helper.setText(R.id.name, item.j_name);
            helper.setText(R.id.price, getString(R.string.money, item.j_price.intValue()));
            helper.setText(R.id.desc0, item.j_istime ? "限时优惠" : null);
            helper.setText(R.id.desc1, TextUtils.isEmpty(item.j_desc)
                    ? "原价" + getString(R.string.money, item.j_oprice.intValue())
                    : item.j_desc);
            if (TextUtils.isEmpty(item.j_desc)) {
                ((TextView) helper.getView(R.id.desc1)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            helper.setVisible(R.id.recommend, item.isSelected());
            helper.getView(R.id.root).setSelected(item.isSelected());
            helper.setOnClickListener(R.id.root, v -> setSelected(item));

            // The same default rule applies here: the first recommended quick-pay item bound
            // supplies mCvid when none is set.
            if ((mCvid == null || mCvid.equals("")) && item.j_recommend) {
                helper.getView(R.id.root).setSelected(true);
                helper.setVisible(R.id.recommend, true);
                mCvid = String.valueOf(item.j_id);
            }
        }
    }
}
