/*
 * Holds the state of the current or last phone call and mirrors each field into the "PhoneState"
 * preferences, so a new instance starts from what the last one saved. Each setter updates its
 * field, persists it through putPref and then calls notifyStateChanged, which informs the single
 * PhoneStateListener if one is set. setPhoneState also informs the registered CallStateListeners
 * when the state really changes, and setTimeAtHangup drops those listeners. runWhenReady and
 * setPhoneNumber together hold a callback until a non-empty number is known. fromString rebuilds a
 * state from the text that toString produces.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calldorado.Calldorado;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneState {
    private static final String TAG = "F_K";
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private boolean incomingCall = false;
    /**
     * Holds TelephonyManager CALL_STATE values; fromString stores -1 for text it does not
     * recognise.
     */
    private int phoneState = TelephonyManager.CALL_STATE_IDLE;
    private String phoneNumber = "";
    private boolean lastCallSuccessful = false;
    private boolean blocked = false;
    /**
     * Kept in whole seconds, although setCurrentCallLength takes milliseconds.
     */
    private long currentCallLength = 0;
    private long timeWhenCallWasInitiated = 0;
    private long previousCallInitiatedTime;
    private boolean mutePressed = false;
    private List<CallStateListener> callStateListeners = new ArrayList<>();
    private long timeAtHangup;
    private String formattedNumber;
    private SharedPreferences prefs;

    private PhoneStateListener stateListener;
    /**
     * Pending callback from runWhenReady, fired and cleared by the first setPhoneNumber that
     * yields a non-empty number.
     */
    private Calldorado.OnPhoneReadyCallback phoneReadyCallback;
    /**
     * Not persisted, so every new instance starts with false.
     */
    private boolean uiReady;


    /**
     * Time of the last real change of phoneState, persisted alongside it.
     */
    private long phoneStateTime = 0;

    public PhoneState(Context context) {
        LogUtils.debug(TAG, "new Phone state ... reading from shared preferences first ...");
        prefs = context.getSharedPreferences("PhoneState", Context.MODE_PRIVATE);

        incomingCall = prefs.getBoolean("mIsIncoming", incomingCall);
        // Writes false before reading, so blocked always starts false whatever an earlier instance
        // stored.
        prefs.edit().putBoolean("blocked", false).apply();
        blocked = prefs.getBoolean("blocked", blocked);
        phoneState = prefs.getInt("mPhoneState", phoneState);
        phoneNumber = prefs.getString("phoneNumber", phoneNumber);
        // Missing keys fall back to values already loaded: formattedNumber to the loaded
        // phoneNumber, and previousCallInitiatedTime to the loaded initiation time.
        formattedNumber = prefs.getString("formattedNumber", phoneNumber);
        lastCallSuccessful = prefs.getBoolean("mIsTheLastCallSuccessful", lastCallSuccessful);
        currentCallLength = prefs.getLong("mLastCallLength", currentCallLength);
        timeWhenCallWasInitiated = prefs.getLong("mTimeWhenCallWasInitiated", timeWhenCallWasInitiated);
        previousCallInitiatedTime = prefs.getLong("mPreviousTimeWhenCallWasInitiated", timeWhenCallWasInitiated);
        mutePressed = prefs.getBoolean("isMutePressed", mutePressed);
        timeAtHangup = prefs.getLong("timeAtHangup", timeAtHangup);
        phoneStateTime = prefs.getLong("phoneStateTime", phoneStateTime);
    }

    /**
     * The state starts from the stored preferences, and each setter called here persists and
     * notifies. Parsing therefore also overwrites the stored state, and any field left unparsed
     * keeps its stored value.
     */
    public static PhoneState fromString(String str, Context context) {
        PhoneState state = new PhoneState(context);

        LogUtils.debug(TAG, " Before: " + str);

        try {
            // substring(14) keeps the opening brace and drops the closing one. Splitting on ", "
            // then gives cols[1] = "incomingCall=true", and each later offset is the length of its
            // label, e.g. 13 for "incomingCall=". A value containing ", " shifts the columns; the
            // exception is then logged and the fields set so far are kept.
            str = str.substring(14, str.length() - 1);

            String[] cols = str.split(", ");

            state.setIncomingCall(cols[1].substring(13).equals("true"));
            // cols[0] holds the date format and is skipped.
            state.setPhoneState(cols[2].substring(11).equals("offhook") ?
                    TelephonyManager.CALL_STATE_OFFHOOK :
                    cols[2].substring(11).equals("ringing") ?
                            TelephonyManager.CALL_STATE_RINGING :
                            cols[2].substring(11).equals("idle") ?
                                    TelephonyManager.CALL_STATE_IDLE :
                                    -1);
            state.setPhoneNumber(cols[3].substring(13, cols[3].length() - 1));
            state.setLastCallSuccessful(cols[4].substring(21).equals("true"));
            state.setBlocked(cols[5].substring(8).equals("true"));
            // toString prints seconds and setCurrentCallLength divides by 1000, so multiplying
            // restores the same value: "65" becomes 65000 ms and is stored as 65.
            state.setCurrentCallLength(Long.valueOf(cols[6].substring(18)) * 1000);
            // cols[8], the previous initiation time, is skipped because
            // setTimeWhenCallWasInitiated derives it from the value held before.
            state.setTimeWhenCallWasInitiated(Long.valueOf(cols[7].substring(25)));
            state.setMutePressed(cols[9].substring(14).equals("true"));
            state.setTimeAtHangup(Long.valueOf(cols[10].substring(13)));
            state.setFormattedNumber(cols[11].substring(17, cols[11].length() - 1));
        } catch (Exception e) {
            LogUtils.debug(TAG, "fromString: " + e);
        }

        LogUtils.debug(TAG, " After: " + state.toString());

        return state;
    }

    /**
     * Values of any type other than the five handled are skipped, though commit() still runs.
     * commit() writes synchronously, once per call.
     */
    private void putPref(String key, Object obj) {
        SharedPreferences.Editor editor = prefs.edit();

        if (obj instanceof Integer) {
            editor.putInt(key, (int) obj);
        } else if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (boolean) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (long) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (float) obj);
        }

        editor.commit();
    }

    /**
     * Only one PhoneStateListener is kept; setStateListener replaces it and notifies it at once.
     */
    private void notifyStateChanged() {
        if (stateListener != null) {
            stateListener.onPhoneStateChanged(this);
        }
    }

    public void setMutePressed(boolean isPressd) {
        mutePressed = isPressd;
        putPref("isMutePressed", isPressd);
        notifyStateChanged();
    }

    public long getCurrentCallLength() {
        LogUtils.debug(TAG, "getCurrentCallLength: " + currentCallLength);
        return currentCallLength;
    }

    public void setPhoneState(int phoneState) {
        putPref("mPhoneState", phoneState);
        // The value is persisted every time, but the timestamp and CallStateListeners move only on
        // a real change. IDLE to RINGING updates phoneStateTime and notifies; a second RINGING
        // does neither.
        if (this.phoneState != phoneState) {
            phoneStateTime = System.currentTimeMillis();
            putPref("phoneStateTime", phoneStateTime);
            this.phoneState = phoneState;

            for (CallStateListener callback : callStateListeners) {
                LogUtils.debug(TAG, "setPhoneState: notify");
                callback.onCallStateChanged(phoneState);

            }
        }
        notifyStateChanged();
    }

    public void setCurrentCallLength(long currentCallLength) {
        long secLength = 0;

        // Milliseconds below 1000, negatives included, give 0. Otherwise integer division drops
        // the remainder, so 65400 ms becomes 65.
        if (currentCallLength >= 1000) {
            secLength = currentCallLength / 1000;
        }

        LogUtils.debug(TAG, "setCurrentCallLength: " + currentCallLength + ", in seconds " + secLength);

        this.currentCallLength = secLength;

        putPref("mLastCallLength", this.currentCallLength);
        notifyStateChanged();
    }

    public void addCallStateListener(CallStateListener callback) {
        // The new listener first receives the current state, then is registered for later changes.
        callback.onCallStateChanged(phoneState);
        callStateListeners.add(callback);
    }

    public void setStateListener(PhoneStateListener listener) {
        this.stateListener = listener;
        notifyStateChanged();
    }

    public void runWhenReady(Calldorado.OnPhoneReadyCallback callback) {
        // With no number yet, the callback is stored, replacing any earlier pending one. Otherwise
        // it runs now with the number.
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            this.phoneReadyCallback = callback;
        } else {
            callback.a(phoneNumber);
            phoneReadyCallback = null;
        }
        notifyStateChanged();
    }

    public void setFormattedNumber(String fNumber) {
        LogUtils.debug(TAG, "setFormattedNumber()     fNumber = " + fNumber);
        formattedNumber = fNumber;
        // TextUtils.isEmpty also covers null, so the stored value is never null.
        if (TextUtils.isEmpty(fNumber)) {
            formattedNumber = "";
        }
        putPref("formattedNumber", formattedNumber);
        notifyStateChanged();
    }

    public void setBlocked(boolean blocked) {
        LogUtils.debug(TAG, "setBlocked()   blocked = " + blocked);
        this.blocked = blocked;
        putPref("blocked", blocked);
        notifyStateChanged();
    }

    public synchronized boolean isLastCallSuccessful() {
        return lastCallSuccessful;
    }

    public void setUiReady(boolean uiReady) {
        this.uiReady = uiReady;
        notifyStateChanged();
    }

    public void setTimeAtHangup(long timeAtHangup) {
        this.timeAtHangup = timeAtHangup;
        putPref("timeAtHangup", timeAtHangup);
        // Clearing here means listeners added during one call receive no states from later calls.
        callStateListeners.clear();
        notifyStateChanged();
    }

    @Override
    public String toString() {
        // fromString depends on this exact label wording and order, so changing a label or its
        // position breaks the offsets there.
        return "PhoneStateData{" +
                "sdf=" + dateFormat +
                ", incomingCall=" + incomingCall +
                ", phoneState=" + ((phoneState == TelephonyManager.CALL_STATE_OFFHOOK)
                    ? "offhook"
                    : (phoneState == TelephonyManager.CALL_STATE_RINGING)
                    ? "ringing"
                    : (phoneState == TelephonyManager.CALL_STATE_IDLE)
                    ? "idle"
                    : "unknown") +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", currentCallCompleted=" + lastCallSuccessful +
                ", blocked=" + blocked +
                ", currentCallLength=" + currentCallLength +
                ", timeWhenCallWasInitiated=" + timeWhenCallWasInitiated +
                ", timeWhenPreviousCallWasInitiated=" + previousCallInitiatedTime +
                ", isMutePressed=" + mutePressed +
                ", timeAtHangup=" + timeAtHangup +
                ", formattedNumber='" + formattedNumber + '\'' +
                ", phoneStateSharedPreference=" + prefs +
                '}';
    }

    public void setPhoneNumber(String phoneNumber) {
        LogUtils.debug(TAG, "setPhoneNumber()    number = " + phoneNumber);
        // Null becomes "" and whitespace is trimmed, so " 123 " is stored as "123". A pending
        // runWhenReady callback fires once, only for a non-empty result.
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
        this.phoneNumber = this.phoneNumber.trim();
        if (phoneReadyCallback != null && this.phoneNumber.length() > 0) {
            phoneReadyCallback.a(this.phoneNumber);
            phoneReadyCallback = null;
        }
        putPref("phoneNumber", this.phoneNumber);
        notifyStateChanged();
    }

    public synchronized void setLastCallSuccessful(boolean lastCallSuccessful) {
        this.lastCallSuccessful = lastCallSuccessful;
        putPref("mIsTheLastCallSuccessful", this.lastCallSuccessful);
        notifyStateChanged();
    }

    public void setTimeWhenCallWasInitiated(long timeWhenCallWasInitiated) {
        LogUtils.debug(TAG, "setTimeWhenCallWasInitiated()    mTimeWhenCallWasInitiated = " + timeWhenCallWasInitiated);
        // The old initiation time moves into the previous slot before being replaced, and both are
        // persisted.
        this.previousCallInitiatedTime = this.timeWhenCallWasInitiated;
        this.timeWhenCallWasInitiated = timeWhenCallWasInitiated;
        putPref("mTimeWhenCallWasInitiated", this.timeWhenCallWasInitiated);
        putPref("mPreviousTimeWhenCallWasInitiated", this.previousCallInitiatedTime);
        notifyStateChanged();
    }

    public void setIncomingCall(boolean incomingCall) {
        LogUtils.debug(TAG, "setIncomingCall()     mIsIncoming = " + incomingCall);
        this.incomingCall = incomingCall;
        putPref("mIsIncoming", incomingCall);
        notifyStateChanged();
    }

    public long getPhoneStateTime() {
        return phoneStateTime;
    }

    public boolean isIncomingCall() {
        return incomingCall;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isUiReady() {
        return uiReady;
    }

    public long getTimeAtHangup() {
        return timeAtHangup;
    }

    public boolean isMutePressed() {
        return mutePressed;
    }

    public long getTimeWhenCallWasInitiated() {
        return timeWhenCallWasInitiated;
    }

    public int getPhoneState() {
        return phoneState;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public interface PhoneStateListener {
        void onPhoneStateChanged(PhoneState phoneState);
    }

    public interface CallStateListener {
        void onCallStateChanged(int phoneState);
    }
}
