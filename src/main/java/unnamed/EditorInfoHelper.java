/*
 * Sets the MIME types an EditorInfo advertises as accepted rich content.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoHelper {


    public static void setContentMimeTypes(EditorInfo editorInfo, String[] types) {
        editorInfo.contentMimeTypes = types;
    }
}
