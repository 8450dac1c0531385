package igkv.customhiring.Chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps which objects observe which notification ids. */
public class NotificationCenter {
    private static final NotificationCenter INSTANCE = new NotificationCenter();
    public final Map<Integer, List<Object>> observers = new HashMap<>();

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public void addObserver(Object observer, int id) {
        List<Object> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }
}
