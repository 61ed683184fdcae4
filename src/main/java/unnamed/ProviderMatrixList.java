/*
 * Builds a list of ProviderMatrix entries from the client config's provider-matrices JSON string
 * and finds entries by provider name.
 */
package unnamed;

import android.content.Context;

import com.calldorado.CalldoradoApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderMatrixList extends ArrayList<ProviderMatrix> {
    private static final String TAG = "KeS";

    public static ProviderMatrixList loadMatrices(Context context) {

        ProviderMatrixList a = new ProviderMatrixList();

        // An absent application instance, an absent configs object or a null matrices string gives
        // an empty list.
        if (CalldoradoApplication.getInstance(context) == null || CalldoradoApplication.getInstance(context).getConfigs() == null || CalldoradoApplication.getInstance(context).getConfigs().getClientConfig().getProviderMatrices() == null ) {
            return a;
        }

        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(CalldoradoApplication.getInstance(context).getConfigs().getClientConfig().getProviderMatrices());
            AppLogger.debug(TAG,"jsonArray");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the string is not a valid JSON array, jsonArray stays null and the list stays empty.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element adds exactly one entry. A non-object element leaves jo empty, so
                // all three reads fail and an entry with unset fields is still added.
                JSONObject jo = new JSONObject();
                try {
                    jo = jsonArray.getJSONObject(i);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProviderMatrix sc = new ProviderMatrix();
                try {
                    sc.setMatrix(jo.getString("matrix"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    sc.setProvider(jo.getString("provider"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    sc.setContinued(jo.getBoolean("continued"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                a.add(sc);

            }

        }
        return a;
    }

    public ProviderMatrix findProvider(String name) {
        if (name == null) {
            return null;
        }
        // Matching ignores case, so "abc" matches "ABC". The first match in list order wins; a
        // null name or no match returns null.
        for (ProviderMatrix providerMatrix : this) {
            if (name.equalsIgnoreCase(providerMatrix.getProvider())) {
                return providerMatrix;
            }
        }
        return null;
    }


}
