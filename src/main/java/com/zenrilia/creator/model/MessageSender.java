/*
 * Names who a message comes from: the other party, the user, or a system line.
 */
package com.zenrilia.creator.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public enum MessageSender implements Serializable {
	OTHER, SELF, SYSTEM_DATE, SYSTEM_UNKNOWN_NUMBER;

	/**
	 * Swaps OTHER and SELF; the two system values map to themselves.
	 */
	public MessageSender invert() {
		if (this == OTHER) {
			return SELF;
		} else if (this == SELF) {
			return OTHER;
		} else {
			return this;
		}
	}
}
