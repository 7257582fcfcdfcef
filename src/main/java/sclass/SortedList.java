/*
 * An untyped ArrayList that sorts itself in place; a null comparator means natural ordering.
 */
package sclass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortedList extends ArrayList {

	private Comparator comparator;

	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	public void sort() {
		Collections.sort(this, comparator);
	}
}
