/*
 * A process-wide singleton that owns a list of InterstitialLoader objects looked up by string key.
 * loadInterstitial bumps a counter in the config, replaces any loader with the same key, and
 * starts loading the new one. getLoader and checkForExitInterstitial read that list.
 * shouldShowInterstitials is a static gate that checks premium and opt-in flags before any
 * interstitial is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;

import java.util.Iterator;

public class InterstitialController {
    private static final String TAG = "qzI";
    private static InterstitialController instance;

    private CalldoradoApplication application;

    private Context context;

    private InterstitialList interstitials;

    /**
     * Keeps the given context for new loaders but gets the application object from the application
     * context. setContext can later change the context that new loaders receive.
     */
    private InterstitialController(Context context) {
        this.context = context;
        this.application = CalldoradoApplication.K(context.getApplicationContext());
        this.interstitials = new InterstitialList();
    }

    /**
     * Double-checked locking creates one instance. Only the first caller's context is used, and
     * later contexts passed here are ignored.
     */
    public static InterstitialController getInstance(Context paramContext) {
        if (instance == null)
            synchronized (InterstitialController.class) {
                if (instance == null) {
                    instance = new InterstitialController(paramContext);
                    AppLogger.debug(TAG, "Creating new interstitial controller singleton");
                }
            }
        return instance;
    }

    /**
     * Looks the loader up and only logs whether it is loaded; nothing is shown from here.
     */
    public static void checkForExitInterstitial(Activity paramActivity, String paramString) {
        InterstitialList interstitialList = getInstance(paramActivity).getList();
        if (interstitialList != null && interstitialList.getLoader(paramString) != null) {
            AppLogger.debug(TAG, "Getting loader from list");
            InterstitialLoader interstitialLoader = interstitialList.getLoader(paramString);
            if (interstitialLoader != null)
                AppLogger.debug(TAG, "checkForExitInterstitial loaded = " + interstitialLoader.isLoaded());
        }
    }

    /**
     * Returns false when b().m() is false, which the log treats as premium. It also returns false
     * when the chosen opt-in flag is false. Otherwise it returns true.
     */
    public static boolean shouldShowInterstitials(Context paramContext, boolean paramBoolean) {
        CalldoradoApplication calldoradoApplication = CalldoradoApplication.K(paramContext);
        if (!calldoradoApplication.p().b().m()) {
            AppLogger.warn(TAG, "User is premium, not showing interstitials");
            return false;
        }
        // When N() is true, the opt-in flag is h().b0(); otherwise it is h().O().
        if (!calldoradoApplication.N() ? !calldoradoApplication.p().h().O() : !calldoradoApplication.p().h().b0()) {
            AppLogger.warn(TAG, "Opt-in not accepted, not showing interstitials");
            return false;
        }
        return true;
    }

    /**
     * Returns null for an empty key or an empty list. The loop does not stop at a match, so if
     * several loaders share a key, the last one in the list wins.
     */
    public InterstitialLoader getLoader(String paramString) {
        InterstitialLoader interstitialLoader = null;
        if (!TextUtils.isEmpty(paramString) && !this.interstitials.isEmpty()) {
            Iterator<InterstitialLoader> iterator = this.interstitials.iterator();
            while (iterator.hasNext()) {
                InterstitialLoader interstitialLoader1 = (InterstitialLoader) iterator.next();
                if (paramString.equals(interstitialLoader1.getKey()))
                    interstitialLoader = interstitialLoader1;
            }
        }
        return interstitialLoader;
    }

    public void clear() {
        if (this.interstitials != null)
            this.interstitials.clear();
    }

    public void loadInterstitial(String paramString, InterstitialListener paramInterstitialListener) {
        // Increments a counter in config d() by reading J() and writing J()+1 through g; for
        // example, 4 becomes 5. This runs on every call, before the load starts.
        this.application.p().d().g(this.application.p().d().J() + 1);
        // Removing the old loader first keeps at most one loader per key when loaders are added
        // through this method.
        this.interstitials.removeByKey(paramString);
        InterstitialLoader interstitialLoader = new InterstitialLoader(this.context, paramString, paramInterstitialListener);
        this.interstitials.add(interstitialLoader);
        // The loader is added before load is called, so getLoader can already find it while it is
        // still loading.
        interstitialLoader.load();
    }

    /**
     * Returns the controller's own list object, so changes made through it affect the controller.
     */
    public InterstitialList getList() {
        if (this.interstitials != null) {
            String str = TAG;
            AppLogger.debug(str, "interstitial list size = " + this.interstitials.size());
        } else {
            AppLogger.error(TAG, "interstitial list is null");
        }
        return this.interstitials;
    }

    public void setContext(Context paramContext) {
        this.context = paramContext;
    }
}
