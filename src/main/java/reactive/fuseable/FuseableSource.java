/*
 * Adds to BaseSource one method that takes a fusion type and returns an int.
 */
package reactive.fuseable;

public interface FuseableSource<T> extends BaseSource<T> {

	int requestFusion(int fusionType);
}
