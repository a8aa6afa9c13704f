/*
 * Iterator with two modes picked by kind. Kind 0 walks the leaves of a ByteString tree using an
 * explicit stack of branches. Kind 1 yields every element of one ElementIterator and then
 * everything from a second Iterator. Neither mode supports remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

public final class PathIterator implements Iterator {
   public final int kind;
   public final Object source;
   /**
    * Kind 0 keeps the leaf the next call returns here, null once exhausted; kind 1 keeps the
    * second iterator here.
    */
   public Object current;

   public PathIterator(final ElementIterator first, final Iterator rest) {
      this.kind = 1;
      this.source = first;
      this.current = rest;
   }

   public PathIterator(ByteString root) {
      this.kind = 0;
      this.source = new Stack<>();

      Node branch;
      // Descends along right children, pushing each branch so its left subtree can be visited
      // later; the leaf reached is returned first, even if its data is empty.
      for (; root instanceof Node; root = branch.right) {
         branch = (Node) root;
         ((Stack) this.source).push(branch);
      }

      this.current = (Leaf) root;
   }

   public Leaf nextNode() {
      Leaf endNode = (Leaf) this.current;
      if (endNode == null) {
         throw new NoSuchElementException();
      }

      Leaf next;
      // Advance to the next leaf that holds data, skipping empty ones.
      do {
         Stack stack = (Stack) this.source;
         if (stack.isEmpty()) {
            next = null;
            break;
         }

         ByteString node;
         Node branch;
         // Example: root A(left L1, right B(left L2, right L3)) pushes A and B and starts at L3.
         // The calls then return L3, then L2 (from popped B), then L1 (from popped A), after which
         // current becomes null.
         for (node = ((Node) stack.pop()).left; node instanceof Node; node = branch.right) {
            branch = (Node) node;
            stack.push(branch);
         }

         next = (Leaf) node;
      } while (next.data.length == 0);

      this.current = next;
      return endNode;
   }

   @Override
   public final boolean hasNext() {
      switch (this.kind) {
      case 0:
         return (Leaf) this.current != null;
      default:
         return ((ElementIterator) this.source).hasNext() || ((Iterator) this.current).hasNext();
      }
   }

   @Override
   public final Object next() {
      switch (this.kind) {
      case 0:
         return nextNode();
      default: {
         ElementIterator first = (ElementIterator) this.source;
         return first.hasNext() ? first.nextElement() : (Element) ((Iterator) this.current).next();
      }
      }
   }

   @Override
   public final void remove() {
      switch (this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }
}
