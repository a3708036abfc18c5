/*
 * Plain model of the message bytes of one queue entry, the inverse end of Entry.entryDoc;
 * EntryDocTO maps it to ENTRY_DOC, and persisting it cascades to its Entry.
 */
package com.evbenix.sped.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Message bytes of one queue entry.
 */
public class EntryDoc implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Entry entry;
	/**
	 * Kept by reference, not copied.
	 */
	private byte[] message;
	private Date ngLastUpdate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Entry getEntry() {
		return entry;
	}

	public void setEntry(Entry entry) {
		this.entry = entry;
	}

	public byte[] getMessage() {
		return message;
	}

	public void setMessage(byte[] message) {
		this.message = message;
	}

	public Date getNgLastUpdate() {
		return ngLastUpdate;
	}

	public void setNgLastUpdate(Date ngLastUpdate) {
		this.ngLastUpdate = ngLastUpdate;
	}
}
