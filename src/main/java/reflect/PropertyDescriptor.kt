package reflect

/**
 * The return type is dc.j_2 whatever V is.
 */
public interface PropertyDescriptor<V> : FunctionDescriptor<dc.j_2>
