package sdk.core.common.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.base.IEventListener;

import sdk.core.common.listener.ListenerRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners of one SDK instance; dispatch() reaches those of the dispatcher created
 * last, that is of the current SDK.
 */
public class ListenerDispatcher implements ListenerRegistry {
    private static volatile ListenerDispatcher sCurrent;
    private final List<IEventListener> listeners = new CopyOnWriteArrayList<>();

    public ListenerDispatcher() {
        sCurrent = this;
    }

    @Override
    public void register(IEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Hands the event to every listener on the main thread: at once when called there, else
     * posted to it.
     */
    public static void dispatch(final String event, final Object data) {
        final ListenerDispatcher current = sCurrent;
        if (current == null) {
            return;
        }
        Runnable task = () -> {
            for (IEventListener listener : current.listeners) {
                listener.onEvent(event, data);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
