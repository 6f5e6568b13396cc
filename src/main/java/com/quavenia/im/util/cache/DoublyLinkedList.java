/*
 * A circular doubly linked list around a sentinel node that links to itself when empty. New nodes
 * go directly after the sentinel, and getFirst returns the node just before it, so getFirst yields
 * the earliest added node still linked. LinkedNode does the actual pointer splicing.
 */
package com.quavenia.im.util.cache;

public final class DoublyLinkedList<E> {
	private LinkedNode<E> sentinel;

	public DoublyLinkedList() {
		sentinel = new LinkedNode<E>();
	}

	/**
	 * Example: adding A and then B gives sentinel, B, A, sentinel, so getFirst returns A.
	 */
	public final LinkedNode<E> getFirst() {
		LinkedNode<E> first = sentinel.prev;
		if (first == sentinel) {
			return null;
		}
		return first;
	}

	public final LinkedNode<E> appendNode(LinkedNode<E> node) {
		return node.linkBetween(sentinel.next, sentinel);
	}

	public final LinkedNode<E> addNode(E value) {
		return new LinkedNode<E>(value, sentinel.next, sentinel);
	}

	/**
	 * Unlinks the earliest node repeatedly until getFirst returns null, which leaves each removed
	 * node with null links.
	 */
	public final void clear() {
		for (LinkedNode<E> node = getFirst(); node != null; node = getFirst()) {
			node.unlink();
		}
		sentinel.next = (sentinel.prev = sentinel);
	}

	/**
	 * Walks from the newest node to the oldest and leaves a trailing ", " after each value.
	 */
	@Override
	public final String toString() {
		LinkedNode<E> node = sentinel.next;
		StringBuilder builder = new StringBuilder();
		while (node != sentinel) {
			builder.append(node.toString());
			builder.append(", ");
			node = node.next;
		}
		return builder.toString();
	}
}
