/*
 * Holds optional criteria for searching queue entries: creation and processing date ranges, type,
 * status, several identifiers, user, queue id and two flags. It has only getters and setters, so
 * the code that reads each value decides how it narrows a search.
 */
package com.evbenix.sped.filter;

import com.evbenix.sped.model.status.QueueMessageType;
import com.evbenix.sped.model.status.QueueStatus;

import java.util.Date;

/**
 * Search filter of queue entries, read by EntryJPADAO.
 */
public class EntryFilter {

	/**
	 * Start and end of the creation date range; both start as null, like every object field here.
	 */
	private Date initialCreation;
	private Date finalCreation;
	private QueueMessageType entryType;
	private QueueStatus entryStatus;
	/**
	 * Start and end of the processing date range.
	 */
	private Date initialProcessing;
	private Date finalProcessing;
	private String documentId;
	private String establishmentId;
	private String messageID;
	private String user;
	private String queueId;
	/**
	 * Primitive booleans cannot be left unset: a new filter has both flags false.
	 */
	private boolean unknownEstablishmentId;
	private boolean entryLoked;

	public Date getInitialCreation() {
		return initialCreation;
	}

	/**
	 * Keeps the caller's Date object itself, so changing that Date afterwards changes the filter
	 * too; the other Date setters do the same.
	 */
	public void setInitialCreation(Date initialCreation) {
		this.initialCreation = initialCreation;
	}

	public Date getFinalCreation() {
		return finalCreation;
	}

	public void setFinalCreation(Date finalCreation) {
		this.finalCreation = finalCreation;
	}

	public QueueMessageType getEntryType() {
		return entryType;
	}

	public void setEntryType(QueueMessageType entryType) {
		this.entryType = entryType;
	}

	public QueueStatus getEntryStatus() {
		return entryStatus;
	}

	public void setEntryStatus(QueueStatus entryStatus) {
		this.entryStatus = entryStatus;
	}

	public Date getInitialProcessing() {
		return initialProcessing;
	}

	public void setInitialProcessing(Date initialProcessing) {
		this.initialProcessing = initialProcessing;
	}

	public Date getFinalProcessing() {
		return finalProcessing;
	}

	public void setFinalProcessing(Date finalProcessing) {
		this.finalProcessing = finalProcessing;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getEstablishmentId() {
		return establishmentId;
	}

	public void setEstablishmentId(String establishmentId) {
		this.establishmentId = establishmentId;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getQueueId() {
		return queueId;
	}

	public void setQueueId(String queueId) {
		this.queueId = queueId;
	}

	public boolean isUnknownEstablishmentId() {
		return unknownEstablishmentId;
	}

	public void setUnknownEstablishmentId(boolean unknownEstablishmentId) {
		this.unknownEstablishmentId = unknownEstablishmentId;
	}

	public boolean isEntryLoked() {
		return entryLoked;
	}

	public void setEntryLoked(boolean entryLoked) {
		this.entryLoked = entryLoked;
	}
}
