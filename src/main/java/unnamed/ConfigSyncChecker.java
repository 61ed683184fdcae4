/*
 * Runs startup checks that process any available server settings, construct DevicePermissionData,
 * and then call UpgradeUtil.b when two stored configuration values disagree. checkForSend first
 * compares k().V0() with k().r1(). Only if those match does it compare k().Z1() with the data list
 * of a().d(), and a mismatch at either step passes the given message to triggerUpgrade.
 */
package unnamed;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.util.UpgradeUtil;

public class ConfigSyncChecker {

    private static final String TAG = "eWi";

    public void runStartupChecks(Context context) {
        // A null result skips only the processor; the permission step and checkForSend still run.
        ServerSettings serverSettings = CalldoradoApplication.K(context).p().a().l();

        if (serverSettings != null) {
            new ServerSettingsProcessor().process(context, serverSettings);
        }

        new DevicePermissionData(context, TAG);
        checkForSend(context, "protection");
    }


    public void checkForSend(Context context, String closeMessage) {
        Configs cfg = CalldoradoApplication.K(context).p();

        AppLogger.e(TAG, "checkForSend cfg.getSSTID(): " + cfg.k().V0() + ", cfg.getCSTID(): " + cfg.k().r1() + ", cfg.getSCLID(): " + cfg.k().Z1());

        if (cfg.k().V0() != cfg.k().r1()) {
            AppLogger.e(TAG, "checkForSend server settings != client settings");
            triggerUpgrade(context, closeMessage);
        } else if (cfg.a().d() != null && cfg.k().Z1() != cfg.a().d().getDataList()) {
            AppLogger.e(TAG, "checkForSend server changelist != client changelist");
            triggerUpgrade(context, closeMessage);
        }
    }

    public void triggerUpgrade(Context context, String closeMessage) {
        UpgradeUtil.b(context, closeMessage);
    }
}
