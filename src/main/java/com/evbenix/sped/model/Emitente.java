/*
 * Model of an emitter with its identification, address codes and parameters, extended by the
 * EmitenteTO entity. Identity rests only on codigo: equals and hashCode ignore every other field
 * and accept any subclass, so an Emitente and an EmitenteTO with the same codigo compare equal.
 */
package com.evbenix.sped.model;

import com.evbenix.sped.model.to.ParametroEmitenteTO;

import java.io.Serializable;

/**
 * Emitter of fiscal documents. Two instances are equal when they have the same codigo, so two
 * loads of one row are equal.
 */
public class Emitente implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigo;
	private Long cnpj;
	private String ativo;
	private String razaoSocial;
	private String fantasia;
	private String inscricaoEstadual;
	private Integer codigoMunicipio;
	private String municipio;
	private Integer uf;
	/**
	 * Parameter set sharing this emitter's codigo; EmitenteTO maps it one-to-one by primary key.
	 */
	private ParametroEmitenteTO parametro;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public Long getCnpj() {
		return cnpj;
	}

	public void setCnpj(Long cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * 'S' for an active emitter, 'N' otherwise.
	 */
	public String getAtivo() {
		return ativo;
	}

	public void setAtivo(String ativo) {
		this.ativo = ativo;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getFantasia() {
		return fantasia;
	}

	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	/**
	 * IBGE code of the municipality.
	 */
	public Integer getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(Integer codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	/**
	 * Code of the federative unit, as in Uf.getCodigoUF().
	 */
	public Integer getUf() {
		return uf;
	}

	public void setUf(Integer uf) {
		this.uf = uf;
	}

	public ParametroEmitenteTO getParametro() {
		return parametro;
	}

	public void setParametro(ParametroEmitenteTO parametro) {
		this.parametro = parametro;
	}

	@Override
	public boolean equals(Object obj) {
		// Uses instanceof rather than getClass, so subclasses and entity proxies match; with a
		// null codigo this returns false for every argument, the instance itself included.
		return obj instanceof Emitente && getCodigo() != null && getCodigo().equals(((Emitente) obj).getCodigo());
	}

	@Override
	public int hashCode() {
		// A null codigo hashes to 0, which stays consistent with equals because such instances
		// equal nothing.
		return getCodigo() == null ? 0 : getCodigo().hashCode();
	}

	@Override
	public String toString() {
		// Example: codigo 7 with no razao social set gives "7 - null".
		return getCodigo() + " - " + getRazaoSocial();
	}
}
