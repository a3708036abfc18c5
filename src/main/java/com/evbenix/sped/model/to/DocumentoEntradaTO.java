/*
 * JPA entity for DOCUMENTO_ENTRADA, holding only a generated ID and the emitter the document
 * belongs to.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Emitente;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Entry (received) document of an emitter, kept here only with its emitter.
 */
@Entity
@Table(name = "DOCUMENTO_ENTRADA")
public class DocumentoEntradaTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Emitente emitente;

	@Id
	@GeneratedValue
	@Column(name = "ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * The property is typed Emitente, which is not an entity, so targetEntity names EmitenteTO.
	 * COD_EMI holds the referenced emitter's codigo, and the value set must be an EmitenteTO.
	 */
	@ManyToOne(targetEntity = EmitenteTO.class)
	@JoinColumn(name = "COD_EMI")
	public Emitente getEmitente() {
		return emitente;
	}

	public void setEmitente(Emitente emitente) {
		this.emitente = emitente;
	}
}
