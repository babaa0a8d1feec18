package sdk.core.common.info;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenvenex.shadow.base.IShadowSdk;
import com.fenvenex.shadow.base.ShadowProvider;

import sdk.core.common.util.NetworkUtils;
import sdk.core.common.util.PermissionUtils;
import sdk.core.common.util.PrefUtils;

import java.util.UUID;

/**
 * What may change while the app runs: the network type, the ids that need a runtime permission,
 * and the user and session ids. Read on first use and again by refresh().
 */
public class RuntimeInfo {
    private static final String KEY_USER_ID = "user_id";
    private static RuntimeInfo sInstance;
    /**
     * One per run of the process; refresh() keeps it.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private String networkType;
    private String userId;
    private String uid;
    private String imei;
    private String serialNo;

    public static synchronized RuntimeInfo getInstance() {
        if (sInstance == null) {
            sInstance = new RuntimeInfo();
            sInstance.refresh();
        }
        return sInstance;
    }

    public void refresh() {
        IShadowSdk sdk = ShadowProvider.getSdk();
        Context context = sdk.getContext();
        networkType = NetworkUtils.getNetworkType(context);
        // The user id is made once per install and kept in the SDK's preferences.
        userId = PrefUtils.getString(context, KEY_USER_ID, null);
        if (TextUtils.isEmpty(userId)) {
            userId = sdk.generateId();
            PrefUtils.putString(context, KEY_USER_ID, userId);
        }
        uid = String.valueOf(Process.myUid());
        readPhoneIds(context);
    }

    /**
     * The IMEI and serial number need READ_PHONE_STATE, and from Android 10 on system rights
     * too; without them both are "".
     */
    private void readPhoneIds(Context context) {
        imei = "";
        serialNo = "";
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            serialNo = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            // No system rights: what was read stays.
        }
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The Linux user id of the app's process.
     */
    public String getUid() {
        return uid;
    }

    public String getImei() {
        return imei;
    }

    public String getSerialNo() {
        return serialNo;
    }
}
