/*
 * An ArrayList of strings mirrored into the SharedPreferences file "cdo_pager" as a JSON array
 * stored under key. The constructor loads the saved array. Every add, set and remove override
 * rewrites the whole array. Plain add inserts at the front, so the list is ordered newest first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PersistentList extends ArrayList {
    private Context context;
    private String key;
    private SharedPreferences prefs;

    public PersistentList(Context context, String key) {
        this.context = context;
        this.key = key;
        this.prefs = context.getSharedPreferences("cdo_pager", 0);
        // Loads in the constructor; if nothing is saved under key, the list starts empty.
        loadFromPrefs();
    }

    private String toJson() {
        return new JSONArray(this).toString();
    }

    /**
     * Returns null for a negative n and clamps n to the size. For example, with size 3 and n=5 it
     * returns all 3 items. The result is a subList view backed by this list.
     */
    public List firstN(int n) {
        List<String> subList = null;
        if (n < 0)
            return null;
        if (n >= this.size())
            n = this.size();
        subList = subList(0, n);
        return subList;
    }

    public void saveToPrefs() {
        String json = toJson();
        // Serialises the entire list on every call; apply writes the preferences asynchronously.
        this.prefs.edit().putString(this.key, json).apply();
    }

    private void loadFromPrefs() {
        String json = this.context.getSharedPreferences("cdo_pager", 0).getString(this.key, null);
        if (json == null)
            return;
        restoreFromJson(json);
    }

    private void restoreFromJson(String json) {
        // ArrayList.clear is not overridden, so clearing here does not save.
        clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++)
                insertItem(this.size(), (String) jsonArray.get(i));
        } catch (JSONException e) {
            // Malformed JSON leaves the list empty, because clear has already run.
            e.printStackTrace();
        }
    }

    public void insertItem(int index, String item) {
        super.add(index, item);
        saveToPrefs();
    }

    /**
     * Always returns true.
     */
    public boolean addToFront(String item) {
        insertItem(0, item);
        return true;
    }

    public String replaceItem(int index, String item) {
        // Returns the previous element at index, not the new one.
        item = (String) super.set(index, item);
        saveToPrefs();
        return item;
    }

    @Override
    public void add(int index, Object item) {
        insertItem(index, (String) item);
    }

    @Override
    public Object set(int index, Object item) {
        return replaceItem(index, (String) item);
    }

    @Override
    public String remove(int index) {
        // Saves after removing.
        String removed = (String) super.remove(index);
        saveToPrefs();
        return removed;
    }

    @Override
    public boolean remove(Object item) {
        // Saves even when the item was not present.
        boolean removed = super.remove(item);
        saveToPrefs();
        return removed;
    }

    @Override
    public boolean add(Object item) {
        // Inserts at index 0, so adding "a" then "b" gives [b, a]. Any non-String item throws
        // ClassCastException before it is stored.
        return addToFront((String) item);
    }
}
