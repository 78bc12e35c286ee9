/*
 * Plays a single video full screen, reusing the feed item layout with the goods card and
 * right-side options hidden and the top-right text turned into a download button. The video URL,
 * thumbnail URL and title come from intent extras; playback starts only when both URLs are
 * non-empty, and onPause stops all players.
 */
package com.gardara.xmyx.android.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.util.VideoUtil;
import com.gardara.xmyx.android.video.base.BaseActivity;
import com.gardara.xmyx.android.video.widget.MyVideoPlayer;

public class VideoPlayActivity extends BaseActivity {

    MyVideoPlayer mp_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_video_main);
        ButterKnife.bind(this);

        String video_url = getIntent().getStringExtra("video_url");
        String img_url = getIntent().getStringExtra("img_url");
        String tittle = getIntent().getStringExtra("tittle");
        // The loading indicator is hidden in both branches at the end of onCreate.
        showLoading();


        TextView tvRight = findViewById(R.id.tv_all_video);
        // The text view that opens the video list in the feed becomes a download button here.
        tvRight.setText("下载视频");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads the video with its title as the second text argument.
                new VideoUtil().downloadVideo(VideoPlayActivity.this, video_url, tittle, "");
            }
        });

        LinearLayout llRight = findViewById(R.id.ll_right_opt);
        llRight.setVisibility(View.GONE);


        ImageView iv_back1 = (ImageView) findViewById(R.id.ll_back1);
        iv_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayout ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        ll_goods.setVisibility(View.GONE);

        // Both the video URL and the thumbnail URL must be non-empty; otherwise the player is
        // never set up and stays idle.
        if (!video_url.equals("") && !img_url.equals("")) {
            Glide.with(this).load(img_url).into(mp_video.thumbImageView); //显示第一针视频第一帧
            // Unlike the feed, the player here gets the intent's title.
            mp_video.setUp(video_url, tittle, Jzvd.SCREEN_NORMAL);
            mp_video.startVideo();
            disLoading();
        } else {
            disLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyVideoPlayer.releaseAllVideos();
    }
}
