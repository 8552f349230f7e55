/*
 * Checks two helper classes on Kotlin sequences: a sequence made from an iterator by asSequence
 * can be walked only once, and toList, toCollection and toArrayList gather elements in order.
 */
package sequences;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.sequences.Sequence;
import org.junit.Test;

public class SequencesTest {

    @Test
    public void iteratorSequenceIsCollectedInOrderOnce() {
        Sequence seq = SequenceBuilderKt.asSequence(Arrays.asList("a", "b", "c").iterator());
        // constrainOnce returns the same object, so asSequence's result is already limited to one
        // pass, and a second iterator call throws IllegalStateException.
        assertSame(seq, SequenceBuilderKt.constrainOnce(seq));
        assertEquals(Arrays.asList("a", "b", "c"), SequenceListKt.toList(seq));
        try {
            seq.iterator();
            fail("second pass allowed");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void collectorsAppendInOrder() {
        List<Object> into = new ArrayList<>(Arrays.asList("x"));
        assertSame(into, SequenceListKt.toCollection(
                SequenceBuilderKt.asSequence(Arrays.asList(1, 2).iterator()), into));
        assertEquals(Arrays.asList("x", 1, 2), into);
        List list = SequenceListKt.toArrayList(SequenceBuilderKt.asSequence(Arrays.asList(3, 4).iterator()));
        assertTrue(list instanceof ArrayList);
        assertEquals(Arrays.asList(3, 4), list);
    }
}
