/*
 * Decides whether to ask the user to let this app auto-start, and builds a non-cancelable dialog
 * whose positive action opens the phone maker's own auto-start or protected-apps screen.
 * shouldCheckAutoStart gates the prompt on four things: the brand, an installed vendor settings
 * package, two config flags, and a stored counter and timestamp. buildAutoStartDialog raises that
 * counter before it builds the dialog. Build.BRAND picks both the dialog text and which vendor
 * activity is tried. Every launch goes through startSettingsActivity, which rethrows failures so
 * the per-brand methods can swallow them or fall back to another component. The helper is a lazily
 * created singleton and holds no state of its own.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.permissions.PermissionCheckActivity;
import com.calldorado.util.CustomizationUtil;

import java.util.List;

public final class AutoStartHelper {
    private static final String TAG = "FRg";
    private static final String HUAWEI = "huawei";
    private static final String XIAOMI = "xiaomi";
    private static final String LETV = "letv";
    private static final String OPPO = "oppo";
    private static final String VIVO = "vivo";
    private static final String HONOR = "honor";
    private static final String HUAWEI_SYSTEM_MANAGER = "com.huawei.systemmanager";
    /**
     * Every vendor settings launch passes this request code to startActivityForResult, so a result
     * from any of these screens comes back under this one code.
     */
    private static final int AUTO_START_REQUEST_CODE = 154366743;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AutoStartHelper instance;

    private Dialog showAutoStartDialog(Activity activity) {
        AppLogger.debug(TAG,"requesting AutoStart permission");
        // getAutoStartMessage chooses the message by brand, and the button text comes from
        // AutoStartMessages. The dialog's actions are the two anonymous callbacks below.
        Dialog dialog = CustomizationUtil.f(activity, null,
                getAutoStartMessage(activity), AutoStartMessages.getInstance(activity).okButtonText, null,
                new CustomizationUtil.MaterialDialogListener() {
                    @Override
                    public void a(Dialog dialog) {
                        // Dismisses first, then hands control back to the hosting activity's x0().
                        // Because of the cast, the dialog must be built on a
                        // PermissionCheckActivity, otherwise this callback throws
                        // ClassCastException.
                        AppLogger.debug(TAG,"callback no on delete info dialog  = cancel");
                        dialog.dismiss();
                        ((PermissionCheckActivity)activity).x0();
                    }

                    @Override
                    public void b(Dialog dialog) {
                        // Launches the brand's settings screen before dismissing. A failed vendor
                        // launch is caught inside the per-brand method, so it does not stop the
                        // dismiss on the next line.
                        openAutoStartSettings(activity);
                        dialog.dismiss();
                    }
                });

        // Non-cancelable, so back presses and outside touches do not dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists.
     * The second check inside the lock stops two threads that both saw null from each creating
     * one. Only the first call's context reaches the constructor.
     */
    public static AutoStartHelper getInstance(Context context) {

        if (instance == null) {
            synchronized (AutoStartHelper.class) {
                if (instance == null) {
                    instance = new AutoStartHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Targets the same ProtectActivity as openHuaweiAutoStart but is used for the honor brand. It
     * does nothing when the Huawei system manager package is absent, and only prints a launch
     * failure.
     */
    private void openHuaweiProtect(Activity activity) {
        if(isPackageInstalled(activity, HUAWEI_SYSTEM_MANAGER)){
            try{
                startSettingsActivity(activity, HUAWEI_SYSTEM_MANAGER,"com.huawei.systemmanager.optimize.process.ProtectActivity");
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an explicit intent for the given package and activity class. The exception is printed
     * and rethrown so the caller decides what to do: single-target callers swallow it, while the
     * Oppo and Vivo methods use it to move on to their next component.
     */
    private void startSettingsActivity(Activity activity, String packagePath, String className){
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packagePath, className));
            activity.startActivityForResult(intent, AUTO_START_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Each call fetches the full installed-application list again and scans it, comparing package
     * names exactly and returning at the first match.
     */
    private static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> installedApp = pm.getInstalledApplications(0);
        for (ApplicationInfo appInfo : installedApp) {
            if (appInfo.packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Launches the MIUI auto-start management activity only when com.miui.securitycenter is
     * installed. A failure is logged, not rethrown.
     */
    private void openXiaomiAutoStart(Activity activity){
        if(isPackageInstalled(activity, "com.miui.securitycenter")){
            try {
                startSettingsActivity(activity,"com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } catch (Exception e) {
                AppLogger.debug(TAG, "autoStartXiaomi: " + e);
            }
        }
    }

    private void openAutoStartSettings(Activity activity) {

        String version = Build.VERSION.RELEASE;
        AppLogger.debug(TAG, "getAutoStartPermission: " + version);

        double osVersion;
        // Takes the first two characters of the release as a number. So "6.0" becomes "6." = 6.0
        // and "11" becomes 11.0, while a one-character release such as "8" is parsed whole. A
        // non-numeric release there makes parseDouble throw out of this method.
        if (version.length() > 1){
            osVersion = Double.parseDouble(version.substring(0, 2));
        } else {
            osVersion = Double.parseDouble(version);
        }

        // The brand is lowercased before matching, so "HUAWEI" and "Huawei" both reach the huawei
        // case. Brands outside the six cases open nothing. Huawei and honor act only below 7.0,
        // mirroring the < 7 test in isAutoStartManufacturer.
        switch (Build.BRAND.toLowerCase()) {
            case HUAWEI:
                if (osVersion < 7.0) {
                    openHuaweiAutoStart(activity);
                }
                break;
            case XIAOMI:
                openXiaomiAutoStart(activity);
                break;
            case LETV:
                openLetvAutoStart(activity);
                break;
            case OPPO:
                openOppoAutoStart(activity);
                break;
            case VIVO:
                openVivoAutoStart(activity);
                break;
            case HONOR:
                if (osVersion < 7.0) {
                    openHuaweiProtect(activity);
                }
                break;
        }
    }

    /**
     * Tries three activities in order, each only after the previous one threw: the ColorOS startup
     * list, the com.oppo.safe list, then a second ColorOS path. The last failure is only printed.
     * Entry needs only one of the two packages, so an early attempt may target an absent package
     * and simply fall through to the next.
     */
    private void openOppoAutoStart(Activity activity){
        if (isPackageInstalled(activity, "com.coloros.safecenter") || isPackageInstalled(activity, "com.oppo.safe")) {
            try {
                startSettingsActivity(activity,"com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            }
            catch (Exception e) {
                e.printStackTrace();
                try {
                    startSettingsActivity(activity,"com.oppo.safe",
                            "com.oppo.safe.permission.startup.StartupAppListActivity");
                }
                catch (Exception ee) {
                    ee.printStackTrace();
                    try {
                        startSettingsActivity(activity,"com.coloros.safecenter",
                                "com.coloros.safecenter.startupapp.StartupAppListActivity");
                    }
                    catch (Exception eee) {
                        eee.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reached only for brand huawei below 7.0. It opens ProtectActivity when the system manager is
     * installed and logs any failure instead of printing it.
     */
    private void openHuaweiAutoStart(Activity activity){
        if (isPackageInstalled(activity, HUAWEI_SYSTEM_MANAGER)) {
            try {
                startSettingsActivity(activity, HUAWEI_SYSTEM_MANAGER,
                        "com.huawei.systemmanager.optimize.process.ProtectActivity");
            } catch (Exception e) {
                AppLogger.debug(TAG, "autoStartHuawei: " + e);
            }
        }
    }

    /**
     * Returns true only when the lowercased brand is one of the six names and that brand's
     * settings package is installed. Huawei and honor also need the leading release digit below 7.
     * Only the first character of the release is parsed, so "6.0" gives 6; a non-digit there
     * throws, and the catch turns any exception into false.
     */
    public static boolean isAutoStartManufacturer(Context context) {
        try {
            String manufacturer = Build.BRAND.toLowerCase();
            String version = Build.VERSION.RELEASE.substring(0, 1);
            int androidVersion = Integer.valueOf(version);
            AppLogger.debug(TAG, "Android version: " + androidVersion);
            if ((manufacturer.equals(LETV) && isPackageInstalled(context, "com.letv.android.letvsafe"))
                    || (manufacturer.equals(OPPO) && isPackageInstalled(context,  "com.coloros.safecenter"))
                    || (manufacturer.equals(VIVO) && (isPackageInstalled(context, "com.iqoo.secure")))
                    || (manufacturer.equals(XIAOMI) && (isPackageInstalled(context, "com.miui.securitycenter")))
                    || (manufacturer.equals(HONOR) && (isPackageInstalled(context, HUAWEI_SYSTEM_MANAGER) && androidVersion < 7))
                    || (manufacturer.equals(HUAWEI) && (isPackageInstalled(context, HUAWEI_SYSTEM_MANAGER) && androidVersion < 7))
            ) {

                return true;
            }
        } catch (Exception e){
            AppLogger.debug(TAG,"isAutoStartManufacture: " + e);
        }

        return false;
    }

    /**
     * Opens the LeTV autoboot manager when com.letv.android.letvsafe is installed. Failures are
     * printed and swallowed.
     */
    private void openLetvAutoStart(Activity activity){
        if(isPackageInstalled(activity, "com.letv.android.letvsafe")) {
            try{
                startSettingsActivity(activity,"com.letv.android.letvsafe","com.letv.android.letvsafe.AutobootManageActivity");
            }catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Both true outcomes require isAutoStartManufacturer and the config flags J() and O(). Any
     * exception gives false, including a null from A() reaching compareTo below.
     */
    public static boolean shouldCheckAutoStart(Context context) {

        try {

            Configs configs = CalldoradoApplication.K(context).p();

            if (isAutoStartManufacturer(context)
                    && configs.g().J()
                    && configs.h().O()) {
                AppLogger.info(TAG, "shouldCheckAutoStart: Last call "
                        + "detected " + (System.currentTimeMillis() - configs.g().K())
                        + "milli seconds ago");
                // buildAutoStartDialog reads this value the same way and passes it back one higher
                // through h().
                int times = configs.g().E();
                if (times == 0) {
                    // On the first prompt the current time is stored through i() before returning
                    // true.
                    configs.g().i(System.currentTimeMillis());
                    AppLogger.info(TAG, "shouldCheckAutoStart: We should show autostart activity on first time");
                    return true;
                } else if (times < 5
                        && System.currentTimeMillis() - configs.g()
                        .K() > 172800000
                        && configs.h()
                        .w()
                        && "0".compareTo(configs.h().A()) != 0) {
                    // Reached when times is 1 to 4, more than 172800000 ms (48 hours) have passed
                    // since the time read through K(), w() is true and A() is not "0". From times
                    // 5 onward only the false branch remains.
                    AppLogger.info(TAG, "shouldCheckAutoStart: We should show autostart activity on timeout");
                    return true;
                } else {
                    AppLogger.info(TAG, "shouldCheckAutoStart: We should NOT show autostart activity2");
                    return false;
                }
            } else {

                // Each condition is printed negated, so true marks a reason for refusing. The
                // READ_PHONE_STATE term is only logged and plays no part in the decision.
                AppLogger.info(TAG, "shouldCheckAutoStart: We should NOT show autostart activity1: "
                        + (!isAutoStartManufacturer(context)) + ", "
                        + (!configs.g().J()) + ", "
                        + (!configs.h().O()) + ", "
                        + (!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)));
                return false;
            }
        } catch (Exception e){

        }

        // Reached only after an exception was swallowed above.
        return false;
    }

    /**
     * Same three-step fallback as openOppoAutoStart: first the iQOO whitelist activity, then the
     * Vivo permission manager's background start-up screen, then another iQOO path.
     */
    private void openVivoAutoStart(Activity activity){
        if (isPackageInstalled(activity, "com.iqoo.secure") || isPackageInstalled(activity, "com.vivo.permissionmanager")) {
            try {
                startSettingsActivity(activity,"com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    startSettingsActivity(activity,"com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                } catch (Exception ee) {
                    ee.printStackTrace();
                    try {
                        startSettingsActivity(activity,"com.iqoo.secure",
                                "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                    } catch (Exception eee) {
                        eee.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Huawei and honor share one text; xiaomi, vivo and every other brand share xiaomiVivoMessage.
     * If loading the messages throws, the English text at the end is returned instead.
     */
    private String getAutoStartMessage(Activity activity){
        try {
            switch (Build.BRAND.toLowerCase()) {
                case HUAWEI:
                case HONOR:
                    return AutoStartMessages
                            .getInstance(activity).huaweiHonorMessage;
                case XIAOMI:
                    return AutoStartMessages
                            .getInstance(activity).xiaomiVivoMessage;
                case LETV:
                    return AutoStartMessages
                            .getInstance(activity).letvMessage;
                case OPPO:
                    return AutoStartMessages
                            .getInstance(activity).oppoMessage;
                case VIVO:
                    return AutoStartMessages
                            .getInstance(activity).xiaomiVivoMessage;

                default:
                    return AutoStartMessages
                            .getInstance(activity).xiaomiVivoMessage;

            }
        } catch (Exception e){

        }
        return "One last thing! Please "
                + "scroll down to this app and enable \u201cAutostart\u201d in "
                + "settings, for the app to run perfectly.";
    }

    /**
     * Raises the counter that shouldCheckAutoStart reads as times before the dialog exists, so the
     * count grows even if building then fails. Returns null when anything throws, so callers must
     * check the result before showing it.
     */
    public Dialog buildAutoStartDialog(Activity activity) {
        Dialog dialog = null;
        try {
            Configs configs = CalldoradoApplication.K(activity).p();
            int times = configs.g().E();
            configs.g().h(times + 1);

             dialog = showAutoStartDialog(activity);
        } catch (Exception e){
            AppLogger.debug(TAG, "buildCorrectNeedAutoStartPermissionDialog: "  + e);
        }
        return dialog;
    }

  /**
   * Private, so instances come only from getInstance. The context is not kept.
   */
  private AutoStartHelper(Context ctx) {}

}
