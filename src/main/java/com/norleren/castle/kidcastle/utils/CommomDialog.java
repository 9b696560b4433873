/*
 * A Dialog that shows a message passed to its constructor with confirm and cancel buttons. Every
 * button click goes to one OnCloseListener along with a flag. The content and listener are stored
 * by the constructor and read later in onCreate and onClick.
 */
package com.norleren.castle.kidcastle.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norleren.castle.kidcastle.R;

/**
 * 通用确认对话框：显示一段提示文字，带确定和取消两个按钮。
 * Both buttons report to the listener, which dismisses the dialog itself.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String content;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the three ids used below; a missing one makes findViewById
        // return null and the next call throw.
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.tvCommomDialogContent)).setText(content);
        findViewById(R.id.tvCommomDialogConfirm).setOnClickListener(this);
        findViewById(R.id.tvCommomDialogCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener the buttons do nothing, and the dialog stays open until closed some
        // other way.
        if (listener != null) {
            // Any id other than the confirm button counts as cancel, so the cancel button gives
            // false.
            listener.onClick(this, v.getId() == R.id.tvCommomDialogConfirm);
        }
    }

    public interface OnCloseListener {
        /**
         * confirm is true for the confirm button and false for cancel.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
