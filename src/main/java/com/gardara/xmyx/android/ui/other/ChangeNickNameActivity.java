/*
 * Lets the user edit a text value, prefilled from the "value" intent extra, and submit it to the
 * server through updateItem. The action button is enabled only while the field holds text. On
 * success the screen shows a toast, posts a ChangeEvent on the default EventBus and finishes. On
 * failure it only dismisses the loading indicator and stays open.
 */
package com.gardara.xmyx.android.ui.other;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.event.ChangeEvent;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;

import org.greenrobot.eventbus.EventBus;

public class ChangeNickNameActivity extends BaseActivity {
  @BindView(R.id.et_input) EditText etInput;
  @BindView(R.id.btn_action) Button btnAction;

  @Override protected void initTitle() {
    getCustomTitleLayout().setTitle("修改昵称");
    setGlobalColor(Color.WHITE);
  }

  @Override protected void initView() {
    // The text watcher is added after setText, so the prefilled value does not pass through
    // afterTextChanged and the button's starting enabled state is not set here.
    etInput.setText(getIntent().getExtras().getString("value"));
    etInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        String string = s.toString();
        // The check runs on the untrimmed text, so whitespace-only input still enables the button;
        // trimming happens only when the value is sent.
        if (!TextUtils.isEmpty(string)) {
          btnAction.setEnabled(true);
        } else {
          btnAction.setEnabled(false);
        }
      }
    });
  }

  @OnClick(R.id.btn_action) public void action() {
    showLoading();
    // The trimmed text is sent under the key "2", and the scheduler transformer receives this
    // activity.
    NetRequest.getInstance()
        .updateItem("2", etInput.getText().toString().trim())
        .compose(Transformer.switchSchedulers(this))
        .subscribe(new ResponseObserver() {
          @Override public void onSuccess(Object o) {
            disLoading();
            AppContext.getInstance().showToast("设置成功");
            EventBus.getDefault().post(new ChangeEvent());
            finish();
          }

          // No message is shown and the activity is not finished, so the user can edit and retry.
          @Override public void onFail(int code, String msg) {
            disLoading();
          }
        });
  }

  @Override public int getLayoutRes() {
    return R.layout.activity_change_nickname;
  }
}
