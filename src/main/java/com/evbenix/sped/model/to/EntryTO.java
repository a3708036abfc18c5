/*
 * JPA entity for ENTRY, mapping each Entry getter to a column through property access. The
 * ENTRY_DOC_ID foreign key lives here and is marked lazy, so reading entries need not load the
 * message bytes.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Entry;
import com.evbenix.sped.model.EntryDoc;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Queue entry entity. It owns the link to its EntryDocTO, so deleting entries never breaks a
 * foreign key.
 */
@Entity
@Table(name = "ENTRY")
public class EntryTO extends Entry {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@GeneratedValue
	@Column(name = "ID")
	public Integer getId() {
		return super.getId();
	}

	@Override
	@Column(name = "ENTRY_TYPE")
	public Integer getType() {
		return super.getType();
	}

	@Override
	@Column(name = "STATUS")
	public Integer getStatus() {
		return super.getStatus();
	}

	@Override
	@Column(name = "PRIORITY")
	public Integer getPriority() {
		return super.getPriority();
	}

	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATION_DATE")
	public Date getCreationDate() {
		return super.getCreationDate();
	}

	@Override
	@Column(name = "OWNER_IDENTIFIER")
	public String getOwnerIdentifier() {
		return super.getOwnerIdentifier();
	}

	@Override
	@Column(name = "DOC_IDENTIFIER")
	public String getDocIdentifier() {
		return super.getDocIdentifier();
	}

	@Override
	@Column(name = "APP_NAME")
	public String getAppName() {
		return super.getAppName();
	}

	@Override
	@Column(name = "APP_MSG_ID")
	public String getAppMsgId() {
		return super.getAppMsgId();
	}

	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "PROCESSING_DATE")
	public Date getProcessingDate() {
		return super.getProcessingDate();
	}

	@Override
	@Column(name = "ERROR_DESCRIPTION")
	public String getErrorDescription() {
		return super.getErrorDescription();
	}

	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "NG_LAST_UPDATE")
	public Date getNgLastUpdate() {
		return super.getNgLastUpdate();
	}

	@Override
	@Column(name = "LOGIN")
	public String getLogin() {
		return super.getLogin();
	}

	@Override
	@Column(name = "EXTENSION")
	public String getExtension() {
		return super.getExtension();
	}

	@Override
	@Column(name = "UPLOAD")
	public Boolean getUpload() {
		return super.getUpload();
	}

	@Override
	@OneToOne(targetEntity = EntryDocTO.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "ENTRY_DOC_ID")
	public EntryDoc getEntryDoc() {
		return super.getEntryDoc();
	}
}
