package com.dorrora.quicklogin.emailonline.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Compound view built from getLayoutResource(): the layout is inflated into this view, the
 * subclass's ButterKnife fields are bound, then readAttributes and bindContent run, all inside the
 * constructor, so the views are ready once it returns.
 */
public abstract class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context) {
        super(context);
        // Inflates into this view, so the layout's children become this view's children.
        inflate(getContext(), getLayoutResource(), this);
        // Must follow inflate, or the bound views would not exist yet.
        ButterKnife.bind(this);
        // Created from code, so there is no attribute set: the subclass reads its defaults.
        readAttributes(null);
        // Runs before the subclass constructor body and its field initializers.
        bindContent();
    }

    protected abstract void readAttributes(AttributeSet attrs);

    protected abstract void bindContent();

    protected abstract int getLayoutResource();
}
