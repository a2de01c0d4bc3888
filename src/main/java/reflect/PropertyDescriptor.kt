package reflect

/**
 * The return type is Unit whatever V is.
 */
public interface PropertyDescriptor<V> : FunctionDescriptor<Unit>
