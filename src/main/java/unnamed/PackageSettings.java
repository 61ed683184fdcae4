/*
 * Pairs a package name with a Setting and converts the pair to and from JSON under the keys
 * "package" and "settings".
 */
package unnamed;

import com.calldorado.ui.settings.data_models.Setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageSettings implements Serializable {
    

    private String          packageName       = "";
    private Setting setting           = null;

    public String getPackageName() {
        return packageName;
    }

    public static PackageSettings fromJson(JSONObject json) {

        // Defaults survive any missing key: packageName stays "" and setting stays null. A failure
        // reading one key does not stop the other.
        PackageSettings result = new PackageSettings();

        try {
            result.packageName = json.getString("package");
        } catch (JSONException e) {
        }

        try {
            result.setting = Setting.createSetting(json.getJSONArray("settings"));
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * Returns null for null input. A null name or setting is left out rather than written, and the
     * setting goes through Setting.toJson, mirroring createSetting in fromJson.
     */
    public static JSONObject toJson(PackageSettings packageSettings) {
        if (packageSettings == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            if (packageSettings.getPackageName() != null) {
                json.put("package", packageSettings.getPackageName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (packageSettings.getSetting() != null) {
                json.put("settings", Setting.toJson(packageSettings.getSetting()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public Setting getSetting() {
        return setting;
    }
}
