/*
 * Lets the user type feedback and mails it, with the screenshot's path when there is one. start
 * passes the image path in the intent. onCreate shows the image or hides it, and wires submit to
 * check the text, hand it to a mail app and close. onBackPressed leaves at once only when the text
 * is blank; otherwise it shows FeedbackExitDialog, whose listener closes this page.
 */
package com.daltedex.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPBaseActivity;
import com.tool.matrix_magicring.R;

/**
 * The feedback form: the user's text, and the screenshot it is about when there is one, sent by
 * e-mail. Leaving with unsent text asks first (FeedbackExitDialog).
 */
public class FeedBackActivity extends TPBaseActivity {

    private static final String EXTRA_IMAGE_PATH = "extra_image_path";

    private EditText mContent;

    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_feedback);
        findViewById(R.id.funcbar_back).setOnClickListener(v -> onBackPressed());
        mContent = findViewById(R.id.feedback_content);
        final String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        ImageView image = findViewById(R.id.feedback_image);
        // A null or empty path hides the image view.
        if (TextUtils.isEmpty(imagePath)) {
            image.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(imagePath).into(image);
        }
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            // Trimming means text that is only spaces counts as empty and shows the prompt toast.
            String text = mContent.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showMessage(this, "请输入反馈内容");
                return;
            }
            // ACTION_SENDTO with a mailto address limits the handlers to mail apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + getString(R.string.crashlog_emailaddress)));
            intent.putExtra(Intent.EXTRA_SUBJECT, "问题反馈");
            // Only the image's path is added on a new line; the file itself is not attached.
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(imagePath) ? text : text + "\n" + imagePath);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same trim rule as submit, so spaces alone do not trigger the exit dialog.
        if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
            super.onBackPressed();
            return;
        }
        new FeedbackExitDialog(this, v -> finish()).show();
    }
}
