/*
 * Maps the message type to the integer code stored in Entry.type; DOCUMENTO is 1.
 */
package com.evbenix.sped.model.status;

/**
 * Type of a queue entry's message, stored as its code.
 */
public enum QueueMessageType {

	DOCUMENTO(1);

	private final int code;

	private QueueMessageType(int code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
