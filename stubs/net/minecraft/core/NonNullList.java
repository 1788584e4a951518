// Stand-in for Minecraft's NonNullList: a fixed-size list filled with a default element.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;

public final class NonNullList<E> extends AbstractList<E> {
    private final Object[] elements;

    private NonNullList(Object[] elements) { this.elements = elements; }

    public static <E> NonNullList<E> withSize(int size, E fill) {
        Object[] elements = new Object[size];
        Arrays.fill(elements, fill);
        return new NonNullList<>(elements);
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) { return (E) elements[index]; }

    /**
     * Stores null unchecked, unlike Minecraft's NonNullList, which rejects a null element.
     */
    @Override
    public E set(int index, E element) {
        E previous = get(index);
        elements[index] = element;
        return previous;
    }

    @Override
    public int size() { return elements.length; }
}
