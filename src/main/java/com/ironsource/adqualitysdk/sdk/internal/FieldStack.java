/*
 * Keeps a stack of field lists indexed by depth, starting with one empty list at depth 0; push
 * opens a new empty top list, pop discards it, and addField and removeField act only on the
 * current top list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stack of field lists, one list per nesting level.
 */
public final class FieldStack {
	/**
	 * Starts at -1 so the constructor's pre-increment puts the first list at index 0.
	 */
	private int depth = -1;
	
	private List<List<Field>> fieldStack;
	
	public FieldStack() {
		fieldStack = new ArrayList<List<Field>>();
		fieldStack.add(++depth, new ArrayList<Field>());
	}

    /**
     * Popping the base list leaves depth at -1, after which addField, removeField and pop throw
     * IndexOutOfBoundsException.
     */
    final void pop() {
        fieldStack.remove(depth);
		depth--;
    }

    final List<List<Field>> getStack() {

		return fieldStack;
	}
	
	final void removeField(final Field field) {

		fieldStack.get(depth).remove(field);
	}
	
	final void addField(final Field field) {

		fieldStack.get(depth).add(field);
	}
	
	final void push() {
        depth++;
        fieldStack.add(depth, new ArrayList<Field>());
    }
}
