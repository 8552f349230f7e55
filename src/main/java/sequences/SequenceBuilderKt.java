package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

abstract class SequenceBuilderKt
        extends SequenceHelpers
{

    public static final Sequence ensureSequence(Sequence $this$ensureSequence) {
        Intrinsics.checkNotNullParameter($this$ensureSequence, "<this>");
        // A sequence that is already a ConstrainedOnceSequence is returned as is, so repeated
        // calls never wrap it twice.
        return ($this$ensureSequence instanceof ConstrainedOnceSequence) ? $this$ensureSequence : new ConstrainedOnceSequence($this$ensureSequence);
    }

    public static Sequence asSequence(final Iterator iter) {
        Intrinsics.checkNotNullParameter(iter, "<this>");
        // The anonymous sequence hands back the same iterator on every call, so a second pass
        // would start from an already used iterator.
        return ensureSequence(new Sequence() {
            @Override
            public Iterator iterator() {
                return iter;
            }
        });
    }
}
