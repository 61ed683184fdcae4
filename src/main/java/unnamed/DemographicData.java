/*
 * Carries demographic and location attributes as plain strings and converts them to and from JSON.
 * fromJson and toJson handle each field independently, so a missing or unreadable key affects only
 * that one field. mergeNonEmpty overlays one instance on another, copying only the fields that
 * hold a value.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DemographicData {


    /**
     * Every field is a nullable String, even numeric-looking ones such as age and the probability
     * values; null means no value is known.
     */
    public String age = null;

    public String ageGroup = null;

    public String birthDate = null;

    public String gender = null;

    public String education = null;

    public String maritalStatus = null;

    public String maritalProbability = null;

    public String parentalStatus = null;

    public String parentalProbability = null;

    public String householdIncome = null;

    public String employmentStatus = null;

    public String employmentProbability = null;

    public String city = null;

    public String state = null;

    public String country = null;

    public String postalCode = null;

    public String areaCode = null;

    public String region = null;

    public String os = null;

    public String interests = null;

    /**
     * Copies each listed field of src that has a value onto target and returns target, which is
     * changed in place. For example, src.city "" with target.city "Oslo" keeps "Oslo", while
     * src.city "Bergen" replaces it. src must not be null, because its fields are read directly.
     */
    public static DemographicData mergeNonEmpty(DemographicData src, DemographicData target) {

        // With no target, the copied values go into a fresh instance whose other fields stay null.
        if (target == null) target = new DemographicData();

        // TextUtils.isEmpty treats null and "" alike, so neither of them overwrites a value
        // already in target.
        if (!TextUtils.isEmpty(src.age)) target.age = src.age;
        if (!TextUtils.isEmpty(src.ageGroup)) target.ageGroup = src.ageGroup;
        if (!TextUtils.isEmpty(src.birthDate)) target.birthDate = src.birthDate;
        if (!TextUtils.isEmpty(src.gender)) target.gender = src.gender;
        if (!TextUtils.isEmpty(src.education)) target.education = src.education;
        if (!TextUtils.isEmpty(src.maritalStatus)) target.maritalStatus = src.maritalStatus;
        if (!TextUtils.isEmpty(src.maritalProbability))
            target.maritalProbability = src.maritalProbability;
        if (!TextUtils.isEmpty(src.parentalStatus)) target.parentalStatus = src.parentalStatus;
        if (!TextUtils.isEmpty(src.parentalProbability))
            target.parentalProbability = src.parentalProbability;
        if (!TextUtils.isEmpty(src.householdIncome)) target.householdIncome = src.householdIncome;
        if (!TextUtils.isEmpty(src.employmentStatus))
            target.employmentStatus = src.employmentStatus;
        if (!TextUtils.isEmpty(src.employmentProbability))
            target.employmentProbability = src.employmentProbability;
        if (!TextUtils.isEmpty(src.city)) target.city = src.city;
        if (!TextUtils.isEmpty(src.state)) target.state = src.state;
        if (!TextUtils.isEmpty(src.country)) target.country = src.country;
        if (!TextUtils.isEmpty(src.postalCode)) target.postalCode = src.postalCode;
        if (!TextUtils.isEmpty(src.areaCode)) target.areaCode = src.areaCode;
        if (!TextUtils.isEmpty(src.region)) target.region = src.region;
        if (!TextUtils.isEmpty(src.interests)) target.interests = src.interests;

        return target;
    }

    /**
     * Reads each key in its own try block, so a key missing from json leaves only that field null
     * and parsing carries on with the rest. json itself must not be null.
     */
    public static DemographicData fromJson(JSONObject json) {


        DemographicData pp = new DemographicData();

        try {
            pp.age = json.getString("age");
        } catch (JSONException e) {
        }
        try {
            pp.ageGroup = json.getString("ageGroup");
        } catch (JSONException e) {
        }
        try {
            pp.birthDate = json.getString("birthDate");
        } catch (JSONException e) {
        }
        try {
            pp.gender = json.getString("gender");
        } catch (JSONException e) {
        }
        try {
            pp.education = json.getString("education");
        } catch (JSONException e) {
        }
        try {
            pp.maritalStatus = json.getString("maritalStatus");
        } catch (JSONException e) {
        }
        try {
            pp.maritalProbability = json.getString("maritalProbability");
        } catch (JSONException e) {
        }
        try {
            pp.householdIncome = json.getString("householdIncome");
        } catch (JSONException e) {
        }
        try {
            pp.parentalStatus = json.getString("parentalStatus");
        } catch (JSONException e) {
        }
        try {
            pp.parentalProbability = json.getString("parentalProbability");
        } catch (JSONException e) {
        }
        try {
            // The key is spelled employementStatus here and in toJson; both sides must keep the
            // same spelling, or the value stops surviving a round trip.
            pp.employmentStatus = json.getString("employementStatus");
        } catch (JSONException e) {
        }
        try {
            pp.employmentProbability = json.getString("employementProbability");
        } catch (JSONException e) {
        }
        try {
            pp.city = json.getString("city");
        } catch (JSONException e) {
        }
        try {
            pp.state = json.getString("state");
        } catch (JSONException e) {
        }
        try {
            pp.country = json.getString("country");
        } catch (JSONException e) {
        }
        try {
            pp.postalCode = json.getString("postalCode");
        } catch (JSONException e) {
        }
        try {
            pp.areaCode = json.getString("areaCode");
        } catch (JSONException e) {
        }
        try {
            pp.region = json.getString("region");
        } catch (JSONException e) {
        }
        try {
            pp.os = json.getString("os");
        } catch (JSONException e) {
        }
        try {
            pp.interests = json.getString("interests");
        } catch (JSONException e) {
        }

        // The result is never null; when json holds none of the keys, every field stays null.
        return pp;
    }

    /**
     * Returns null for a null input and otherwise writes each field under the same key fromJson
     * reads. In Android's org.json, put with a null value removes the key, so unset fields are
     * left out and read back as null.
     */
    public static JSONObject toJson(DemographicData demographicData) {
        if (demographicData == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("age", demographicData.age);
        } catch (JSONException e) {
        }
        try {
            json.put("ageGroup", demographicData.ageGroup);
        } catch (JSONException e) {
        }
        try {
            json.put("birthDate", demographicData.birthDate);
        } catch (JSONException e) {
        }
        try {
            json.put("gender", demographicData.gender);
        } catch (JSONException e) {
        }
        try {
            json.put("education", demographicData.education);
        } catch (JSONException e) {
        }
        try {
            json.put("maritalStatus", demographicData.maritalStatus);
        } catch (JSONException e) {
        }
        try {
            json.put("maritalProbability", demographicData.maritalProbability);
        } catch (JSONException e) {
        }
        try {
            json.put("householdIncome", demographicData.householdIncome);
        } catch (JSONException e) {
        }
        try {
            json.put("parentalStatus", demographicData.parentalStatus);
        } catch (JSONException e) {
        }
        try {
            json.put("parentalProbability", demographicData.parentalProbability);
        } catch (JSONException e) {
        }
        try {
            json.put("employementStatus", demographicData.employmentStatus);
        } catch (JSONException e) {
        }
        try {
            json.put("employementProbability", demographicData.employmentProbability);
        } catch (JSONException e) {
        }
        try {
            json.put("city", demographicData.city);
        } catch (JSONException e) {
        }
        try {
            json.put("state", demographicData.state);
        } catch (JSONException e) {
        }
        try {
            json.put("country", demographicData.country);
        } catch (JSONException e) {
        }
        try {
            json.put("postalCode", demographicData.postalCode);
        } catch (JSONException e) {
        }
        try {
            json.put("areaCode", demographicData.areaCode);
        } catch (JSONException e) {
        }
        try {
            json.put("region", demographicData.region);
        } catch (JSONException e) {
        }
        try {
            json.put("os", demographicData.os);
        } catch (JSONException e) {
        }
        try {
            json.put("interests", demographicData.interests);
        } catch (JSONException e) {
        }
        return json;

    }
}
