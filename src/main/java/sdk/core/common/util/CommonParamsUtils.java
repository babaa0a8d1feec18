package sdk.core.common.util;

import com.fenvenex.shadow.base.IShadowSdk;
import com.fenvenex.shadow.base.ShadowProvider;

import java.util.HashMap;
import java.util.Map;

public class CommonParamsUtils {
    /**
     * The parameters sent with every request: the SDK's preset ones, the app's custom ones (when
     * given), then the network type, session id and user id. A new map on each call.
     */
    public static Map<String, String> getCommonParams() {
        IShadowSdk sdk = ShadowProvider.getSdk();
        Map<String, String> params = new HashMap<>(sdk.getPresetParams().getParams());
        if (sdk.getCustomParams() != null) {
            params.putAll(sdk.getCustomParams().getParams());
        }
        params.put("network_type", sdk.getNetworkType());
        params.put("session_id", sdk.getSessionId());
        params.put("user_id", sdk.getUserId());
        return params;
    }
}
