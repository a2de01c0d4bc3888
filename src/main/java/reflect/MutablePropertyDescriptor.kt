/*
 * Adds a setter, called with a receiver and a new value, to a property getter descriptor.
 */
package reflect

public interface MutablePropertyDescriptor<T, V> : PropertyGetterDescriptor<T, V>, PropertyAccessor<V>{

   public  val setter:Setter<T,V>

   public  interface Setter<T, V>:PropertyDescriptor<V>, (T, V) -> Unit
   }
