/*
 * Calling it with a receiver yields the value V, and getDelegate also takes a receiver.
 */
package reflect

public interface PropertyGetterDescriptor<T, out V> : PropertyAccessor<V>,  (T) -> V{

   public val getter: Getter<T, V>

   public fun getDelegate(receiver: T): Any?

   public interface Getter<T, out V> : PropertyAccessor.Getter<V>,  (T) -> V
   }
