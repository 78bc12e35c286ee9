package com.gardara.xmyx.android.net;

import android.text.TextUtils;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.model.BaseResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the envelope: code 200 passes data (possibly null) to onSuccess; any other code toasts
 * the server's msg and calls onFail. A transport error toasts and calls onFail with code -1.
 */
public abstract class ResponseObserver<T> implements Observer<BaseResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResult<T> result) {
        if (result.getCode() == 200) {
            onSuccess(result.getData());
        } else {
            String msg = TextUtils.isEmpty(result.getMsg()) ? "请求失败" : result.getMsg();
            AppContext.getInstance().showToast(msg);
            onFail(result.getCode(), msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        AppContext.getInstance().showToast("网络连接失败");
        onFail(-1, e.getMessage() == null ? e.toString() : e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(int code, String msg);
}
