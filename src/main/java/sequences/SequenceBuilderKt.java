/*
 * Turns an Iterator into a kotlin Sequence whose iterator() returns that same iterator, then
 * passes it through constrainOnce. constrainOnce returns a ConstrainedOnceSequence unchanged and
 * wraps any other sequence in one.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

abstract class SequenceBuilderKt
{

    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return (sequence instanceof ConstrainedOnceSequence) ? sequence : new ConstrainedOnceSequence(sequence);
    }

    public static Sequence asSequence(final Iterator iter) {
        Intrinsics.checkNotNullParameter(iter, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                // Every call returns the same iterator object, so a second traversal sees only
                // what the first left unread.
                return iter;
            }
        });
    }
}
