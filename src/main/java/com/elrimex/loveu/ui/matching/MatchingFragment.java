/*
 * Matching screen that shows a tag cloud of users fetched with the current address_id and age
 * filter. The first time the fragment becomes visible, it plays a loading animation and requests
 * the list. The result rebuilds the cloud and plays a sound and an entrance animation. Pressing
 * the button checks App.idauth, then asks for the remaining count. A positive count opens the
 * matchmaker dialog, whose callback requests a pairing and opens a chat with the returned yx_id.
 * FilterActivity sends new filter values back through onActivityResult, and they are used in every
 * later request.
 */
package com.elrimex.loveu.ui.matching;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.elrimex.loveu.App;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.adapter.MyTagsAdapter;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.bean.NewOmatching;
import com.elrimex.loveu.bean.NewOmatchingResult;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.matching.filter.FilterActivity;
import com.elrimex.loveu.ui.me.cert.id.IdStatusActivity;
import com.elrimex.loveu.util.ChatLauncher;
import com.elrimex.loveu.util.Preferences;
import com.elrimex.loveu.util.ToastUtils;
import com.elrimex.loveu.view.DialogHelper;
import com.elrimex.loveu.view.DialogHelperCallback;
import com.elrimex.loveu.view.MatchingDialog;
import com.elrimex.loveu.view.MatchingYueLaoDialog;
import com.elrimex.loveu.view.MatchingYueLaoNoDialog;
import com.elrimex.loveu.view.VipDialog;

import java.util.List;

public class MatchingFragment extends BaseFragment<MatchingContract.View, MatchingPresenter> implements MatchingContract.View {
    @BindView(R.id.fragment_tagcloud)
    TagCloudView fragmentTagcloud;
    @BindView(R.id.matching_btn)
    RelativeLayout matchingBtn;
    @BindView(R.id.matching_anim)
    ImageView matchingAnim;
    @BindView(R.id.matching_shaixuan)
    ImageView matchingShaixuan;


