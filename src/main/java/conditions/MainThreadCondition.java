package conditions;

/**
 * A yes/no check that may fail with an exception.
 */
public interface MainThreadCondition {
    boolean check() throws Exception;
}
