/*
 * Maps PARAMETRO_DOC_ENTRADA with the emitter codigo itself as primary key, so each emitter has at
 * most one row and the caller must set the codigo before persisting.
 */
package com.evbenix.sped.model.to;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entry document parameters of an emitter, keyed by its codigo.
 */
@Entity
@Table(name = "PARAMETRO_DOC_ENTRADA")
public class ParametroDocumentoEntradaTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoEmitente;

	@Id
	@Column(name = "COD_EMI")
	public Integer getCodigoEmitente() {
		return codigoEmitente;
	}

	public void setCodigoEmitente(Integer codigoEmitente) {
		this.codigoEmitente = codigoEmitente;
	}
}
