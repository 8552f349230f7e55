package sequences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

abstract class SequenceListKt
extends SequenceOperations
{

    /**
     * Appends to result without clearing it and returns that same collection; an empty sequence
     * leaves result unchanged.
     */
    public static final Collection toCollection(Sequence $this$toCollection, Collection result) {
        Intrinsics.checkNotNullParameter($this$toCollection, "<this>");
        Intrinsics.checkNotNullParameter(result, "destination");
        Iterator iter = $this$toCollection.iterator();
        while (iter.hasNext()) {
            Object item2 = iter.next();
            result.add(item2);
        }
        return result;
    }

    public static List toList(Sequence $this$toList) {
        Intrinsics.checkNotNullParameter($this$toList, "<this>");
        // A full ArrayList is built first and then passed to optimizeReadOnlyList.
        return CollectionsKt.optimizeReadOnlyList(toArrayList($this$toList));
    }

    public static final List toArrayList(Sequence $this$toArrayList) {
        Intrinsics.checkNotNullParameter($this$toArrayList, "<this>");
        // The fresh ArrayList is the destination, so the cast back to List is exact.
        return (List)toCollection($this$toArrayList, new ArrayList());
    }
}
