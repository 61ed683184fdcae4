/*
 * Caches one map that is loaded lazily from a Java-serialized file named numberMap in the app's
 * private files directory and is rewritten in full whenever it is replaced. getNumberMap reads the
 * file only on its first call and afterwards returns the same cached instance, so direct edits to
 * that instance are not saved until setNumberMap is called.
 */
package unnamed;

import android.content.Context;

import com.calldorado.configs.Configs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CallLogNumberStore {

    private static final String TAG = "MST";

    private Context context;
    private Configs configs;
    private HashMap numberMap;

    public CallLogNumberStore(Context context, Configs configs) {
        this.context = context;
        this.configs = configs;
    }

    /**
     * A missing file, a corrupt stream or an unknown class is printed and gives an empty map, so
     * callers never receive null.
     */
    private HashMap readMap(String path) {
        FileInputStream fis = null;
        HashMap map = null;
        try {
            fis = new FileInputStream(new File(context.getFilesDir(), path));
            ObjectInputStream oin = new ObjectInputStream(fis);
            map = (HashMap) oin.readObject();
            oin.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (map == null) {
            map = new HashMap();
        }
        return map;
    }

    private void writeMap(HashMap map, String path) {
        // A null map writes nothing and leaves the file unchanged.
        if (map == null) {
            return;
        }
        AppLogger.debug(TAG, "writeObject Size " + map.size());
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try {
            fos = new FileOutputStream(new File(context.getFilesDir(), path));
            out = new ObjectOutputStream(fos);
            out.writeObject(map);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public HashMap getNumberMap() {
        AppLogger.debug(TAG, "getCallLogAndContactNumberMap()");
        if (numberMap == null) {
            numberMap = new HashMap();
            numberMap.putAll(readMap("numberMap"));

            // The logging casts each entry to String, so every stored key and value must be a
            // String or a ClassCastException is thrown.
            for (Map.Entry e : (Set<Map.Entry>) numberMap.entrySet()) {
                String key = (String) e.getKey();
                String value = (String) e.getValue();
                AppLogger.verbose(TAG, "getCallLogAndContactNumberMap()   key = " + key + ",        value = " + value);
            }
        }
        return numberMap;
    }

    public void setNumberMap(HashMap map) {
        // Passing null clears the cache and leaves the file alone, so the next getNumberMap
        // reloads the old contents from disk.
        numberMap = map;
        writeMap(numberMap, "numberMap");
    }

}
