/*
 * Loads one reward video when created and shows it as soon as the SDK delivers it, with a loading
 * dialog covering the wait. onCreate reads the user and the ad unit id. loadRewardVideoAd then
 * builds the slot, creates the listeners and starts the load. The load listener stores the ad and
 * calls showRewardVideoAd, which attaches the interaction listener before showing. A load error, a
 * close or a completed video finishes the screen, and onDestroy releases the ad's mediation
 * manager.
 */
package com.gardara.xmyx.android.ui.task.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.ui.task.config.TTAdManagerHolder;
import com.gardara.xmyx.android.widget.LoadingDialog;

public class MediationRewardActivity extends Activity {

    /**
     * Null until a load or cached callback delivers an ad; also stops the ad from being shown
     * twice.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    LoadingDialog dialog;

    public String mMediaId;

    private UserModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_activity_reward);
        // loadRewardVideoAd reads the user id from this model, so it must be non-null and hold a
        // user.
        model = AppContext.getInstance().getUserModel();
        mMediaId = getResources().getString(R.string.reward_media_id);
        ((TextView) findViewById(R.id.tv_media_id)).setText(String.format(getResources().getString(R.string.ad_mediation_id), mMediaId));

        showLoading();
        loadRewardVideoAd();
    }

    protected void showLoading() {
        // Created on first use, then reused for later calls.
        if (dialog == null) {
            dialog = LoadingDialog.getInstance(this);
        }
        dialog.show();
    }
    protected void disLoading() {
        // Does nothing when the dialog was never created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void loadRewardVideoAd() {
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setExtraObject("gromoreExtra", "etra")
                .build();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setUserID(String.valueOf(model.getUser().getId()))
                .setMediationAdSlot(mediationAdSlot)
                .build();
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);

        // Must run before the load, because the listener field is read when loadRewardVideoAd is
        // called; a null there would drop every callback.
        initListeners();
        // If createAdNative returns null, nothing loads and the loading dialog stays up.
        if (ttAdNative != null) {
            ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
        }
    }
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.i("TMe_Demo","请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing so that show, close and reward
        // callbacks arrive.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(MediationRewardActivity.this);
    }

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("TMe_Demo","reward load fail: errCode: " + code + ", errMsg: " + message);
                // A load failure closes the dialog and finishes the screen, which returns the user
                // to the screen beneath.
                disLoading();
                finish();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("TMe_Demo","reward load success");
                // This stores the ad and calls show. The cached callback that follows does so only
                // when no ad is stored yet, so the video comes up once.
                mTTRewardVideoAd = ttRewardVideoAd;
                disLoading();
                showRewardVideoAd();

            }

            @Override
            public void onRewardVideoCached() {
                // The overload without an ad only logs; the overload with an ad acts as a
                // fallback.
                Log.i("TMe_Demo","reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("TMe_Demo","reward cached success 2");
                if (mTTRewardVideoAd != null) {
                    return;
                }
                mTTRewardVideoAd = ttRewardVideoAd;
                disLoading();
                showRewardVideoAd();
            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i("TMe_Demo","reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("TMe_Demo","reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("TMe_Demo","reward close");
                // Closing ends the screen; after a completed video, finish may run twice, and the
                // second call has no further effect.
                finish();
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                Log.i("TMe_Demo","reward onVideoComplete");
                finish();
            }

            @Override
            public void onVideoError() {
                Log.i("TMe_Demo","reward onVideoError");
            }

            //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // The verification result is only logged; no reward is credited in this class.
                Log.i("TMe_Demo","reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                Log.i("TMe_Demo","reward onRewardArrived");
                Log.i("TMe_Demo","reward isRewardValid = " + isRewardValid);
                Log.i("TMe_Demo","reward rewardType = " + rewardType);
                // mTTRewardVideoAd is non-null here, because this listener is attached only in
                // showRewardVideoAd after its null check.
                Log.i("TMe_Demo","当前广告预估收益 onRewardArrived：" + mTTRewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                // toString is called on extraInfo, so this line expects a non-null Bundle.
                Log.i("TMe_Demo",extraInfo.toString());
            }

            @Override
            public void onSkippedVideo() {
                Log.i("TMe_Demo","reward onSkippedVideo");
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the mediation ad only if one was loaded; after a load failure there is nothing
        // to release.
        if(mTTRewardVideoAd!=null&&mTTRewardVideoAd.getMediationManager()!=null){
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        Log.i("TMe_Demo","reward onDestroy execute");
    }
}
