package sequences;

abstract class SequenceOperations {
}
