/*
 * Lists three delivery states for a message, declared as SENT, DELIVERED, SEEN.
 */
package com.zenrilia.creator.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public enum MessageState implements Serializable {
SENT, DELIVERED, SEEN
}
