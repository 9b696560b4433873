/*
 * Keeps the full text in originText and redraws it through show whenever setCloseText runs or a
 * click flips expanded. Line counts come from StaticLayouts built at initWidth with the view's
 * paint and line spacing, not from the view's own layout. For this reason initWidth must be called
 * before setCloseText.
 */
package com.norleren.castle.kidcastle.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norleren.castle.kidcastle.R;

/**
 * 可展开的简介：超过三行时收起为三行并以“…展开”结尾，点击展开全文，再点收起。
 * The lines are measured with the width given to initWidth, so the text can be set before the
 * view has been laid out.
 */
public class ExpandTextView extends TextView {
    private static final int CLOSE_MAX_LINES = 3;
    private int initWidth;
    private CharSequence originText = "";
    private boolean expanded;
    //全文超过三行时才可以展开
    private boolean canExpand;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks change nothing when the whole text fits in three lines.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canExpand) {
                    expanded = !expanded;
                    show();
                }
            }
        });
    }

    /**
     * 显示文字的宽度，单位像素
     */
    public void initWidth(int width) {
        initWidth = width;
    }

    /**
     * Sets the text and shows it collapsed.
     */
    public void setCloseText(CharSequence text) {
        originText = text == null ? "" : text;
        expanded = false;
        // canExpand is worked out only here, so a later initWidth call does not change it until
        // setCloseText runs again.
        canExpand = lineCount(originText) > CLOSE_MAX_LINES;
        show();
    }

    private void show() {
        if (!canExpand) {
            setText(originText);
        } else if (expanded) {
            // Expanded: the full text, then a space and the close label, coloured by withLabel.
            setText(withLabel(originText, " " + getResources().getString(R.string.expand_text_close)));
        } else {
            String label = "…" + getResources().getString(R.string.expand_text_open);
            Layout layout = makeLayout(originText);
            // cut starts as the text up to the end of the third line (index 2). For example, if
            // that line ends at character 58, cut holds the first 58 characters.
            CharSequence cut = originText.subSequence(0, layout.getLineEnd(CLOSE_MAX_LINES - 1));
            //去掉字符直到“…展开”也能放进三行
            while (cut.length() > 0 && lineCount(cut + label) > CLOSE_MAX_LINES) {
                // One character is removed per pass, and each pass builds a new layout; the loop
                // stops at an empty string even if the label alone is longer than three lines.
                cut = cut.subSequence(0, cut.length() - 1);
            }
            setText(withLabel(cut, label));
        }
    }

    private CharSequence withLabel(CharSequence text, String label) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = builder.length();
        builder.append(label);
        // Only the appended label is coloured; EXCLUSIVE_EXCLUSIVE keeps the span from growing
        // over text inserted at either end.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#42b3ef")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private int lineCount(CharSequence text) {
        return makeLayout(text).getLineCount();
    }

    private Layout makeLayout(CharSequence text) {
        // Uses the same paint and spacing as the view, with includepad false, so these counts
        // follow what the view draws at that width.
        return new StaticLayout(text, getPaint(), initWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }
}
