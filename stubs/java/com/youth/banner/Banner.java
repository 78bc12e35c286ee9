/*
 * Stand-in for Banner 1.4 (com.youth.banner, not served): a ViewPager of ImageViews drawn by the
 * app's ImageLoader, with a row of dots, auto-advancing every delay and reporting taps.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Differs from the library's Banner in paging and indicators: the real one loops seamlessly
 * through extra copy pages and offers number and title indicators, while this one wraps from the
 * last page back to the first and draws the same white dots for any non-zero style.
 */
public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    private int delayTime = 2000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wrapping by modulo makes the pager scroll back across every page to the first, e.g.
            // from page 4 of 5 to page 0, where the real Banner moves onto a copy page and resets
            // silently.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    /** 0 hides the indicator; any other style shows one dot per image. */
    public void setBannerStyle(int style) {
        bannerStyle = style;
    }

    /** 5 left, 6 centre, 7 right. */
    public void setIndicatorGravity(int gravity) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM
                | (gravity == 5 ? Gravity.LEFT : gravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void setImages(List<?> imageUrls) {
        images = imageUrls;
    }

    /** Shows the images from the first one and (re)starts auto-play. */
    public void start() {
        List<?> shown = new ArrayList<>(images);
        pager.setAdapter(new ImageAdapter(shown));
        dots.removeAllViews();
        if (bannerStyle != 0 && shown.size() > 1) {
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < shown.size(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(0xFFFFFFFF);
                View view = new View(getContext());
                view.setBackground(dot);
                view.setAlpha(i == 0 ? 1f : 0.4f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, size, size / 2, size);
                dots.addView(view, lp);
            }
        }
        restartPlay();
    }

    private void restartPlay() {
        handler.removeCallbacks(next);
        // Nothing here pauses auto-play while a finger is on a page, unlike the real Banner, which
        // stops on touch down and resumes on release.
        if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1 && autoPlay && isAttachedToWindow()) {
            handler.postDelayed(next, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {

        private final List<?> shown;

        ImageAdapter(List<?> shown) {
            this.shown = shown;
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            container.addView(imageView);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), shown.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
