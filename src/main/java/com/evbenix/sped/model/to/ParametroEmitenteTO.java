/*
 * Maps PARAMETRO_EMITENTE, one row per emitter keyed by the assigned emitter codigo, holding a
 * schema package, an environment type and two one-character flags. The tests attach these rows to
 * emitters and expect emitter queries to filter on the environment type and the SCAN flag.
 */
package com.evbenix.sped.model.to;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Processing parameters of an emitter, keyed by its codigo.
 */
@Entity
@Table(name = "PARAMETRO_EMITENTE")
public class ParametroEmitenteTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoEmitente;
	private String schemaPackage;
	private int tipoAmbiente;
	private String scan;
	private String integracaoOffLine;

	@Id
	@Column(name = "COD_EMI")
	public Integer getCodigoEmitente() {
		return codigoEmitente;
	}

	public void setCodigoEmitente(Integer codigoEmitente) {
		this.codigoEmitente = codigoEmitente;
	}

	@Column(name = "SCHEMA_PACKAGE")
	public String getSchemaPackage() {
		return schemaPackage;
	}

	public void setSchemaPackage(String schemaPackage) {
		this.schemaPackage = schemaPackage;
	}

	/**
	 * As a primitive int, tipoAmbiente is 0 until set and cannot take a null column value; the
	 * tests use 1 and 2.
	 */
	@Column(name = "TIPO_AMBIENTE")
	public int getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(int tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	/**
	 * 'S' when the emitter sends in SCAN contingency, 'N' otherwise.
	 */
	@Column(name = "SCAN", length = 1)
	public String getScan() {
		return scan;
	}

	public void setScan(String scan) {
		this.scan = scan;
	}

	/**
	 * 'S' for off-line integration, 'N' otherwise.
	 */
	@Column(name = "INTEGRACAO_OFFLINE", length = 1)
	public String getIntegracaoOffLine() {
		return integracaoOffLine;
	}

	public void setIntegracaoOffLine(String integracaoOffLine) {
		this.integracaoOffLine = integracaoOffLine;
	}
}
