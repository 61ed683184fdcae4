/*
 * A model for one card row. It holds text, a numeric type and an optional key, and builds small
 * Android view trees for its icons when asked. bindIcon picks an icon source by type and passes it
 * to setLargeIcon or setLargeIconCenterSmall, each of which replaces iconLayout. setSmallIcon and
 * setFeatureIcon build their own layouts the same way. The constructors build no views, so the
 * icon getters return null until the matching build method has run with a Context. setListeners
 * only stores a ClickListener and a ListenerType, which other code reads back through the getters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.ui.views.SvgFontView;
import com.calldorado.util.CustomizationUtil;
import com.calldorado.util.ViewUtil;

public class CardListItem {
    /**
     * Holds the large-icon tree built by setLargeIcon or setLargeIconCenterSmall. It is null until
     * one of them runs and is replaced on every later call.
     */
    private FrameLayout iconLayout;

    private FrameLayout contentLayout;

    private LinearLayout container;
    private Bitmap icon;
    private String title;
    private String bodyText;
    /**
     * The numeric card type. bindIcon maps it to an icon, setLargeIcon checks it for 370, and
     * getId falls back to it when key is empty.
     */
    private int type;
    private boolean hasBanner;
    private Bitmap bannerImage;
    private int rating;

    private boolean featured;
    private String subtitle;
    private FrameLayout smallIconLayout;
    private FrameLayout featureIconLayout;
    private ClickListener clickListener;
    private ListenerType listenerType;
    private View view;
    /**
     * An optional identity string; when non-empty, its hashCode is used as the id instead of type.
     */
    private String key;

    /**
     * Sets every layout to null and rating to -1. No views exist until a build method is given a
     * Context.
     */
    public CardListItem() {
        this.iconLayout = null;
        this.contentLayout = null;
        this.container = null;
        this.rating = -1;
        this.featured = false;
        this.smallIconLayout = null;
        this.featureIconLayout = null;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a colour string it cannot read. paramInt
     * becomes the radius of all four corners. The array has eight entries because each corner
     * takes an x and a y radius.
     */
    private GradientDrawable createGradientBackground(Context paramContext, int paramInt, String paramString1, String paramString2) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor(paramString1), Color.parseColor(paramString2)});
        float f = paramInt;
        gradientDrawable.setCornerRadii(new float[]{f, f, f, f, f, f, f, f});
        return gradientDrawable;
    }

    /**
     * paramInt is either a drawable id or one of two markers. -1 builds the layout but sets it
     * GONE. -2 uses a rotated SvgFontView glyph instead of a drawable. The side length is 50, or
     * 30 for -2, passed through CustomizationUtil.c for both width and height.
     */
    private void setLargeIcon(Context paramContext, int paramInt) {
        AppLogger.debug("CardListItem", "setIconLarge() iconResource = " + paramInt);
        // Looks up resource names only for real ids, since -1 and -2 name no resource.
        if (paramInt != -1 && paramInt != -2)
            AppLogger.debug("CardListItem", "setIconLarge() iconResource = " + paramContext.getResources().getResourceEntryName(paramInt));
        try {
            View iconView;
            FrameLayout frameLayout = new FrameLayout(paramContext);
            int i = 50;
            if (paramInt == -2)
                i = 30;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CustomizationUtil.c(paramContext, i), CustomizationUtil.c(paramContext, i));
            if (paramInt == -2) {
                SvgFontView svgFontView = new SvgFontView(paramContext, R.font.f);
                iconView = svgFontView;
                svgFontView.setColor(CalldoradoApplication.K(paramContext).s().d(paramContext));
                // Reuses i as the padding size. Padding goes on the left, top and bottom but not
                // the right, and the glyph is turned 180 degrees.
                i = CustomizationUtil.c(paramContext, 7);
                frameLayout.setPadding(i, i, 0, i);
                iconView.setRotation(180.0F);
            } else {
                ImageView imageView = new ImageView(paramContext);
                imageView.setImageResource(paramInt);
                try {
                    // Type 370 tints the drawable white (-1); every other type uses the colour
                    // from s().d. A failed tint is ignored and the untinted image stays.
                    if (this.type == 370) {
                        ViewUtil.e(imageView.getDrawable(), -1);
                    } else {
                        ViewUtil.e(imageView.getDrawable(), CalldoradoApplication.K(paramContext).s().d(paramContext));
                    }
                } catch (Exception exception) {
                }
                iconView = imageView;
            }
            iconView.setLayoutParams(layoutParams);
            frameLayout.addView(iconView);
            // Assigned before the visibility check, so even the hidden -1 layout replaces the
            // previous one.
            this.iconLayout = frameLayout;
            if (paramInt == -1) {
                frameLayout.setVisibility(8);
                AppLogger.debug("CardListItem", "setIconLarge() iconResource = GONE");
            } else {
                frameLayout.setVisibility(0);
                AppLogger.debug("CardListItem", "setIconLarge() iconResource = VISIBLE");
            }
        } catch (Exception exception) {
            AppLogger.warn("CardListItem", "Failed to add icon");
            this.iconLayout.setVisibility(8);
            exception.printStackTrace();
        }
    }

    /**
     * Builds a 40-by-40 tile, both sides through CustomizationUtil.c. Its background is a diagonal
     * gradient from paramString1 to paramString2 with corner radius CustomizationUtil.a(50). A
     * white R.font.k glyph of size 40 sits centred inside with CustomizationUtil.a(5) padding on
     * each side. Unlike setLargeIcon, it sets no visibility, so the tile stays visible by default.
     */
    private void setLargeIconCenterSmall(Context paramContext, int paramInt, String paramString1, String paramString2) {
        AppLogger.debug("CardListItem", "setIconLargeCenterSmall()");
        FrameLayout frameLayout = new FrameLayout(paramContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CustomizationUtil.c(paramContext, 40), CustomizationUtil.c(paramContext, 40));
        int i = CustomizationUtil.a(5, paramContext);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams1.gravity = 17;
        SvgFontView svgFontView = new SvgFontView(paramContext, R.font.k);
        svgFontView.setTextColor(-1);
        svgFontView.setSize(40);
        svgFontView.setPadding(i, i, i, i);
        svgFontView.setGravity(17);
        GradientDrawable gradientDrawable = createGradientBackground(paramContext, CustomizationUtil.a(50, paramContext), paramString1, paramString2);
        RelativeLayout relativeLayout = new RelativeLayout(paramContext);
        layoutParams.gravity = 17;
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundDrawable(gradientDrawable);
        relativeLayout.addView(svgFontView);
        frameLayout.addView(relativeLayout, layoutParams1);
        this.iconLayout = frameLayout;
    }

    /**
     * Must run before getIconLayout returns anything for a new item. Most types take their
     * drawable from the IconResources returned by A(). Types 400 and 321 share R.drawable.K, and
     * 440 gets the gradient tile with two fixed hex colours. Any unlisted type leaves iconLayout
     * as it was.
     */
    public void bindIcon(Context paramContext) {
        IconResources iconResources = CalldoradoApplication.K(paramContext).A();
        switch (this.type) {
            case 390:
                setLargeIcon(paramContext, iconResources.iconForType390());
                break;
            case 480:
                setLargeIcon(paramContext, iconResources.iconForType480());
                break;
            case 670:
                setLargeIcon(paramContext, iconResources.iconForType670());
                break;
            case 510:
                setLargeIcon(paramContext, iconResources.iconForType510());
                break;
            case 320:
                setLargeIcon(paramContext, iconResources.iconForType320());
                break;
            case 300:
                setLargeIcon(paramContext, iconResources.iconForType300());
                break;
            case 450:
                setLargeIcon(paramContext, iconResources.iconForType450());
                break;
            case 460:
                setLargeIcon(paramContext, iconResources.iconForType460());
                break;
            case 520:
                setLargeIcon(paramContext, iconResources.iconForType520());
                break;
            case 400:
            case 321:
                setLargeIcon(paramContext, R.drawable.K);
                break;
            case 440:
                setLargeIconCenterSmall(paramContext, R.font.m, "#C5F2B5", "#5CEC27");
                break;
            case 430:
                Log.d("CardListItem", "setLargeIconLayout: SETTING IT");
                setLargeIcon(paramContext, iconResources.iconForType430());
                break;
            case 350:
                setLargeIcon(paramContext, iconResources.iconForType350());
                break;
            case 370:
                setLargeIcon(paramContext, iconResources.iconForType370());
                break;
            case 340:
                setLargeIcon(paramContext, iconResources.iconForType340());
                break;
        }
    }

    public void setListeners(ClickListener paramClickListener, ListenerType paramListenerType) {
        this.clickListener = paramClickListener;
        this.listenerType = paramListenerType;
    }

    /**
     * Two items with no key and the same type get the same id, and different keys can still
     * collide through hashCode.
     */
    public int getId() {
        if (!TextUtils.isEmpty(this.key))
            return this.key.hashCode();
        return this.type;
    }

    /**
     * Builds an opaque black (-16777216) glyph from font resource paramInt at size 30, in a
     * 30-sized box through CustomizationUtil.c. The result is stored as smallIconLayout.
     */
    public void setSmallIcon(Context paramContext, int paramInt) {
        FrameLayout frameLayout = new FrameLayout(paramContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CustomizationUtil.c(paramContext, 30), CustomizationUtil.c(paramContext, 30));
        SvgFontView svgFontView = new SvgFontView(paramContext, paramInt);
        svgFontView.setSize(30);
        svgFontView.setGravity(17);
        svgFontView.setColor(-16777216);
        frameLayout.addView(svgFontView, layoutParams);
        this.smallIconLayout = frameLayout;
    }

    /**
     * Same construction as setSmallIcon, but it writes featureIconLayout, so the two layouts can
     * be built and fetched independently.
     */
    public void setFeatureIcon(Context paramContext, int paramInt) {
        FrameLayout frameLayout = new FrameLayout(paramContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CustomizationUtil.c(paramContext, 30), CustomizationUtil.c(paramContext, 30));
        SvgFontView svgFontView = new SvgFontView(paramContext, paramInt);
        svgFontView.setSize(30);
        svgFontView.setGravity(17);
        svgFontView.setColor(-16777216);
        frameLayout.addView(svgFontView, layoutParams);
        this.featureIconLayout = frameLayout;
    }

    /**
     * Calls the no-argument constructor first, so the null layouts and the -1 rating are in place
     * before the text and type are set.
     */
    public CardListItem(String paramString1, String paramString2, int paramInt) {
        this();
        this.title = paramString1;
        this.bodyText = paramString2;
        this.type = paramInt;
    }

    public FrameLayout getIconLayout() {
        return this.iconLayout;
    }

    public String getBodyText() {
        return this.bodyText;
    }

    public void setType(int paramInt) {
        this.type = paramInt;
    }

    public void setView(View paramView) {
        this.view = paramView;
    }

    public void setBodyText(String paramString) {
        this.bodyText = paramString;
    }

    public FrameLayout getSmallIconLayout() {
        return this.smallIconLayout;
    }

    public int getType() {
        return this.type;
    }

    public FrameLayout getFeatureIconLayout() {
        return this.featureIconLayout;
    }

    public FrameLayout getContentLayout() {
        return this.contentLayout;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean isFeatured() {
        return this.featured;
    }

    public ListenerType getListenerType() {
        return this.listenerType;
    }

    /**
     * Empty here; a subclass can override it to bind its own data.
     */
    public void onBind(Context paramContext) {
    }

    @Override
    public String toString() {
        // Prints only icon, title, bodyText, type, hasBanner, bannerImage and rating. Subtitle,
        // key, featured and the listeners are left out.
        return "CardListItem{icon=" + this.icon + ", title='" + this.title + '\'' + ", bodyText='" + this.bodyText + '\'' + ", type=" + this.type + ", hasBanner=" + this.hasBanner + ", bannerImage=" + this.bannerImage + ", rating=" + this.rating + '}';
    }

    public void setSubtitle(String paramString) {
        this.subtitle = paramString;
    }

    public View getView() {
        return this.view;
    }

    public ClickListener getClickListener() {
        return this.clickListener;
    }

    public LinearLayout getContainer() {
        return this.container;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * A tag that setListeners stores next to the ClickListener. This class only stores it and
     * returns it from getListenerType.
     */
    public enum ListenerType {CARD, SMALL_ICON, LARGE_ICON, FEATURE, ALTERNATIVE}

    /**
     * Set through setListeners. This class never calls it, so whatever holds the item must fire
     * onItemClick or onItemToggle itself.
     */
    public interface ClickListener {
        void onItemClick(CardListItem param1CardListItem);

        void onItemToggle(CardListItem param1CardListItem, boolean param1Boolean);
    }
}
