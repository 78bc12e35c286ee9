/*
 * Presents a task screen with two tappable texts. The first shows a loading indicator, waits two
 * seconds, then asks the ad holder to open the reward-video screen. The second opens the reward
 * money detail list. Views and click handlers are bound by the companion binding class, so the
 * layout must contain both ids.
 */
package com.gardara.xmyx.android.ui.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.UserInfoModel;
import com.gardara.xmyx.android.ui.task.config.TTAdManagerHolder;
import com.gardara.xmyx.android.ui.task.mediation.RewardMoneyDetailListActivity;

public class TaskCenterActivity extends BaseActivity {

    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.tv_money_detail)
    TextView tvMoneyDetail;

    private UserInfoModel bean;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("任务中心");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        // The login singleton is touched only when a user model exists; the value returned by
        // isLogin is not used here.
        if (null != AppContext.getInstance().getUserModel()) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.isLogin();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_task_center;
    }


    @OnClick({R.id.tv_task})
    public void getAdTask() {
         showLoading();
        // The Handler is built on the click's thread, the main thread, so the delayed block also
        // runs there after about 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // Nothing is left to do once the user has left this screen.
            if (isFinishing()) {
                return;
            }
            disLoading();
            // "reward" selects the reward branch of TTAdManagerHolder.startActivity; if the holder
            // was never initialised, it shows a toast and nothing opens.
            TTAdManagerHolder.start(this, "reward");
        }, 2000);
    }

    @OnClick({R.id.tv_money_detail})
    public void getMoneyDetail() {
        Intent intent = new Intent(this, RewardMoneyDetailListActivity.class);
        startActivity(intent);
    }
}
