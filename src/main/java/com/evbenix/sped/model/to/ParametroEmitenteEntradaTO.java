/*
 * Maps PARAMETRO_EMITENTE_ENTRADA with a generated id, so one emitter can have several rows, each
 * naming a document type. The emitter is a plain integer column, not a join, so no emitter row is
 * loaded with it.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.ParametroEmitenteEntrada;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of the emitters' entry document parameters.
 */
@Entity
@Table(name = "PARAMETRO_EMITENTE_ENTRADA")
public class ParametroEmitenteEntradaTO extends ParametroEmitenteEntrada {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@GeneratedValue
	@Column(name = "ID")
	public Integer getId() {
		return super.getId();
	}

	@Override
	@Column(name = "COD_EMI")
	public Integer getCodigoEmitente() {
		return super.getCodigoEmitente();
	}

	@Override
	@Column(name = "TIPO_DOCUMENTO")
	public String getTipoDocumento() {
		return super.getTipoDocumento();
	}
}
