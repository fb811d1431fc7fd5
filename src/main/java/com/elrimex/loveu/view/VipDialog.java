/*
 * Shows the membership purchase dialog: a heading picked by the type argument, a two-column grid
 * of plans loaded from index/vipmoney, and a pay button. Tapping a plan makes it the only selected
 * one and keeps its id in mCvid. Paying then goes through PayDialog, or through a PayTypeRequest
 * and a Huawei pay call when the channel name is HUAWEI. Each outcome, including a failed plan
 * load, goes to the PayListener set by setPayListener.
 */
package com.elrimex.loveu.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Market;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.elrimex.loveu.huawei.IEvnValues;
import com.elrimex.loveu.request.PayTypeRequest;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.util.CommonUtils;
import com.lzy.okgo.model.HttpParams;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * 开通会员弹窗：type 决定提示语，套餐来自 index/vipmoney，支付结果回调 PayListener
 */
public class VipDialog extends NoTitleDialogFragment {

    /**
     * Only getNewInstance sets this; when it is absent, onCreateView falls back to getActivity.
     */
    private Activity mActivity;
    private PayManager.PayListener mListener;
    private ItemAdapter mAdapter;
    /**
     * Id of the chosen plan as text; it stays null until a plan is tapped, and doPay reports that
     * as a failure.
     */
    private String mCvid;

    public static VipDialog getNewInstance(Activity activity, int type, PointManager.Point point) {
        VipDialog dialog = new VipDialog();
        dialog.mActivity = activity;
        // The buy point goes to the PointManager singleton as soon as the dialog is created. Only
        // type goes into the arguments, so activity and listener are plain fields a recreated
        // fragment lacks.
        PointManager.getInstance().setBuyPoint(point);
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public VipDialog setPayListener(PayManager.PayListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Makes the window full width; its height follows the content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mActivity == null) mActivity = getActivity();
        View view = inflater.inflate(R.layout.dialog_vip, container, false);
        ((TextView) view.findViewById(R.id.dialog_vip_title)).setText(title(getArguments().getInt("type")));
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new ItemAdapter();
        list.setAdapter(mAdapter);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_vip_pay).setOnClickListener(v -> doPay());
        doFetch();
        return view;
    }

    private String title(int type) {
        switch (type) {
            case 2:
                return "开通会员，查看全部对你心动的人";
            case 5:
                return "开通会员，使用精确筛选";
            case 6:
                return "开通会员，申请置顶推荐";
            case 8:
                return "开通会员，获得更多月老算缘分次数";
            default:
                return getString(R.string.text_vip_title);
        }
    }

    private void doFetch() {
        User user = App.realm.where(User.class).findFirst();
        // Plans depend on the stored user's gender. With no stored user, an empty sex is sent.
        HttpParams params = API.getUserParams();
        params.put("sex", user == null ? "" : user.getGender());
        API.buildRequest(params, "index/vipmoney").execute(new HTTPCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject response) {
                // The response is turned back into JSON text and parsed as Market for its item
                // list. setNewData replaces any rows already shown.
                mAdapter.setNewData(JSON.parseObject(response.toJSONString(), Market.class).getMarketItems());
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed plan load is reported as a pay failure, even though no payment began.
                if (mListener != null) mListener.onPayFailure(t.getMessage());
            }
        });
    }

    private void doPay() {
        if (mListener == null) return;
        if (mCvid == null) {
            // A missing choice still calls onPayStart before onPayFailure, the same order a real
            // payment follows.
            mListener.onPayStart();
            mListener.onPayFailure("请选择您的购买时长");
            return;
        }
        // The dialog closes before either payment path. What follows uses the stored activity and,
        // for the Huawei path, a local copy of the listener.
        dismiss();
        if (!"HUAWEI".equals(CommonUtils.getChannelName(mActivity))) {
            PayDialog.pay(mActivity, 1, mCvid, "2", "", mListener);
            return;
        }
        PayManager.PayListener listener = mListener;
        listener.onPayStart();
        new PayTypeRequest() {
            @Override
            public void onErrorResult(String code, String msg) {
                listener.onPayFailure(msg);
            }

            @Override
            public void onSuccessResult(PayReq payReq) {
                HMSAgent.Pay.pay(payReq, new PayHandler() {
                    @Override
                    public void onResult(int retCode, PayResultInfo payInfo) {
                        // Success needs code 0, a result object and a signature that checks
                        // against the configured public key. Code 30000 gets its own message; any
                        // other code, e.g. 30001, gives the generic message followed by 30001.
                        if (retCode == 0 && payInfo != null && PaySignUtil.checkSign(payInfo, IEvnValues.pay_pub_key)) {
                            listener.onPaySuccess();
                        } else {
                            listener.onPayFailure(retCode == 30000 ? "取消支付" : "支付失败" + retCode);
                        }
                    }
                });
            }
        }.HuaWeiPay(mCvid, "2", new CouponPayDialogResult());
    }

    private class ItemAdapter extends BaseQuickAdapter<Market.MarketItem, BaseViewHolder> {

        ItemAdapter() {
            super(R.layout.dialog_pay_2_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Market.MarketItem item) {
            helper.setText(R.id.name, item.getName());
            // Every ".00" in the formatted price is removed, so 30.00 shows as 30 while 30.50
            // stays.
            helper.setText(R.id.price, getString(R.string.hint_price_format, item.getPrice()).replace(".00", ""));
            helper.setText(R.id.desc0, item.isLimit() ? "限时优惠" : null);
            helper.setVisible(R.id.recommend, item.isSelected());
            helper.getView(R.id.root).setSelected(item.isSelected());
            helper.setOnClickListener(R.id.root, v -> {
                // A tap clears every item's flag, sets this one, stores its id and redraws all
                // rows, so the recommend mark and selected state move with the choice.
                for (Market.MarketItem i : getData()) i.setSelected(false);
                item.setSelected(true);
                mCvid = String.valueOf(item.getId());
                notifyDataSetChanged();
            });
        }
    }
}
