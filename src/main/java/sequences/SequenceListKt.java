/*
 * Drains a kotlin Sequence into collections. toCollection adds elements one by one to a given
 * collection. toArrayList uses it with a new ArrayList, and toList passes that list through
 * CollectionsKt.optimizeReadOnlyList.
 */
package sequences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

abstract class SequenceListKt
{

    /**
     * Appends to destination without clearing it and returns that same collection; an empty
     * sequence leaves destination unchanged.
     */
    public static final Collection toCollection(Sequence sequence, Collection destination) {
        // The null checks run before iteration, so a null argument fails before destination is
        // touched.
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Iterator iter = sequence.iterator();
        while (iter.hasNext()) {
            destination.add(iter.next());
        }
        return destination;
    }

    public static List toList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return CollectionsKt.optimizeReadOnlyList(toArrayList(sequence));
    }

    public static final List toArrayList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // The cast holds because toCollection returns the same ArrayList it was given.
        return (List)toCollection(sequence, new ArrayList());
    }
}
