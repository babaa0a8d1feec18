package sdk.core.common.listener;

import com.fenvenex.shadow.base.IEventListener;

/**
 * Where the app registers for the SDK's events.
 */
public interface ListenerRegistry {
    void register(IEventListener listener);
}
