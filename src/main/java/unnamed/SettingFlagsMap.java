/*
 * Stores setting flags as a map from Integer flag id to the flag's value, with id -1 as a
 * placeholder that is kept only while no other flag is present. putFlag and removeFlag enforce
 * that placeholder rule, but fromJsonArray fills the map with plain put calls. The JSON and string
 * forms rebuild each flag from its key through SettingFlag.fromId and ignore the stored values.
 */
package unnamed;

import com.calldorado.ui.settings.data_models.SettingFlag;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFlagsMap extends HashMap implements Serializable {
    private final static String TAG = "LX7";

    public JSONArray toJsonArray() {
        final JSONArray array = new JSONArray();
        for (Object key : this.keySet()) {
            // Keys must be Integers or the cast throws; the order follows HashMap iteration, not
            // insertion order.
            array.put(SettingFlag.fromId((Integer) key).toJson());
        }
        return array;
    }

    public SettingFlag getPrimaryFlag() {
        SettingFlag f = null;
        // Checks ids in the fixed priority 2, 1, 0, 3, 4 and falls back to -1, building a new flag
        // from the chosen id; for keys {0, 4} the result is flag 0.
        if (containsKey(2)) f = new SettingFlag(2);
        else if (containsKey(1)) f = new SettingFlag(1);
        else if (containsKey(0)) f = new SettingFlag(0);
        else if (containsKey(3)) f = new SettingFlag(3);
        else if (containsKey(4)) f = new SettingFlag(4);
        else f = new SettingFlag(-1);

        return f;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SettingFlagsMap { ");
        for(Object key: this.keySet()) {
            sb.append(SettingFlag.fromId((Integer) key).toString()).append(",");
        }
        sb.append(" }");
        return sb.toString();
    }

    /**
     * Loads setting flags from a JSONArray
     */
    public static SettingFlagsMap fromJsonArray(JSONArray array) {
        final SettingFlagsMap list = new SettingFlagsMap();

        for(int i=0;i<array.length();i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                int flagId = SettingFlag.idFromJson(jsonObject);
                // The stored value comes from SettingFlag.fromId, not from the JSON object.
                list.put(flagId, SettingFlag.fromId(flagId).getValue());
            } else {
                AppLogger.warn(TAG,"getAsList: flag is null");
            }
        }
        return list;
    }

    /**
     * Single SettingFlag consumption handler; the -1 flag is only kept while no other flag is set
     * @param f
     */
    public void putFlag(SettingFlag f) {
        if (f.getId() == -1) {
            if (this.isEmpty()) {
                this.put(f.getId(),f.getValue());
            }
        } else {
            // Example: {-1} becomes {3} after putFlag(3); a later removeFlag(3) empties the map
            // and -1 is put back.
            this.remove(Integer.valueOf(-1));
            this.put(f.getId(),f.getValue());
        }
    }

    public void removeFlag(SettingFlag f) {
        this.remove(Integer.valueOf(f.getId()));
        if (this.isEmpty()) {
            putFlag(new SettingFlag(-1));
        }
    }

    /**
     * Puts each of the given flags
     *
     * @param f setting flags to put
     */
    public void putFlags(SettingFlag... f) {
        for (SettingFlag settingFlag: f) {
            putFlag(settingFlag);
        }
    }

}
