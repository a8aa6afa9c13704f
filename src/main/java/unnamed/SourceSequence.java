package unnamed;

import java.util.Iterator;

/** The roots a depth-first SequenceIterator starts from. */
public interface SourceSequence extends Iterator {}
