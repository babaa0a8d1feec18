package sdk.core.common.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {
    /**
     * Closes a stream or the like, if any, and ignores the error of closing it.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
