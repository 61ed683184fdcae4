// Stand-in for HTextView's TyperTextView (the library can't be had here): types the text it is given one
// character every 100 ms, then calls its animation listener. `h(text)` is animateText (the obfuscated name).
package com.hanks.htextview.typer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class TyperTextView extends HTextView {

    private static final long TYPER_SPEED_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable typeNext = this::typeNext;
    private CharSequence target = "";
    private int shown;

    public TyperTextView(Context context) {
        super(context);
    }

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TyperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** animateText: starts typing the text from the first character, replacing any running animation. */
    public void h(CharSequence text) {
        handler.removeCallbacks(typeNext);
        target = text == null ? "" : text;
        shown = 0;
        setText("");
        handler.post(typeNext);
    }

    private void typeNext() {
        if (shown < target.length()) {
            shown++;
            setText(target.subSequence(0, shown));
            handler.postDelayed(typeNext, TYPER_SPEED_MS);
        } else if (animationListener != null) {
            animationListener.onAnimationEnd(this);
        }
    }
}