    /**
     * address is only display text handed back to FilterActivity. address_id and age go into every
     * request, and empty strings mean no filter, which also picks the plain filter icon.
     */
    private String address = "", address_id = "", age = "";
    private MyTagsAdapter adapter;
    private MatchingYueLaoDialog matchingYueLaoDialog;
    private AnimationDrawable animationDrawable;
    private MediaPlayer mpMediaPlayer;
    private User mUser;
    /**
     * Stays true until NewOmatchingReturn runs, so a failed first load is retried the next time
     * the fragment is shown. After the first success, showing the fragment no longer reloads.
     */
    private boolean showData = true;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_matching;
    }

    @Override
    protected MatchingPresenter bindPresenter() {
        return new MatchingPresenter(this);
    }

    @Override
    protected void onViewInit() {
        // Only read later in NewsurplusReturn, to choose between the no-count dialog and the VIP
        // purchase dialog.
        mUser = App.realm.where(User.class).findFirst();
        // Created once and reused. The callback reads address_id and age when it fires, so it uses
        // the latest filter values rather than those set at creation.
        matchingYueLaoDialog = MatchingYueLaoDialog.getNewInstance(getActivity(), matchingBtn)
                .setMatchintYueLao(new MatchingYueLaoDialog.MatchintYueLao() {
                    @Override
                    public void stopLitence() {
                        getPresenter().NewMatchmaker(address_id,age);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && showData) {
            matchingAnim.setBackgroundResource(R.drawable.matching_anim);
            // Kept in a field because NewOmatchingReturn stops it. The drawable is read back only
            // after setBackgroundResource has installed it.
            animationDrawable = (AnimationDrawable) matchingAnim.getBackground();
            animationDrawable.start();
            getPresenter().NewOmatching(address_id,age);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Undoes the state left by a pending request: closes the matchmaker dialog and re-enables
        // the button that the click handler disabled.
        if (matchingYueLaoDialog != null && !matchingYueLaoDialog.isHidden()) {
            matchingYueLaoDialog.dismiss();
        }
        matchingBtn.setEnabled(true);
    }

    @OnClick({R.id.matching_shaixuan, R.id.matching_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.matching_shaixuan:
                FilterActivity.startFilterActivity(getActivity(), address,address_id, age);
                break;
            case R.id.matching_btn:
                // Only an idauth of 0 is blocked. Confirming the dialog opens IdStatusActivity,
                // and any other value goes on to the count request.
                if(App.idauth==0){
                    DialogHelper.showIOSDialog(getActivity(), "温馨提示", "您的身份认证未通过，无法发起月老算缘分，请先认证身份", new DialogHelperCallback() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(getActivity(), IdStatusActivity.class));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }else{
                    getPresenter().Newsurplus();
                    // The button stays disabled until NewMatchmakerReturn, the zero-count branch
                    // of NewsurplusReturn, or onError re-enables it. This blocks overlapping count
                    // requests.
                    matchingBtn.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 together with resultCode 1 is handled. Any other result leaves the
        // filter fields unchanged.
        if (requestCode == 1 && resultCode == 1) {
            address = data.getStringExtra("address");
            address_id = data.getStringExtra("address_id");
            age = data.getStringExtra("age");
            // The plain icon appears only when both values are empty. For example, address_id ""
            // with age "25" shows the filtered icon.
            matchingShaixuan.setImageResource("".equals(address_id) && "".equals(age) ? R.mipmap.btn_shaixuan_white : R.mipmap.btn_sxed_white);
            // Reloads right away with the new filters, whatever the value of showData.
            getPresenter().NewOmatching(address_id,age);
        }
    }

    @Override
    public void NewOmatchingReturn(NewOmatchingResult newOmatchingResult) {
        List<NewOmatching> newOmatchings=newOmatchingResult.getLists();
        // An ident of "0" only adds a notice. The returned list is still passed to a new adapter
        // below, so the cloud is rebuilt in both cases.
        if("0".equals(newOmatchingResult.getIdent())){
            DialogHelper.showIOSDialog(getActivity(), "温馨提示", "平台暂时没有符合您要求的用户，接触不同类型的用户可能会有惊喜发生。", new DialogHelperCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
        // A new adapter is made for each result, replacing whatever the cloud showed before.
        adapter = new MyTagsAdapter(getActivity(), newOmatchings);
        fragmentTagcloud.setAdapter(adapter);
        matchingAnim.setVisibility(View.GONE);
        matchingBtn.setVisibility(View.VISIBLE);
        // Stops the drawable started in onHiddenChanged once the loading image is hidden and the
        // button is shown.
        animationDrawable.stop();
        play();
        // MatchingDialog appears once. The flag is cleared before showing, so later results skip
        // it.
        if (Preferences.getMatching()) {
            Preferences.saveMatching(false);
            MatchingDialog.getNewInstance().show(getFragmentManager(), null);
        }
        showData = false;
    }

    @Override
    public void NewMatchmakerReturn(String yx_id) {
        // An empty yx_id skips the chat. In both cases the matchmaker dialog is closed and the
        // button re-enabled.
        if (!"".equals(yx_id)) {
            // The handler is registered before launchChat. Code 408 becomes a timeout message and
            // any other code a generic one, and both go through onError, which closes the dialog
            // and re-enables the button.
            ChatLauncher.init().setOnErrorResult(new ChatLauncher.IOnErrorResult() {
                @Override
                public void onErrorResult(int code) {
                    if (code == 408) {
                        onError(new Throwable("请求超时，请检查网络"));
                    } else {
                        onError(new Throwable("该用户存在异常"));
                    }
                }
            });
            ChatLauncher.init().launchChat(getActivity(), yx_id);
        }
        matchingYueLaoDialog.dismiss();
        matchingBtn.setEnabled(true);
    }

    @Override
    public void NewsurplusReturn(String num) {
        // With a count above 0 the button stays disabled while the matchmaker dialog is open. A
        // count of 0 or less chooses a dialog by mUser.getVip(): above 0 shows the no-count
        // dialog, otherwise the VIP purchase dialog with its pay callbacks.
        if (Integer.parseInt(num) > 0) {
            matchingYueLaoDialog.show(getFragmentManager(), null);
        } else {
            if (mUser.getVip() > 0) {
                MatchingYueLaoNoDialog.getNewInstance().show(getFragmentManager(), null);
            } else {
                VipDialog.getNewInstance(getActivity(), 8, PointManager.Point.BUY_WATCHING)
                        .setPayListener(new PayManager.PayListener() {
                            @Override
                            public void onPayStart() {

                            }

                            @Override
                            public void onPaySuccess() {
                                ToastUtils.getInstance().show(getString(R.string.pay_success), Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onPayFailure(String message) {
                                ToastUtils.getInstance().show(getString(R.string.pay_failure, message), Toast.LENGTH_SHORT);
                            }
                        }).show(getFragmentManager(), null);
            }
            // Re-enabled only in the non-positive branch, because no further request follows here.
            matchingBtn.setEnabled(true);
        }
    }

    protected void play() {
        //播放声音
        mpMediaPlayer = MediaPlayer.create(getActivity(), R.raw.arise);
        // Each player releases itself when playback ends. The field only holds the most recent
        // player, since each call to play replaces it.
        mpMediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mpMediaPlayer.start();

        // Grows from zero to full size around the view's center.
        ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(500);

        // TranslateAnimation 位移动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, 500, 0);
        ta.setDuration(500);

        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(500);

        // Passing false lets each child keep its own interpolator. All three run together for 500
        // ms: the cloud grows from its center, rises from 500 pixels below and fades in.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(sa);
        animationSet.addAnimation(ta);
        animationSet.addAnimation(aa);

        fragmentTagcloud.startAnimation(animationSet);
    }

}
