/*
 * Keeps an in-memory list of PagerItem objects mirrored as a JSON string in the "cdo_pager"
 * preferences, under the key given at construction. The constructor loads any stored array, and
 * each overridden add, set and remove writes the whole list back through saveToPrefs. Inherited
 * methods such as clear() or addAll() change only memory until the next save.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersistentItemList extends ArrayList<PagerItem> {

    private static final String TAG = "FqR";
    private SharedPreferences prefs;
    private Context context;
    private String key;

    public PersistentItemList(Context context, String prefsKey) {
        super();
        this.context = context;
        this.key = prefsKey;
        // Loading appends through super.add, so opening the list never rewrites what it just read.
        this.prefs = context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE);
        loadFromPrefs();
    }

    private void loadFromPrefs() {
        // A missing key leaves the list empty without parsing anything.
        String value = context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE).getString(key, null);

        if (value == null) {
            return;
        }

        loadFromJson(value);
    }

    @Override
    public void add(int index, PagerItem object) {
        super.add(index, object);
        saveToPrefs();
    }

    // New items are inserted at the front of the list
    @Override
    public boolean add(PagerItem object) {
        return addItem(object);
    }

    @Override
    public PagerItem set(int index, PagerItem object) {
        return replaceAt(index, object);
    }

    @Override
    public PagerItem remove(int index) {
        // An index at or past the end returns null instead of throwing and saves nothing. A
        // negative index still reaches super.remove and throws.
        if (index >= size()) {
            return null;
        }
        PagerItem firstObject = super.remove(index);
        saveToPrefs();

        return firstObject;
    }

    @Override
    public boolean remove(Object object) {
        // Saves even when the object was not found and nothing changed.
        boolean result = super.remove(object);
        saveToPrefs();
        return result;
    }

    private String toJsonString() {
        JSONArray jsonArray = new JSONArray(this);

        // Each item becomes an object with the color, title, date and id keys that loadFromJson
        // reads back.
        for (PagerItem item : this) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("color", item.getColor());
                obj.put("title", item.getTitle());
                obj.put("date", item.getDate());
                obj.put("id", item.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(obj);
        }

        AppLogger.debug(TAG, "toJsonString: " + jsonArray.toString());

        return jsonArray.toString();
    }

    /**
     * Unparseable JSON leaves the list empty, and bad entries are skipped. Each entry is appended
     * without saving, so stored [A, B, C] loads as [A, B, C].
     */
    private void loadFromJson(String jsonArrayString) {
        clear();
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(jsonArrayString);
        } catch (JSONException e) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The fifth argument is always false for rebuilt items, whatever the item held
                // when it was saved.
                PagerItem item = new PagerItem(
                        jsonObject.getString("title"),
                        jsonObject.getLong("date"),
                        jsonObject.getInt("color"),
                        jsonObject.getInt("id"),
                        false
                );
                super.add(item);
            } catch (JSONException e) {
                // Ignore item and continue
            }
        }
    }

    public PagerItem replaceAt(int index, PagerItem object) {

        PagerItem oldObject = super.set(index, object);
        saveToPrefs();

        return oldObject;
    }

    public void insertAt(int index, PagerItem item) {
        super.add(index,item);
        saveToPrefs();
    }

    public boolean addItem(PagerItem item) {
        // Adding A then B gives [B, A]. Always returns true, as Collection.add expects when the
        // list changed.
        insertAt(0, item);

        return true;
    }

    public void saveToPrefs() {
        String jsonString = toJsonString();
        // apply() updates the preferences in memory at once and writes to disk in the background.
        // The full array is rewritten on every change.
        prefs.edit().putString(key, jsonString).apply();
    }
}
