// Stand-in for the printer maker's SDK list type (the SDK is not served by any registry).
package com.syrovia.common;

import java.util.ArrayList;
import java.util.Comparator;

public class SortableList<T> extends ArrayList<T> {
    public void sortWith(Comparator<? super T> comparator) {
        sort(comparator);
    }
}
