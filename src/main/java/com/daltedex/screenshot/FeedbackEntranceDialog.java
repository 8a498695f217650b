/*
 * An Activity shown as a small floating window that previews a picture and offers to close or to
 * go to feedback. start puts the picture path into the intent under IMAGE_PATH. onCreate loads
 * that same extra into the image view with Glide and wires the close and feedback buttons to the
 * two listener classes. It then shrinks the window to its content, padded and pinned to the right
 * edge at mid-height.
 */
package com.daltedex.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.daltedex.lottery.R;
import com.game.baseutil.DimenUtil;
import com.tool.matrix_magicring.StringResolver;

public class FeedbackEntranceDialog extends Activity {

    /**
     * Key that start uses to write the path and that onCreate and the feedback listener use to
     * read it back, so all three must see the same value.
     */
    public static String IMAGE_PATH = StringResolver.resolve("");

    public static void start(Context context, String picPath) {
        Intent intent = new Intent(context, FeedbackEntranceDialog.class);
        intent.putExtra(IMAGE_PATH, picPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback_entrace);

        findViewById(R.id.close).setOnClickListener(new FeedbackEntranceDialog$1(this));

        findViewById(R.id.btn_goto_feedback).setOnClickListener(new FeedbackEntranceDialog$2(this));

        ImageView imagePic = findViewById(R.id.image_pic);
        Glide.with(this).load(getIntent().getStringExtra(IMAGE_PATH)).into(imagePic);

        // WRAP_CONTENT in both directions plus 10 dp of decor padding keeps the activity a
        // dialog-sized panel instead of filling the screen.
        Window window = getWindow();
        window.getDecorView().setPadding(DimenUtil.dpToPx(10), DimenUtil.dpToPx(10),
                DimenUtil.dpToPx(10), DimenUtil.dpToPx(10));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        window.setAttributes(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        com.bytedance.applog.b.a_2.a(ev);
        return super.dispatchTouchEvent(ev);
    }
}
