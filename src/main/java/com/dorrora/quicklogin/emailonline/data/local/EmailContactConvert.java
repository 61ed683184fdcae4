/*
 * Room type converter that stores a list of Contact as JSON with a default Gson, which includes
 * all non-transient fields, and parses the text back into a list.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmailContactConvert {
    @TypeConverter
    public static String fromArrayList(ArrayList<Contact> contacts) {
        Gson gson = new Gson();
        String json = gson.toJson(contacts);
        return json;
    }

    @TypeConverter
    public static ArrayList<Contact> fromString(String value) {
        Gson gson = new Gson();
        // The TypeToken carries the Contact element type through generic erasure, so parsing
        // yields Contact objects.
        Type listType = new TypeToken<ArrayList<Contact>>() {}.getType();
        return gson.fromJson(value, listType);
    }
}
