/*
 * Global-layout listener that, on the first layout after construction, positions a window's layout
 * parameters, sets their animation and attaches a touch listener, then unregisters itself. The
 * constructor only stores what it is given. onGlobalLayout does the work once, guarded by
 * needsLayout, and removes itself from the supplied ViewTreeObserver if that observer is still
 * alive.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.ui.wic.WICController;
import com.calldorado.ui.wic.WicLayoutBase;

public class WicTreeObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String   TAG    = "dAS";
    private WindowManager.LayoutParams layoutParams;
    private final GestureDetector gestureDetector;
    private Context              context;
    private WindowManager        windowManager;
    private ConstraintLayout     layout;
    private WicLayoutBase        wicLayout;
    private WICController        wicController;
    private boolean              needsLayout;
    private ViewTreeObserver     treeObserver;

    public WicTreeObserver(Context context, GestureDetector gestureDetector, WindowManager windowManager, WindowManager.LayoutParams layoutParams, ConstraintLayout layout, WicLayoutBase wicLayout, WICController wicController, boolean needsLayout, ViewTreeObserver treeObserver) {
        AppLogger.e(TAG, "WICTreeObserver()");
        this.context        = context;
        this.gestureDetector = gestureDetector;
        this.windowManager  = windowManager;
        this.layoutParams   = layoutParams;
        this.layout         = layout;
        this.wicLayout      = wicLayout;
        this.wicController  = wicController;
        this.needsLayout    = needsLayout;
        this.treeObserver   = treeObserver;
    }

    @Override
    public void onGlobalLayout() {
        AppLogger.e(TAG, "onGlobalLayout()");
        // needsLayout is cleared first, so later layout passes do nothing even if the removal
        // below cannot happen because the observer is no longer alive.
        if(this.layout != null && this.needsLayout) {
            needsLayout = false;
            Configs cfg = CalldoradoApplication.K(context.getApplicationContext()).p();

            AppLogger.e(TAG, "isCfgWindowLastLocationSetFromWIC() = " + cfg.l().f());
            // The keyguard state is only logged and does not affect the layout.
            KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            AppLogger.e(TAG, "isPhoneLocked " + myKM.inKeyguardRestrictedInputMode());

            // With END and CENTER_VERTICAL gravity, y is an offset from the vertical centre, so 0
            // centres the window on the end edge. When cfg.l().X() is false, the value from
            // cfg.l().D() replaces it.
            this.layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            this.layoutParams.y = 0;

            if (!cfg.l().X()) {
                this.layoutParams.y = (cfg.l().D());
            }

            AppLogger.e(TAG, "wic start lp.y = " + this.layoutParams.y + ", lp.x = " + this.layoutParams.x + ", cfg.isFirstTimeWic()=" + cfg.l().X());
            this.layoutParams.windowAnimations = android.R.style.Animation_Translucent;
            wicController.t();
            if (wicController.h() != null) {
                layout.setOnTouchListener(new com.calldorado.ui.wic.pGh(context, true, gestureDetector, windowManager, null, layoutParams, layout));
            }
        }

        // Checking isAlive first avoids the IllegalStateException a dead ViewTreeObserver throws
        // on removal. This step runs even when needsLayout was already false.
        if(treeObserver != null && treeObserver.isAlive()) {
            treeObserver.removeOnGlobalLayoutListener(this);
        }
    }
}
