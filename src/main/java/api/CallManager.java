/*
 * Keeps the Retrofit calls that a subclass registers, grouped in lists under string keys, so they
 * can be cancelled all at once, by exact key or by key prefix. addCall appends to a key's list and
 * cancelCalls cancels and removes one key. cancelAll cancels everything but leaves the map entries
 * in place.
 */
package api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CallManager {
    private HashMap<String, List<Call>> calls;

    public CallManager() {
        calls = new HashMap<>();
    }

    protected void addCall(String key, Call call) {
        if (calls.get(key) != null) {
            calls.get(key).add(call);
        } else {
            List<Call> callList = new ArrayList<>();
            callList.add(call);
            calls.put(key, callList);
        }
    }

    public void cancelAll() {
        for (List<Call> callList : calls.values()) {
            if (callList != null && callList.size() > 0) {
                for (Call call : callList) {
                    call.cancel();
                }
            }
        }
    }

    public void cancelCalls(String key) {
        List<Call> callList = calls.get(key);
        if (callList == null || callList.size() == 0) {
            return;
        }
        for (int i = callList.size() - 1; i >= 0; i--) {
            callList.get(i).cancel();
            callList.remove(i);
        }
        calls.remove(key);
    }

    /**
     * Cancels the calls of every key that starts with tag, e.g. a method name without its
     * arguments.
     */
    public void cancelRequest(String tag) {
        // Iterates over a copy of the keys because cancelCalls removes entries from the map, which
        // would break iteration over the live key set.
        for (String key : new ArrayList<>(calls.keySet())) {
            if (key.startsWith(tag)) {
                cancelCalls(key);
            }
        }
    }
}
