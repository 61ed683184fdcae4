/*
 * Static helpers for demographic profiles and device location, all reached through the
 * application-wide singleton. getProfile never returns null and substitutes an empty
 * DemographicData instead, so mergeAllInOne can read fields from every profile without checks.
 * mergeAllInOne combines the profiles named in the client config into one profile stored under the
 * key allInOne, and getAllInOneValue reads that profile's interests back.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.LocationHolder;

public abstract class SettingsHelper {


    public static DemographicData getProfile(Context context, String filter) {
        // A missing store and an unknown filter both give a new empty profile.
        if(CalldoradoApplication.getInstance(context).getDemographicsStore() != null) {
            DemographicData demographic = CalldoradoApplication.getInstance(context).getDemographicsStore().getProfile(filter);
            if (demographic != null) return demographic;
            return new DemographicData();
        }
        return new DemographicData();
    }

    public static String getAllInOneValue(Context context) {
        // The demographics store must exist here; returns null when no allInOne profile is stored.
        DemographicData demographic = CalldoradoApplication.getInstance(context).getDemographicsStore().getProfile("allInOne");
        if (demographic != null) return demographic.interests;
        return null;
    }

    public static void mergeAllInOne(Context context) {
        String filterIds = CalldoradoApplication.getInstance(context).getConfigs().getClientConfig().getDemographicFilters();
        // A missing or empty filter list stores null under allInOne in place of a merged profile.
        if(filterIds == null || filterIds.split(",") == null || TextUtils.isEmpty(filterIds)) {
            CalldoradoApplication.getInstance(context).getDemographicsStore().saveProfile(null, "allInOne");
            return;
        }
        // Example: with filters "a,b", if a has an empty gender and city "X" and b has gender "F"
        // and city "Y", the merged profile gets gender "F" and city "X".
        DemographicData merged = getProfile(context, filterIds.split(",")[0]);
        for (int i = 1; i < filterIds.split(",").length; i++) {
            DemographicData profile = getProfile(context, filterIds.split(",")[i]);
            // Fills only fields that are still null or empty, so for each field the earliest
            // filter with a value wins.
            if (TextUtils.isEmpty(merged.age)) merged.age = profile.age;
            if (TextUtils.isEmpty(merged.ageGroup)) merged.ageGroup = profile.ageGroup;
            if (TextUtils.isEmpty(merged.birthDate)) merged.birthDate = profile.birthDate;
            if (TextUtils.isEmpty(merged.gender)) merged.gender = profile.gender;
            if (TextUtils.isEmpty(merged.education)) merged.education = profile.education;
            if (TextUtils.isEmpty(merged.maritalStatus)) merged.maritalStatus = profile.maritalStatus;
            if (TextUtils.isEmpty(merged.maritalProbability)) merged.maritalProbability = profile.maritalProbability;
            if (TextUtils.isEmpty(merged.parentalStatus)) merged.parentalStatus = profile.parentalStatus;
            if (TextUtils.isEmpty(merged.parentalProbability)) merged.parentalProbability = profile.parentalProbability;
            if (TextUtils.isEmpty(merged.householdIncome)) merged.householdIncome = profile.householdIncome;
            if (TextUtils.isEmpty(merged.employmentStatus)) merged.employmentStatus = profile.employmentStatus;
            if (TextUtils.isEmpty(merged.employmentProbability)) merged.employmentProbability = profile.employmentProbability;
            if (TextUtils.isEmpty(merged.city)) merged.city = profile.city;
            if (TextUtils.isEmpty(merged.state)) merged.state = profile.state;
            if (TextUtils.isEmpty(merged.country)) merged.country = profile.country;
            if (TextUtils.isEmpty(merged.postalCode)) merged.postalCode = profile.postalCode;
            if (TextUtils.isEmpty(merged.areaCode)) merged.areaCode = profile.areaCode;
            if (TextUtils.isEmpty(merged.region)) merged.region = profile.region;
            if (TextUtils.isEmpty(merged.interests)) merged.interests = profile.interests;
        }
        CalldoradoApplication.getInstance(context).getDemographicsStore().saveProfile(merged, "allInOne");

    }

    public static Location getLastLocation(Context context) {
        // Nothing is refreshed unless the location setting allows it. Null is returned in that
        // case and also when no location is held.
        if (SettingsManager.getInstance(context).isLocationAllowed()) {
            LocationHolder.refresh(context.getApplicationContext());
            if (LocationHolder.getLocation() != null) {
                // Copies only latitude and longitude; accuracy is fixed at 100 meters and other
                // fields such as time stay unset.
                Location currentLocation = new Location("");
                currentLocation.setLatitude(LocationHolder.getLocation().getLatitude());
                currentLocation.setLongitude(LocationHolder.getLocation().getLongitude());
                currentLocation.setAccuracy(100f);
                return currentLocation;
            }
        }
        return null;
    }

    public static void reset(Context context) {

    }

}
