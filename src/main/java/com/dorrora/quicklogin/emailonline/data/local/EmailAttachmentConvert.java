/*
 * Room type converter that stores a list of EmailAttachmentFile as JSON text and parses it back
 * with Gson. Only fields marked @Expose are written or read, so other fields are left out of
 * storage and keep their defaults after loading.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmailAttachmentConvert {
    @TypeConverter
    public static String fromArrayList(ArrayList<EmailAttachmentFile> emailAttachments) {
        // A new Gson is built on every call. A null list is written as the text "null".
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(emailAttachments);
        return json;
    }

    @TypeConverter
    public static ArrayList<EmailAttachmentFile> fromString(String value) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The TypeToken keeps the element type, so Gson builds EmailAttachmentFile objects instead
        // of generic maps.
        Type listType = new TypeToken<ArrayList<EmailAttachmentFile>>() {}.getType();
        return gson.fromJson(value, listType);
    }
}
