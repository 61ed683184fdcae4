/*
 * Abstract base for ad loaders. Subclasses supply load, canShow, show and isReady. The base holds
 * what they share: the ad container, context, ad profile and format, the listener and callback set
 * through the setters, and the loaded flag that isLoaded reports. sendStats sends stats tagged
 * with the current profile.
 */
package unnamed;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.AdContainer;
import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.configs.Configs;
import com.calldorado.stats.StatsReceiver;

public abstract class BaseAdLoader {
    protected AdContainer adContainer;

    protected Context context;

    protected AdProfileModel adProfile;

    protected AdFormat adFormat;

    protected AdLoaderListener listener;

    protected AdCallback2 callback;

    /**
     * Starts false and is never set here, so isLoaded stays false until a subclass assigns it.
     */
    protected boolean loaded = false;

    protected CalldoradoApplication application = CalldoradoApplication.K(this.context);

    /**
     * Field initializers run in declaration order, so this line relies on application from the
     * line above already being assigned.
     */
    protected Configs configs = this.application.p();

    public void setListener(AdLoaderListener paramAdLoaderListener) {
        this.listener = paramAdLoaderListener;
    }

    public abstract void load(Context paramContext);

    /**
     * Passes the four strings to StatsReceiver.c together with whatever adProfile holds at call
     * time.
     */
    protected void sendStats(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4) {
        StatsReceiver.c(paramContext, this.adProfile, paramString1, paramString2, paramString3, paramString4);
    }

    public void setCallback(AdCallback2 paramAdCallback2) {
        this.callback = paramAdCallback2;
    }

    public abstract boolean canShow();

    public abstract void show();

    public abstract boolean isReady();

    public boolean isLoaded() {
        return this.loaded;
    }

    public void onDestroy() {
    }
}
