package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * String list mirrored as a JSON array under key in the "cdo_pager" preferences. Each overridden
 * add, set and remove rewrites the whole entry; inherited bulk methods such as clear and addAll
 * change memory only.
 */
public class PersistentList extends ArrayList {
    private Context context;
    private String key;
    private SharedPreferences prefs;

    public PersistentList(Context paramContext, String paramString) {
        this.context = paramContext;
        this.key = paramString;
        this.prefs = paramContext.getSharedPreferences("cdo_pager", 0);
        loadFromPrefs();
    }

    private String toJson() {
        return new JSONArray(this).toString();
    }

    /**
     * A negative n gives null; an n past the size is clamped, e.g. n=10 on 3 items gives 3. The
     * result is a view backed by this list.
     */
    public List firstN(int paramInt) {
        List<String> subList = null;
        if (paramInt < 0)
            return null;
        if (paramInt >= this.size())
            paramInt = this.size();
        subList = subList(0, paramInt);
        return subList;
    }

    public void saveToPrefs() {
        String str = toJson();
        // apply writes in the background.
        this.prefs.edit().putString(this.key, str).apply();
    }

    private void loadFromPrefs() {
        String str = this.context.getSharedPreferences("cdo_pager", 0).getString(this.key, null);
        if (str == null)
            return;
        restoreFromJson(str);
    }

    private void restoreFromJson(String paramString) {
        // Each reinserted item triggers a save, so loading n items writes the preferences n times.
        // A JSONException stops the loop and keeps what was read; a non-string entry throws
        // ClassCastException.
        clear();
        try {
            JSONArray jSONArray = new JSONArray(paramString);
            for (int i = 0; i < jSONArray.length(); i++)
                insertItem(this.size(), (String) jSONArray.get(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void insertItem(int paramInt, String paramString) {
        super.add(paramInt, paramString);
        saveToPrefs();
    }

    public boolean addToFront(String paramString) {
        insertItem(0, paramString);
        return true;
    }

    public String replaceItem(int paramInt, String paramString) {
        paramString = (String) super.set(paramInt, paramString);
        saveToPrefs();
        return paramString;
    }

    @Override
    public void add(int paramInt, Object paramObject) {
        insertItem(paramInt, (String) paramObject);
    }

    @Override
    public Object set(int paramInt, Object paramObject) {
        return replaceItem(paramInt, (String) paramObject);
    }

    @Override
    public String remove(int paramInt) {
        String str = (String) super.remove(paramInt);
        saveToPrefs();
        return str;
    }

    @Override
    public boolean remove(Object paramObject) {
        boolean bool = super.remove(paramObject);
        saveToPrefs();
        return bool;
    }

    /**
     * Unlike ArrayList, add without an index puts the item at the front.
     */
    @Override
    public boolean add(Object paramObject) {
        return addToFront((String) paramObject);
    }
}
