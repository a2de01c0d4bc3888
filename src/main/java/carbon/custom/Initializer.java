/*
 * Declares an empty interface with no methods; LoadingLayout.setInitializer takes one as its
 * argument.
 */
package carbon.custom;

public interface Initializer {
}
