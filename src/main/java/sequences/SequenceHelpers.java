package sequences;

abstract class SequenceHelpers {
}
