/*
 * Exposes modifier flags for a function returning R, along with its annotations.
 */
package reflect

public interface FunctionDescriptor<out R> : Annotated<R>, Function<R>{
   public val isExternal:Boolean
   public val isInfix:Boolean
   public val isInline:Boolean
   public val isOperator:Boolean
   override val isSuspend:Boolean
   }
