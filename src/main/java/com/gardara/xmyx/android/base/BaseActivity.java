/*
 * Base screen for activities. It inflates a shared frame (root layout, custom title bar and
 * container), puts the subclass layout into the container, binds views with ButterKnife, and then
 * calls initTitle and initView in that order. It adds swipe-back through SwipeBackActivityHelper
 * and publishes lifecycle events to a BehaviorSubject for RxLifecycle bindings. On each start it
 * checks the clipboard and may offer a search for copied text. It drops touch-downs that come
 * within 300ms of the previous one, and it offers loading-dialog and clipboard-copy helpers.
 */
package com.gardara.xmyx.android.base;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.ui.other.SearchResultActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.DensityUtils;
import com.gardara.xmyx.android.widget.CustomTitleLayout;
import com.gardara.xmyx.android.widget.LoadingDialog;
import com.gardara.xmyx.android.widget.SearchDialog;
import com.gardara.xmyx.android.widget.swipeback.SwipeBackActivityBase;
import com.gardara.xmyx.android.widget.swipeback.SwipeBackActivityHelper;
import com.gardara.xmyx.android.widget.swipeback.SwipeBackLayout;
import com.gardara.xmyx.android.widget.swipeback.Utils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity implements SwipeBackActivityBase, LifecycleProvider<ActivityEvent> {

    private Unbinder mUnBinder;
    private LoadingDialog dialog;
    private SwipeBackActivityHelper mHelper;
    /**
     * BehaviorSubject replays the latest event to new subscribers, so a stream bound mid-life
     * still sees the current lifecycle state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    /**
     * Both fields come from activity_base and are filled by ButterKnife.bind in onCreate; they are
     * null before binding and after unbind.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.ct_title)
    CustomTitleLayout customTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.setStatusBarTransparent(this);

        setContentView(R.layout.activity_base);
        DensityUtils.setDefault(this);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        LinearLayout group = findViewById(R.id.contain);
        // The two-argument inflate with a non-null parent attaches the subclass layout into the
        // container.
        LayoutInflater.from(this).inflate(getLayoutRes(), group);
        // Binding must run after both layouts are in place, since bound fields may live in either
        // the frame or the subclass layout.
        mUnBinder = ButterKnife.bind(this);

        llRoot.setBackgroundColor(Color.parseColor("#F0F3F9"));
        // The status bar was made transparent, so this top padding of the status bar's height
        // keeps the title below it.
        customTitleLayout.setPadding(0, AppUtil.getStatusHeight(this), 0, 0);
        customTitleLayout.setListener(new CustomTitleLayout.LeftOnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Subclass hooks run last, so they can use bound views and the configured title bar.
        initTitle();
        initView();
    }

    protected abstract void initTitle();

    public abstract int getLayoutRes();

    protected abstract void initView();


    public CustomTitleLayout getCustomTitleLayout() {
        return customTitleLayout;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe helper finishes its setup only after the activity's views are created.
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is switched to translucent before the slide-out animation starts.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    @Nonnull
    public Observable<ActivityEvent> lifecycle() {
        // hide() hands out the events as a plain Observable, so callers cannot push events into
        // the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @Nonnull
    public <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @Nonnull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Streams bound here end at the event paired with the current one; for example, a stream
        // bound after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(ActivityEvent.START);

        // Only plain-text clips are considered; other clip types are skipped.
        if ((clipboardManager.hasPrimaryClip()) && (clipboardManager.getPrimaryClipDescription().hasMimeType
                (ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            CharSequence label = clipboardManager.getPrimaryClip().getDescription().getLabel();

            CharSequence text = item.getText();

            // 忽略本应用自己复制的内容
            if ((label == null || !label.toString().equals("xmyx")) && text != null) {
                final String result = text.toString();

                // Short clips are ignored. "abc" does nothing, while any text of 10 or more
                // characters opens the search prompt.
                if (!TextUtils.isEmpty(result) && result.length() >= 10) {
                    final SearchDialog dialog = SearchDialog.getInstance(this);
                    dialog.setContent(result);
                    dialog.setOkClick(new SearchDialog.OKClickListener() {
                        @Override
                        public void okClick() {
                            Intent intent = new Intent(BaseActivity.this, SearchResultActivity.class);
                            intent.putExtra("keyword", result);
                            intent.putExtra("isSearch", true);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    // The clipboard is cleared after the prompt is shown, so the same text does
                    // not prompt again on the next onStart.
                    clipboardManager.setText(null);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // PAUSE, STOP and DESTROY are emitted before the super call, so bound streams end before
        // the activity tears down.
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        EventBus.getDefault().unregister(this);
//        销毁阿里百川
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    private long lastClickTime = 0;

    /**
     * lastClickTime is updated on every call, so each down restarts the window. With downs at 0,
     * 250 and 500ms, both the second and third are dropped, because each is within 300ms of the
     * one before it.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 300) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                // Returning true consumes the down, so no view in the window receives it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置背景色
     */
    public void setGlobalColor(int color) {
        llRoot.setBackgroundColor(color);
    }

    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String message) {
        showLoading(message, false);
    }

    protected void showLoading(boolean flag) {
        showLoading("", flag);
    }

    /**
     * One dialog is created on first use and reused after that; flag decides whether the user can
     * cancel it.
     */
    protected void showLoading(String message, boolean flag) {
        if (dialog == null) {
            dialog = LoadingDialog.getInstance(this);
        }
        dialog.setCancelable(flag);
        dialog.setMessage(message);
        dialog.show();
    }

    protected void disLoading() {
        if (dialog != null)
            dialog.dismiss();
    }

    protected void copy(String text) {
        // The "xmyx" label is what onStart checks to avoid prompting for the app's own copies.
        clipData = ClipData.newPlainText("xmyx", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
