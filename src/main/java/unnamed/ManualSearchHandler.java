/*
 * A singleton that relays the outcome of a manual number search to a CDOSearchProcessListener. It
 * can also open CallerIdActivity with the searched number. Callers set the listener, number and
 * start flag, then report notifySearchSent followed by onSearchSuccess or onSearchFailed. Without
 * a listener, none of the callbacks reach it and no activity starts. Both outcome methods still
 * reset the flag written through k().Q.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.search.manual_search.CDOSearchProcessListener;
import com.calldorado.ui.aftercall.CallerIdActivity;

public class ManualSearchHandler {
    private static final String TAG = "pdb";

    private static ManualSearchHandler instance;

    private Configs configs;

    private Context context;

    private CDOSearchProcessListener listener;

    /**
     * Read when the activity intent is built, so it must be set before the result callback
     * arrives.
     */
    private String searchNumber;

    /**
     * Defaults to true. Because the singleton is reused, the last value set carries over to later
     * searches.
     */
    private boolean shouldStartActivity = true;

    /**
     * Keeps the first caller's context, which is later used to start the activity.
     */
    private ManualSearchHandler(Context paramContext) {
        this.context = paramContext;
        this.configs = CalldoradoApplication.K(paramContext).p();
    }

    public static ManualSearchHandler getInstance(Context paramContext) {
        if (instance == null)
            synchronized (ManualSearchHandler.class) {
                if (instance == null)
                    instance = new ManualSearchHandler(paramContext);
            }
        return instance;
    }

    /**
     * Fills the intent extras with the source, manual-search markers and searchNumber. It starts
     * the activity only when O().q() is 0. An IllegalArgumentException from startActivity is
     * printed and swallowed.
     */
    private void startCallerIdActivity() {
        AppLogger.info(TAG, "Starting activity after manual search");
        Intent intent = new Intent(this.context, CallerIdActivity.class);
        intent.putExtra("from", "SearchManager");
        intent.putExtra("manualSearch", true);
        intent.putExtra("searchNumber", this.searchNumber);
        intent.putExtra("triggerAcFromHost", true);
        intent.setFlags(343932932);
        if (CalldoradoApplication.K(this.context.getApplicationContext())
                .O().q() == 0)
            try {
                AppLogger.debug(TAG, "Starting calleridactivity");
                this.context.startActivity(intent);
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        else
            AppLogger.debug(TAG, "Skipping start of activity");
    }

    /**
     * Does nothing without a listener. With one, it also calls CalldoradoApplication.h with
     * "SEARCH_INTENT" unless b().Q() is 3.
     */
    public void notifySearchSent() {
        if (this.listener != null) {
            this.listener.onSearchSent();
            if (CalldoradoApplication.K(this.context).p().b().Q() != 3)
                CalldoradoApplication.h(this.context, "SEARCH_INTENT");
        }
    }

    /**
     * Opens the activity only for "ERROR_SERVER_NO_RESULT" with the start flag on; other errors
     * are only passed to the listener. A null message with a listener set throws at equals, after
     * the listener has already been called.
     */
    public void onSearchFailed(String paramString) {
        if (this.listener != null) {
            this.listener.onSearchFailed(paramString);
            if (paramString.equals("ERROR_SERVER_NO_RESULT") && this.shouldStartActivity)
                startCallerIdActivity();
        }
        // Runs whether or not a listener is set.
        this.configs.k().Q(false);
        AppLogger.warn(TAG, "onSearchFailed - bypassing set to false " + paramString);
    }

    /**
     * paramBoolean goes only to the listener. The activity opens on any success when a listener is
     * set and the start flag is on.
     */
    public void onSearchSuccess(boolean paramBoolean) {
        if (this.listener != null) {
            this.listener.onSearchSuccess(paramBoolean);
            if (this.shouldStartActivity)
                startCallerIdActivity();
        }
        this.configs.k().Q(false);
        AppLogger.debug(TAG, "onSearchSuccess - bypassing set to false");
    }

    public void setSearchProcessListener(CDOSearchProcessListener paramCDOSearchProcessListener) {
        this.listener = paramCDOSearchProcessListener;
    }

    public void setSearchNumber(String paramString) {
        this.searchNumber = paramString;
    }

    public void setShouldStartActivity(boolean paramBoolean) {
        this.shouldStartActivity = paramBoolean;
    }
}
