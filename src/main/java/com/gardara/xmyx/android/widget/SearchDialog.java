/*
 * Shows a confirmation dialog with a content line and ok and cancel buttons, sized to 85% of the
 * screen width. Callers chain getInstance, setContent and the click setters, and the binding class
 * calls ok() and cancle() on taps. Cancel dismisses the dialog when no listener is set, while ok
 * does nothing without one. A listener that wants the dialog closed must dismiss it itself.
 */
package com.gardara.xmyx.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardara.xmyx.android.R;

public class SearchDialog extends Dialog {

  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  private View dialogView;

  private OKClickListener okListener;
  private CancelClickListener cancelListener;

  public SearchDialog(Context context, int theme) {
    super(context, theme);
    init(context);
    Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
    WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
    // For example, a 1080-pixel-wide display gives a 918-pixel dialog; the int cast drops any
    // fraction.
    params.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
    getWindow().setAttributes(params);
  }

  private void init(Context context) {
    dialogView = View.inflate(context, R.layout.dialog_search, null);
    // Binding with the inflated view as source runs the two-argument SearchDialog_ViewBinding
    // constructor, so the fields and click handlers are ready before the view becomes the dialog's
    // content.
    ButterKnife.bind(this, dialogView);
    setContentView(dialogView);
  }

  public static SearchDialog getInstance(Context context) {
    return new SearchDialog(context, R.style.MyDialogStyle);
  }

  public SearchDialog setContent(String content) {
    tvContent.setText(content);
    return this;
  }

  public SearchDialog setOkClick(OKClickListener okListener) {
    // An empty text keeps the label from the layout, so this overload only swaps the listener; the
    // cancel overload below works the same way.
    return setOkClick("", okListener);
  }

  public SearchDialog setOkClick(String text, OKClickListener okListener) {
    if (!TextUtils.isEmpty(text)) {
      tvOk.setText(text);
    }
    this.okListener = okListener;
    return this;
  }

  public SearchDialog setCancelClick(CancelClickListener cancelListener) {
    return setCancelClick("", cancelListener);
  }

  public SearchDialog setCancelClick(String text, CancelClickListener cancelListener) {
    if (!TextUtils.isEmpty(text)) {
      tvCancel.setText(text);
    }
    this.cancelListener = cancelListener;
    return this;
  }

  /**
   * Called by the binding when cancel is tapped; a listener set here replaces the default dismiss.
   */
  public void cancle() {
    if (cancelListener != null) {
      cancelListener.cancelClick();
    } else {
      dismiss();
    }
  }

  /**
   * With no listener set, tapping ok leaves the dialog open.
   */
  public void ok() {
    if (okListener != null) {
      okListener.okClick();
    }
  }

  public interface OKClickListener {
    void okClick();
  }

  public interface CancelClickListener {
    void cancelClick();
  }
}
