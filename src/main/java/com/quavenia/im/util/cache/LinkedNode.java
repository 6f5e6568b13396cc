/*
 * A node for DoublyLinkedList that carries a value and an expiry time in public fields the list
 * manipulates directly. The no-argument constructor makes a self-linked node, which serves as the
 * list's sentinel.
 */
package com.quavenia.im.util.cache;

public final class LinkedNode<E> {
	public E value;
	public LinkedNode<E> next;
	public LinkedNode<E> prev;
	public long expiry;

	public LinkedNode() {
		next = this;
		prev = this;
	}

	/**
	 * If either neighbour is null, the node stays unlinked with null next and prev.
	 */
	public LinkedNode(E value, LinkedNode<E> next, LinkedNode<E> prev) {
		if (next != null && prev != null) {
			this.linkBetween(next, prev);
		}
		this.value = value;
	}

	/**
	 * Splices the neighbours together and nulls its own links, so unlinking the same node twice
	 * throws NullPointerException.
	 */
	public final LinkedNode<E> unlink() {
		prev.next = next;
		next.prev = prev;
		next = null;
		prev = null;
		return this;
	}

	/**
	 * Sets its own links first and then patches both neighbours to point at this node; oldPrev is
	 * simply the prev argument, which must be non-null.
	 */
	public final LinkedNode<E> linkBetween(LinkedNode<E> next, LinkedNode<E> prev) {
		this.next = next;
		this.prev = prev;
		LinkedNode<E> oldPrev = this.prev;
		this.next.prev = this;
		oldPrev.next = this;
		return this;
	}

	@Override
	public final String toString() {
		if (value == null) {
			return "null";
		}
		return value.toString();
	}
}
