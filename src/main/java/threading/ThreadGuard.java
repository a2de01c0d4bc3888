package threading;

import conditions.MainThreadCondition;

public final class ThreadGuard {
    /**
     * The condition's answer; an exception it throws comes out unchecked.
     */
    public static boolean evaluate(MainThreadCondition condition) {
        try {
            return condition.check();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
