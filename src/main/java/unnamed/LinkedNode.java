package unnamed;

/** A node of a linked list, as Removed wraps it. */
public class LinkedNode {}
