/*
 * Appends elements from an iterable to a ProtoList and rejects nulls all or nothing. When a null
 * element appears, every element added by this call is removed again, and a NullPointerException
 * reports the null's position. PrimitiveCollection inputs are bulk-added without this scan.
 */
package app.util;

import dramerex.Checks;
import dramerex.ProtoArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public abstract class CollectionUtils implements Cloneable {

  public static void addAllChecked(Iterable iterable, ProtoList target) {
    Checks.checkNotNull(iterable);
    if (iterable instanceof PrimitiveCollection) {
      target.addAll((Collection) iterable);
      return;
    } else if (iterable instanceof Collection) {
      // Reserves room for the whole batch when the target type supports it, so that appending does
      // not regrow the list step by step.
      int additionsSize = ((Collection<?>) iterable).size();
      if (target instanceof ArrayList) {
        ArrayList arrayList = (ArrayList) target;
        arrayList.ensureCapacity(arrayList.size() + additionsSize);
      } else if (target instanceof ProtoArrayList) {
        ((ProtoArrayList) target).ensureCapacity(target.size() + additionsSize);
      }
    }

    // Marks where this call's additions begin, so that a null can roll the list back to this
    // point.
    int initialSize = target.size();
    // Random-access lists are walked by index instead of through an iterator.
    if (iterable instanceof List && iterable instanceof RandomAccess) {
      List list = (List) iterable;
      for (int i = 0, n = list.size(); i < n; i++) {
        Object element = list.get(i);

        if ((element == null)) {
          removeNullTail(initialSize, target);
          throw null;
        }

        target.add(element);
      }
    } else {
      for (Object element : iterable) {
        if ((element == null)) {
          removeNullTail(initialSize, target);
          throw null;
        }

        target.add(element);
      }
    }
  }

  public static void removeNullTail(int initialSize, ProtoList target) {
    // The index is relative to the batch. With initialSize 5 and two elements already added, size
    // is 7, so the message reports index 2.
    String message = "Element at index " + (target.size() - initialSize) + " is null.";

    // Removes from the end back to initialSize, which leaves the earlier contents untouched.
    for (int i = target.size() - 1; i >= initialSize; --i) {
      target.remove(i);
    }

    throw new NullPointerException(message);
  }
}
