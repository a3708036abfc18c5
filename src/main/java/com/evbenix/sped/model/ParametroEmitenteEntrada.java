/*
 * Plain model tying an emitter, by its codigo rather than by an Emitente reference, to one
 * entry-document kind held as text in tipoDocumento.
 */
package com.evbenix.sped.model;

import java.io.Serializable;

/**
 * Entry document parameters of an emitter for one document kind (NFe, CTe or NFSe).
 */
public class ParametroEmitenteEntrada implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * A raw codigo, so holding this object never loads the Emitente itself.
	 */
	private Integer codigoEmitente;
	private String tipoDocumento;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCodigoEmitente() {
		return codigoEmitente;
	}

	public void setCodigoEmitente(Integer codigoEmitente) {
		this.codigoEmitente = codigoEmitente;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
}
