/*
 * Static entry points for building and consuming item sequences. Each method passes its arguments
 * unchanged to one helper in SequenceBuilders, in SequenceSources or inherited from SequenceOps,
 * and returns that helper's result, adding no logic of its own. The raw types leave element types
 * unchecked at compile time.
 */
package rxutil;

import java.util.Iterator;
import java.util.List;

import functions.ItemMapper;
import functions.ItemPublisher;
import functions.SeedSupplier;

public final class ReactiveUtils extends SequenceOps {
   public static ItemSequence fromPublisher(ItemPublisher publisher) {
      return SequenceBuilders.build(publisher);
   }

   public static ItemSequence fromIterator(Iterator iterator) {
      return SequenceSources.ofIterator(iterator);
   }

   public static ItemSequence combine(SeedSupplier seed, ItemMapper next) {
      return SequenceSources.generate(seed, next);
   }

   public static Iterable blockingIterable(ItemSequence sequence) {
      return iterableOf(sequence);
   }

   public static ItemSequence mapItems(ItemSequence sequence, ItemMapper mapper) {
      return mapped(sequence, mapper);
   }

   public static List toList(ItemSequence sequence) {
      return collectToList(sequence);
   }
}
