/*
 * A navigation row made of an icon and a label, built on BaseCustomView, with its layout given by
 * getLayoutResource. readAttributes reads the icon resource and the title from XML attributes, and
 * bindContent places them in the bound views. Through invalidate, the row's selected state is
 * copied onto the parent layout.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.customview.BaseCustomView;

public class NavigationItem extends BaseCustomView {
    @BindView(R.id.navIcon)
    ImageView navIcon;
    @BindView(R.id.navText)
    TextView navText;
    @BindView(R.id.navParent)
    LinearLayout navParent;

    /**
     * -1 means no icon; bindContent and setNavIcon both check for it.
     */
    private int iconResId = -1;
    private String title = "";
    private final Context context;


    public NavigationItem(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // The array is recycled in finally, so it is released even if a read throws. A missing
        // title attribute leaves title null, because TypedArray.getString returns null for an
        // undefined attribute.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.R1, 0, 0);
        try {
            iconResId = ta.getResourceId(0, -1);
            title = ta.getString(1);
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void bindContent() {
        try {

            if (iconResId != -1) {
                navIcon.setImageDrawable(ContextCompat.getDrawable(context,iconResId));
            }
            navText.setText(title);
            navText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_nav_text));
            // The row starts unselected; setSelected later updates the parent through invalidate.
            navParent.setSelected(false);
        } catch (Exception e){

        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Each invalidate copies this view's selected state to navParent, so the parent's selected
        // look follows the row. setSelected calls invalidate to trigger this.
        navParent.setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    /**
     * Changes only the text shown; getTitle still returns the value that readAttributes read.
     */
    public void setTitle(String title) {
        navText.setText(title);
    }

    public void setTitle(int title) {
        navText.setText(title);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_navigation_item;
    }




    public String getTitle() {
        return title;
    }

    /**
     * A value of -1 is ignored and the current icon stays.
     */
    public void setNavIcon(int iconResId) {
        if (iconResId != -1) {
            navIcon.setImageResource(iconResId);
        }
    }
}
