/*
 * Maps PARAMETRO_EMAIL keyed by the emitter codigo in COD_EMI; the key is assigned, not generated,
 * so each emitter has at most one row.
 */
package com.evbenix.sped.model.to;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * E-mail parameters of an emitter, keyed by its codigo.
 */
@Entity
@Table(name = "PARAMETRO_EMAIL")
public class ParametroEmailTO implements Serializable {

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
