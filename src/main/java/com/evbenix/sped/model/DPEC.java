/*
 * Plain holder of a DPEC registration result: when and under which number it was registered, the
 * SEFAZ status code and reason text, and a byte payload. Unlike the other model classes it does
 * not implement Serializable.
 */
package com.evbenix.sped.model;

import java.util.Date;

/**
 * Prior emission declaration (DPEC) registered at SEFAZ.
 */
public class DPEC {

	private Date dataRegistro;
	private Long numeroRegistro;
	private String motivo;
	private Integer statusSefaz;
	/**
	 * Stored by reference; the getter returns the same array, so changes by a caller show through.
	 */
	private byte[] dados;

	public Date getDataRegistro() {
		return dataRegistro;
	}

	public void setDataRegistro(Date dataRegistro) {
		this.dataRegistro = dataRegistro;
	}

	public Long getNumeroRegistro() {
		return numeroRegistro;
	}

	public void setNumeroRegistro(Long numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public Integer getStatusSefaz() {
		return statusSefaz;
	}

	public void setStatusSefaz(Integer statusSefaz) {
		this.statusSefaz = statusSefaz;
	}

	public byte[] getDados() {
		return dados;
	}

	public void setDados(byte[] dados) {
		this.dados = dados;
	}
}
