package sdk.core.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtils {
    /**
     * Whether the app holds the permission now (for a runtime permission: granted by the user).
     */
    public static boolean hasPermission(Context context, String permissionName) {
        return context.checkPermission(permissionName, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
