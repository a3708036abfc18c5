/*
 * Maps each queue status to the integer stored in Entry.status, with codes 0 to 5 in declaration
 * order.
 */
package com.evbenix.sped.model.status;

import java.util.Arrays;
import java.util.List;

/**
 * Status of a queue entry, stored as its code.
 */
public enum QueueStatus {

	MSG_STATUS_NOT_PROCESSED(0),
	MSG_STATUS_IN_PROCESSING(1),
	MSG_STATUS_SCHEDULED(2),
	MSG_STATUS_REPROCESS(3),
	MSG_STATUS_PROCESSED(4),
	MSG_STATUS_ERROR(5);

	private final int code;

	private QueueStatus(int code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}

	/**
	 * Codes of the entries waiting to be processed: not processed, scheduled and reprocess.
	 */
	public static List<Integer> getCodesForProcessing() {
		// Returns [0, 2, 3] as a new fixed-size list on each call; adding to it throws
		// UnsupportedOperationException.
		return Arrays.asList(MSG_STATUS_NOT_PROCESSED.getCode(), MSG_STATUS_SCHEDULED.getCode(), MSG_STATUS_REPROCESS.getCode());
	}
}
