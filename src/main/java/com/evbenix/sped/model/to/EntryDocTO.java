/*
 * JPA entity for ENTRY_DOC, the row that holds the message bytes of a queue entry.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Entry;
import com.evbenix.sped.model.EntryDoc;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity of an entry's message bytes; persisting it also persists its Entry.
 */
@Entity
@Table(name = "ENTRY_DOC")
public class EntryDocTO extends EntryDoc {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@GeneratedValue
	@Column(name = "ID")
	public Integer getId() {
		return super.getId();
	}

	@Override
	@OneToOne(mappedBy = "entryDoc", targetEntity = EntryTO.class, cascade = CascadeType.PERSIST)
	public Entry getEntry() {
		return super.getEntry();
	}

	@Override
	@Lob
	@Column(name = "MESSAGE")
	public byte[] getMessage() {
		return super.getMessage();
	}

	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "NG_LAST_UPDATE")
	public Date getNgLastUpdate() {
		return super.getNgLastUpdate();
	}
}
