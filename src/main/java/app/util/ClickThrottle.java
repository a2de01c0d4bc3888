/*
 * Debounces events by comparing the current time with static timestamps. Both tap checks share
 * lastTapTime, so a tap accepted by one also starts the other's window; isRepeatedCall uses
 * lastCheckTime.
 */
package app.util;

public class ClickThrottle {
    private static long lastTapTime = 0L;
    private static long lastCheckTime = 0L;

    /**
     * 点击事件防误触方法 (500毫秒防误触)
     *
     * @return 500毫秒内重复事件返回true
     */
    public static boolean isRepeatedWithin500ms() {
        boolean result = false;
        long thisTapTime = System.currentTimeMillis();
        if (thisTapTime - lastTapTime <= 500) {
            result = true;
        }
        // Only accepted taps move the timestamp: taps at 0, 400 and 600 ms return false, true,
        // false.
        if (!result) {
            lastTapTime = thisTapTime;
        }
        return result;
    }


    /**
     * 重复调用方法检测
     *
     * @return 1秒内重复事件返回true
     */
    public static boolean isRepeatedCall() {
        boolean result = false;
        long thisTapTime = System.currentTimeMillis();
        if (thisTapTime - lastCheckTime <= 1000) {
            result = true;
        }
        // Updated on every call, so calls 900 ms apart stay repeated indefinitely.
        lastCheckTime = thisTapTime;
        return result;
    }

    /**
     * 点击事件防误触方法 (1000毫秒防误触)
     *
     * @return 1秒内重复事件返回true
     */
    public static boolean isRepeatedWithin1000ms() {
        boolean result = false;
        long thisTapTime = System.currentTimeMillis();
        if (thisTapTime - lastTapTime <= 1000) {
            result = true;
        }
        if (!result) {
            lastTapTime = thisTapTime;
        }
        return result;
    }

}
