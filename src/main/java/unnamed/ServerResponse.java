/*
 * Holds a server reply's return code, its version and a data string of key=value pairs separated
 * by semicolons, kept as a flat list that alternates keys and values. fromJson splits that string
 * into the list and toJson joins it back, so getDataList returns [k1, v1, k2, v2, ...].
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse implements Serializable {
    

    private static final long serialVersionUID = 8740479946760875643L;
    private String              returnCode      = null;
    private String              version         = null;
    private List                dataList        = new ArrayList();

    public List getDataList() {
        return dataList;
    }

    public static ServerResponse fromJson(JSONObject json) {

        ServerResponse pp = new ServerResponse();
        try {
            // Each key is read on its own; missing keys leave returnCode and version null and
            // dataList empty.
            pp.returnCode = json.getString("ret");
        } catch (JSONException e) {
        }
        try {
            pp.version = json.getString("version");
        } catch (JSONException e) {
        }
        try {
            String dataList = json.getString("data");
            String[] listArray = dataList.split(";");
            for (String string : listArray) {
                // The -1 limit keeps empty values, so "a=" gives the pair a and "". For "a=b=c"
                // only a and b are kept, and a part with no "=", such as "x", is skipped.
                String[] keyval = string.split("=", -1);
                if (keyval.length < 2) {
                    continue;
                }
                pp.dataList.add(keyval[0]);
                pp.dataList.add(keyval[1]);
            }

        } catch (JSONException e) {
        }
        return pp;
    }

    public static JSONObject toJson(ServerResponse serverResponse) {
        if (serverResponse == null) {
            return null;
        }
        String string;
        JSONObject json = new JSONObject();
        try {
            json.put("ret", serverResponse.getReturnCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("version", serverResponse.getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        string = "";
        // Each pass consumes one pair by advancing i inside the body, so [a, 1, b, 2] becomes
        // "a=1;b=2". An empty list writes "" under data.
        for (int i = 0; i <= serverResponse.getDataList().size() - 1; i++) {
            if (i == 0) {
                string += (String) serverResponse.getDataList().get(i);
                string += "=";
                i++;
                string += (String) serverResponse.getDataList().get(i);
            } else {
                string += ";";
                string += (String) serverResponse.getDataList().get(i);
                string += "=";
                i++;
                string += (String) serverResponse.getDataList().get(i);
            }
        }
        try {
            json.put("data", string);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getVersion() {
        return version;
    }
}
