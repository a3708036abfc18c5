/*
 * Plain model of one queue entry: its metadata, dates, outcome and a link to the EntryDoc that
 * holds the message bytes, mapped to the ENTRY table by EntryTO. Every field is a boxed type, so
 * anything unset reads as null rather than zero or false. The numeric type and status use the
 * codes defined in QueueMessageType and QueueStatus.
 */
package com.evbenix.sped.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Entry of the input queue; type and status hold the codes of QueueMessageType and QueueStatus.
 */
public class Entry implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * Only code 1, QueueMessageType.DOCUMENTO, is defined.
	 */
	private Integer type;
	/**
	 * Codes 0, 2 and 3 mean still waiting (the list QueueStatus.getCodesForProcessing returns); 1
	 * is in processing, 4 processed and 5 error.
	 */
	private Integer status;
	private Integer priority;
	private Date creationDate;
	private String ownerIdentifier;
	private String docIdentifier;
	private String appName;
	private String appMsgId;
	private Date processingDate;
	private String errorDescription;
	private Date ngLastUpdate;
	private String login;
	private String extension;
	private Boolean upload;
	/**
	 * EntryTO owns the ENTRY_DOC_ID link for this field and marks it lazy; EntryDoc.entry is only
	 * its inverse.
	 */
	private EntryDoc entryDoc;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getOwnerIdentifier() {
		return ownerIdentifier;
	}

	public void setOwnerIdentifier(String ownerIdentifier) {
		this.ownerIdentifier = ownerIdentifier;
	}

	public String getDocIdentifier() {
		return docIdentifier;
	}

	public void setDocIdentifier(String docIdentifier) {
		this.docIdentifier = docIdentifier;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppMsgId() {
		return appMsgId;
	}

	public void setAppMsgId(String appMsgId) {
		this.appMsgId = appMsgId;
	}

	public Date getProcessingDate() {
		return processingDate;
	}

	public void setProcessingDate(Date processingDate) {
		this.processingDate = processingDate;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public Date getNgLastUpdate() {
		return ngLastUpdate;
	}

	public void setNgLastUpdate(Date ngLastUpdate) {
		this.ngLastUpdate = ngLastUpdate;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public Boolean getUpload() {
		return upload;
	}

	public void setUpload(Boolean upload) {
		this.upload = upload;
	}

	public EntryDoc getEntryDoc() {
		return entryDoc;
	}

	public void setEntryDoc(EntryDoc entryDoc) {
		this.entryDoc = entryDoc;
	}
}
