/*
 * A Facebook Audience Network AdError built directly from a code and a message.
 */
package unnamed;

import com.facebook.ads.AdError;

public class FacebookAdError extends AdError {
    public FacebookAdError(int code, String message) {
        super(code, message);
    }
}
