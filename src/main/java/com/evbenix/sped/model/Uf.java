/*
 * Plain model of a federative unit: the numeric codigoUF that Emitente.uf stores, plus its name
 * and sigla.
 */
package com.evbenix.sped.model;

import java.io.Serializable;

/**
 * Federative unit (state).
 */
public class Uf implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoUF;
	private String nome;
	private String sigla;

	public Integer getCodigoUF() {
		return codigoUF;
	}

	public void setCodigoUF(Integer codigoUF) {
		this.codigoUF = codigoUF;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getSigla() {
		return sigla;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}
}
