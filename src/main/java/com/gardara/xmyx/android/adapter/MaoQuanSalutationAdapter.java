/*
 * Binds a list of salutation items into list rows. Each row shows HTML content text and one image,
 * and has three taps: copy the text, open the image full screen, or save the image. getView reuses
 * inflated rows through a ViewHolder kept in the row's tag. Click listeners are attached again on
 * every bind and capture that row's bean, so a recycled row always acts on its current item. The
 * two URL lists are shared by all rows and are refilled with one URL just before each use.
 */
package com.gardara.xmyx.android.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.model.SalutationListModel;
import com.gardara.xmyx.android.ui.other.ImageViewPagerActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.SaveImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 码圈问候语列表
 */
public class MaoQuanSalutationAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, so changes to the caller's list show up on the next adapter
     * refresh.
     */
    private List<SalutationListModel.SalutationBean> datas;
    private List<SalutationListModel.CategoryBean> cats;
    private Activity context;
    private ClipData clipData;
    private ClipboardManager clipboardManager;


    /**
     * Scratch list for the download tap, cleared and refilled with the tapped row's one image each
     * time.
     */
    private ArrayList<String> imgUrlListOpt = new ArrayList<>();
    /**
     * Scratch list for the image tap, likewise holding only the tapped row's image.
     */
    private ArrayList<String> imgUrlListTmp = new ArrayList<>();

    private Bitmap mBitmap;
    private String filePath;
    private String mSaveMessage = "失败";
    private String TAG = "ImageAdapter";
    private ProgressDialog mSaveDialog = null;
    private boolean dismissDialog = false;
    private final int PERMISSION_CODE_FIRST = 20;
    private int flag = 0;
    private String Kdescription = null;

    public MaoQuanSalutationAdapter(Activity context, List<SalutationListModel.SalutationBean> datas,
                                    List<SalutationListModel.CategoryBean> cats) {
        this.context = context;
        this.datas = datas;
        this.cats = cats;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow the order of the list and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is supplied; later binds read
        // the cached views from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_mao_quan_salutations, null);
            holder = new ViewHolder();
            holder.ivHeadPic = convertView.findViewById(R.id.iv_head_pic);
            holder.tvUserName = convertView.findViewById(R.id.tv_user_name);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.rlMaoquan = convertView.findViewById(R.id.rl_maoquan);
            holder.llMaoquanUser = convertView.findViewById(R.id.ll_maoquan_user);
            holder.llMaoquanOperate = convertView.findViewById(R.id.ll_maoquan_operate);
            holder.tvDownload = convertView.findViewById(R.id.tv_download);
            holder.tvGoodsSaleDesc = convertView.findViewById(R.id.tv_goods_sale_desc);
            holder.ivSalPic = convertView.findViewById(R.id.iv_salutation_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind because a recycled row may have been hidden by an earlier item with
        // empty content.
        holder.tvGoodsSaleDesc.setVisibility(View.VISIBLE);

        final SalutationListModel.SalutationBean bean = (SalutationListModel.SalutationBean) getItem(position);

//        设置整体宽度
        int width = holder.rlMaoquan.getMeasuredWidth() / 2;
        if (width > 0) {
            ViewGroup.LayoutParams layoutParams = holder.llMaoquanUser.getLayoutParams();
            layoutParams.width = width;
            holder.llMaoquanUser.setLayoutParams(layoutParams);

            layoutParams = holder.llMaoquanOperate.getLayoutParams();
            layoutParams.width = width;
            holder.llMaoquanOperate.setLayoutParams(layoutParams);
        }

        // The three-argument overload with FROM_HTML_MODE_LEGACY needs API 24 (N); older devices
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvGoodsSaleDesc.setText(Html.fromHtml(bean.getContent(), Html.FROM_HTML_MODE_LEGACY, null, null));
        } else {
            holder.tvGoodsSaleDesc.setText(Html.fromHtml(bean.getContent()));
        }
        // The text is set first and then hidden if the raw content is empty, so empty items take
        // no space.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.tvGoodsSaleDesc.setVisibility(View.GONE);
        }

        holder.tvGoodsSaleDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the content with its HTML converted to plain text; the toast follows the
                // copy call.
                AppUtil.copy(AppUtil.getHtmlTextString(bean.getContent()), context);
                AppContext.getInstance().showToast("复制成功");
            }
        });

        // FIT_START keeps the loaded image aligned to the top-left of the view.
        holder.ivSalPic.setScaleType(ImageView.ScaleType.FIT_START);
        Glide.with(context).load(bean.getImg()).into(holder.ivSalPic);

        holder.ivSalPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewPagerActivity.class);
                // The pager gets a one-element list, so index 0 is always this row's image.
                intent.putExtra("position", 0);
                imgUrlListTmp.clear();
                imgUrlListTmp.add(bean.getImg());
                intent.putStringArrayListExtra("urlList", imgUrlListTmp);
                context.startActivity(intent);
            }
        });

//        点击下载
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgUrlListOpt.clear();
                imgUrlListOpt.add(bean.getImg());

                SaveImageUtil saveImageUtil = new SaveImageUtil();
                saveImageUtil.saveImages(context, imgUrlListOpt);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        ImageView ivHeadPic, ivSalPic;
        TextView tvUserName, tvTime, tvDownload, tvGoodsSaleDesc, tvShare;
        RelativeLayout rlMaoquan;
        LinearLayout llMaoquanUser, llMaoquanOperate;
    }
}
