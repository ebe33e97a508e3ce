/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.utils.collections;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Iterates over each iterator of the list in turn. */
public class CombinedIterator implements Iterator {
    private final Iterator<Iterator> iterators;
    private Iterator current;

    public CombinedIterator(List<Iterator> iterators) {
        this.iterators = iterators.iterator();
    }

    public boolean hasNext() {
        while ((current == null || !current.hasNext()) && iterators.hasNext())
            current = iterators.next();
        return current != null && current.hasNext();
    }

    public Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        return current.next();
    }
}
