/*
 * A Serializable holder for a caid string and a list of CardScreen objects. It converts to and
 * from org.json objects, and fromJson keeps whatever it parsed before the first error.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardList implements Serializable {
    /**
     * A raw list that in practice holds CardScreen elements: fromJson adds them and toJson casts
     * to them.
     */
    private ArrayList screens = new ArrayList();

    private String caid = "";

    public CardList() {
        this.screens = new ArrayList();
    }

    public ArrayList getScreens() {
        return this.screens;
    }

    public static CardList fromJson(JSONObject paramJSONObject) {
        CardList cardList = new CardList();
        try {
            // A missing or non-string "caid" is ignored, so caid keeps its "" default.
            cardList.caid = paramJSONObject.getString("caid");
        } catch (JSONException jSONException) {
        }
        try {
            JSONArray jSONArray = paramJSONObject.getJSONArray("screens");
            int i = 0;
            // Parses the elements in order and returns on the first JSONException. For example, if
            // element 1 of 3 fails, the result holds only the screen from element 0.
            while (true) {
                try {
                    if (i < jSONArray.length()) {
                        AppLogger.debug("CardList", jSONArray.getJSONObject(i).toString());
                        cardList.getScreens().add(CardScreen.fromJson(jSONArray.getJSONObject(i)));
                        i++;
                        continue;
                    }
                } catch (JSONException jSONException) {
                    return cardList;
                }
                return cardList;
            }
        } catch (JSONException jSONException) {
            // With no "screens" array, the result has the parsed caid and an empty screen list.
            return cardList;
        }
    }

    public static JSONObject toJson(CardList paramCardList) {
        // A null list gives null, not an empty object.
        if (paramCardList == null)
            return null;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("caid", paramCardList.getCaid());
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        JSONArray jSONArray = new JSONArray();
        // Every element must be a CardScreen, or the loop throws ClassCastException.
        for (CardScreen cardScreen : (ArrayList<CardScreen>) paramCardList.getScreens())
            jSONArray.put(CardScreen.toJson(cardScreen));
        try {
            jSONObject.put("screens", jSONArray);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return jSONObject;
    }

    public String getCaid() {
        return this.caid;
    }
}
