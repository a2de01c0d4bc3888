/*
 * Yields values from start toward end by step, ending after it yields end.
 */
package ranges

import java.util.NoSuchElementException

class IntProgressionIterator(start: Int, private val end: Int, private val step: Int)
    : IntIterator() {

    /**
     * The iterator starts empty when start already lies past end in step's direction.
     */
    private var nextExists: Boolean = if (step > 0) start <= end else start >= end
    private var next = if (nextExists) start else end

    override fun hasNext(): Boolean {
        return nextExists
    }

    override fun nextInt(): Int {
        val next = this.next
        // Reaching end yields it once, then clears nextExists so hasNext turns false.
        if (next == end) {
            if (!nextExists) throw NoSuchElementException()
            nextExists = false
        } else {
            this.next = next + step
        }
        return next
    }
}
