package com.daltedex.smartdialer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tool.matrix_magicring.R;

/**
 * The app's standard dialog: a title, a content area filled by setContentView, and up to two
 * buttons (ids positiveBtn and negativeBtn). The style is the number of buttons shown: 2 shows
 * both, 1 only the positive one, 0 none.
 */
public class TDialog extends Dialog {

    private final TextView mTitle;
    private final ViewGroup mContent;
    private final View mPositiveBtn;
    private final View mNegativeBtn;

    public TDialog(Context context, int style) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.comp_tdialog);
        mTitle = findViewById(R.id.tdialog_title);
        mContent = findViewById(R.id.tdialog_content);
        mPositiveBtn = findViewById(R.id.positiveBtn);
        mNegativeBtn = findViewById(R.id.negativeBtn);
        mPositiveBtn.setVisibility(style >= 1 ? View.VISIBLE : View.GONE);
        mNegativeBtn.setVisibility(style >= 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        mContent.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResID, mContent, true);
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setOnPositiveBtnClickListener(View.OnClickListener listener) {
        mPositiveBtn.setOnClickListener(listener);
    }

    public void setOnNegativeBtnClickListener(View.OnClickListener listener) {
        mNegativeBtn.setOnClickListener(listener);
    }
}
