/*
 * Room type converters that store a list of EmailFolder objects as one JSON text column through
 * Gson and rebuild the list when the column is read back.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmailFolderConvert {
    @TypeConverter
    public static String fromArrayList(ArrayList<EmailFolder> data) {
        return new Gson().toJson(data);
    }

    @TypeConverter
    public static ArrayList<EmailFolder> fromString(String data) {
        // The TypeToken keeps the generic element type, so Gson builds EmailFolder objects rather
        // than untyped maps.
        Type listType = new TypeToken<ArrayList<EmailFolder>>() {}.getType();
        return new Gson().fromJson(data, listType);
    }
}
