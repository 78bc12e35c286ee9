/*
 * Lays its children out left to right and starts a new line when the next label would pass the
 * width inside the padding. setLabels inflates one TextView per item, gets its text from the
 * provider and gives it a click handler that holds the item and its index. onMeasure adds up the
 * lines to size the group. onLayout places the children line by line, wrapping when a label would
 * cross the right padding edge.
 */
package com.gardara.xmyx.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardara.xmyx.android.R;

import java.util.List;

/**
 * Flow of text labels that wraps onto new lines; a tap on a label reports its data and index.
 */
public class TagView extends ViewGroup {
    /**
     * Gap between labels and between lines.
     */
    private final int spacing;
    /**
     * It is read when a tap happens, so it can be set before or after setLabels.
     */
    private OnLabelClickListener onLabelClickListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 10 dp in pixels, for example 20 px at density 2.
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces all labels, one per item, in list order.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Clears the old labels and their click handlers. An empty list leaves no children, and
        // the group then measures to its padding alone.
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            // This is a final copy of the loop index, so the anonymous click handler can capture
            // it.
            final int position = i;
            final TextView label = (TextView) View.inflate(getContext(), R.layout.widget_tag_label, null);
            // The provider gets the label view itself as well as the index and the item, so it can
            // style the label while returning its text.
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a tap does nothing.
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(label, data, position);
                    }
                }
            });
            addView(label);
        }
    }

    /**
     * With NONE, labels only report taps and never stay selected.
     */
    public void setSelectType(SelectType selectType) {
        // Clears the selected state of each label that exists now. The selectType argument is not
        // read.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width available for labels inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width the wrap test is skipped, so all labels are measured as one
        // line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // measureChild takes off this group's padding before measuring the label.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // lineWidth > 0 keeps a label wider than maxWidth on a line of its own instead of
            // leaving an empty line. Example: maxWidth 300, spacing 10, widths 120, 120, 80: the
            // line grows to 250, then 250+10+80 = 340 > 300, so the line wraps with usedWidth 250.
            if (lineWidth > 0 && !unbounded && lineWidth + spacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between labels on a line, never before the first one.
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line has not been closed yet, so its width and height are added here, with no
        // spacing after it.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // resolveSize keeps the content size within the parent's spec, for example at most the
        // spec size under AT_MOST.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge in the group's own coordinates, inside the padding.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same wrapping rule as onMeasure.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x moves past the spacing after each label, so x > getPaddingLeft() means the current
            // line already holds a label.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Called once per item during setLabels; the result becomes the label's text.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        /**
         * data arrives as Object, so the listener has to cast it back to the item type it passed
         * to setLabels.
         */
        void onLabelClick(TextView label, Object data, int position);
    }

    public enum SelectType {
        NONE
    }
}
