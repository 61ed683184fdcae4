/*
 * A static helper that writes a colour-mode value straight into an Android Configuration.
 */
package unnamed;

import android.content.res.Configuration;

public abstract class ConfigurationUtil {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
