/*
 * Binds YanHuoDetailActivity's views for Butter Knife. The constructor looks up 36 views by id and
 * assigns each to the matching activity field, and unbind() sets those 36 fields back to null in
 * the same order. No click listeners are set here, so this binding only finds and clears views.
 */
package com.gardara.xmyx.android.ui.other;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;
import com.gardara.xmyx.android.widget.ExtendGridView;
import com.gardara.xmyx.android.widget.ExtendListView;

/**
 * Extends the base activity's binding; both the constructor and unbind() chain to the superclass.
 */
public class YanHuoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity, or null once unbind() has run; unbind() uses it to detect a second call.
   */
  private YanHuoDetailActivity target;

  @UiThread
  public YanHuoDetailActivity_ViewBinding(YanHuoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YanHuoDetailActivity_ViewBinding(YanHuoDetailActivity target, View source) {
    // The superclass binds first, so its fields are set before any field below.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, naming the field from the description string, so a layout change surfaces at
    // bind time.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
    target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tv_goods_title'", TextView.class);
    target.tv_goods_desc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tv_goods_desc'", TextView.class);
    target.tv_goods_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tv_goods_type'", TextView.class);
    target.tv_goods_new_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_new_price, "field 'tv_goods_new_price'", TextView.class);
    target.tv_goods_old_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_old_price, "field 'tv_goods_old_price'", TextView.class);
    target.tv_goods_type_desc = Utils.findRequiredViewAsType(source, R.id.tv_goods_type_desc, "field 'tv_goods_type_desc'", TextView.class);
    target.tv_yjfx = Utils.findRequiredViewAsType(source, R.id.tv_yjfx, "field 'tv_yjfx'", TextView.class);
    target.iv_market = Utils.findRequiredViewAsType(source, R.id.iv_market, "field 'iv_market'", ImageView.class);
    target.iv_market_play = Utils.findRequiredViewAsType(source, R.id.iv_market_play, "field 'iv_market_play'", ImageView.class);
    target.tv_market = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tv_market'", TextView.class);
    target.tv_market_share = Utils.findRequiredViewAsType(source, R.id.tv_market_share, "field 'tv_market_share'", TextView.class);
    target.tv_market_copy = Utils.findRequiredViewAsType(source, R.id.tv_market_copy, "field 'tv_market_copy'", TextView.class);
    target.tv_yanhuo_desc = Utils.findRequiredViewAsType(source, R.id.tv_yanhuo_desc, "field 'tv_yanhuo_desc'", TextView.class);
    // The list and the two grid fields are bound as ExtendListView and ExtendGridView, so the
    // layout must declare those classes or the type check fails.
    target.yanhuo_listview = Utils.findRequiredViewAsType(source, R.id.yanhuo_listview, "field 'yanhuo_listview'", ExtendListView.class);
    target.tv_comment_desc = Utils.findRequiredViewAsType(source, R.id.tv_comment_desc, "field 'tv_comment_desc'", TextView.class);
    target.gr_comment = Utils.findRequiredViewAsType(source, R.id.gr_comment, "field 'gr_comment'", ExtendGridView.class);
    target.tv_comment_share = Utils.findRequiredViewAsType(source, R.id.tv_comment_share, "field 'tv_comment_share'", TextView.class);
    target.ll_pyq_info = Utils.findRequiredViewAsType(source, R.id.ll_pyq_info, "field 'll_pyq_info'", LinearLayout.class);
    target.tv_pyq_desc = Utils.findRequiredViewAsType(source, R.id.tv_pyq_desc, "field 'tv_pyq_desc'", TextView.class);
    target.tv_pyq_content = Utils.findRequiredViewAsType(source, R.id.tv_pyq_content, "field 'tv_pyq_content'", TextView.class);
    target.tv_pyq_copy = Utils.findRequiredViewAsType(source, R.id.tv_pyq_copy, "field 'tv_pyq_copy'", TextView.class);
    target.ll_comment_info = Utils.findRequiredViewAsType(source, R.id.ll_comment_info, "field 'll_comment_info'", LinearLayout.class);
    target.ll_yanhuo_info = Utils.findRequiredViewAsType(source, R.id.ll_yanhuo_info, "field 'll_yanhuo_info'", LinearLayout.class);
    target.ll_market_info = Utils.findRequiredViewAsType(source, R.id.ll_market_info, "field 'll_market_info'", LinearLayout.class);
    target.ll_buyer_show_info = Utils.findRequiredViewAsType(source, R.id.ll_buyer_show_info, "field 'll_buyer_show_info'", LinearLayout.class);
    target.gr_buyer_show = Utils.findRequiredViewAsType(source, R.id.gr_buyer_show, "field 'gr_buyer_show'", ExtendGridView.class);
    target.tv_buyer_show_img_share = Utils.findRequiredViewAsType(source, R.id.tv_buyer_show_img_share, "field 'tv_buyer_show_img_share'", TextView.class);
    // tv_copy is also an id in the invite screen's binding; each binding searches only under its
    // own root view, so the two do not collide.
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.ll_2buy = Utils.findRequiredViewAsType(source, R.id.ll_2buy, "field 'll_2buy'", LinearLayout.class);
    target.tvQPrice = Utils.findRequiredViewAsType(source, R.id.tv_q_price, "field 'tvQPrice'", TextView.class);
    target.tvQType = Utils.findRequiredViewAsType(source, R.id.tv_q_type, "field 'tvQType'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.tvSharePrice = Utils.findRequiredViewAsType(source, R.id.tv_share_price, "field 'tvSharePrice'", TextView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
  }

  /**
   * Clears the same 36 fields so the activity keeps no view references after unbinding; any field
   * added to the constructor needs a matching null here.
   */
  @Override
  public void unbind() {
    YanHuoDetailActivity target = this.target;
    // A second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.iv_goods_pic = null;
    target.tv_goods_title = null;
    target.tv_goods_desc = null;
    target.tv_goods_type = null;
    target.tv_goods_new_price = null;
    target.tv_goods_old_price = null;
    target.tv_goods_type_desc = null;
    target.tv_yjfx = null;
    target.iv_market = null;
    target.iv_market_play = null;
    target.tv_market = null;
    target.tv_market_share = null;
    target.tv_market_copy = null;
    target.tv_yanhuo_desc = null;
    target.yanhuo_listview = null;
    target.tv_comment_desc = null;
    target.gr_comment = null;
    target.tv_comment_share = null;
    target.ll_pyq_info = null;
    target.tv_pyq_desc = null;
    target.tv_pyq_content = null;
    target.tv_pyq_copy = null;
    target.ll_comment_info = null;
    target.ll_yanhuo_info = null;
    target.ll_market_info = null;
    target.ll_buyer_show_info = null;
    target.gr_buyer_show = null;
    target.tv_buyer_show_img_share = null;
    target.tv_copy = null;
    target.ll_2buy = null;
    target.tvQPrice = null;
    target.tvQType = null;
    target.ll_share = null;
    target.tvSharePrice = null;
    target.tvShareTitle = null;

    // The superclass unbinds last, after this class's fields are cleared.
    super.unbind();
  }
}
