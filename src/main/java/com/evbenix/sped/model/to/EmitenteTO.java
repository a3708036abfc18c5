/*
 * JPA entity for EMITENTE, mapping every Emitente getter to a column through property access.
 * Emitente's equality uses codigo, so a managed instance and a detached copy of one row compare
 * equal.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Emitente;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * Emitter entity; codigo is assigned by the caller (see EmitenteJPADAO.getNextIdNumber) and the
 * parameters share it as their key.
 */
@Entity
@Table(name = "EMITENTE")
public class EmitenteTO extends Emitente {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@Column(name = "CODIGO")
	public Integer getCodigo() {
		return super.getCodigo();
	}

	@Override
	@Column(name = "CNPJ")
	public Long getCnpj() {
		return super.getCnpj();
	}

	@Override
	@Column(name = "ATIVO", length = 1)
	public String getAtivo() {
		return super.getAtivo();
	}

	@Override
	@Column(name = "RAZAO_SOCIAL")
	public String getRazaoSocial() {
		return super.getRazaoSocial();
	}

	@Override
	@Column(name = "FANTASIA")
	public String getFantasia() {
		return super.getFantasia();
	}

	@Override
	@Column(name = "IE")
	public String getInscricaoEstadual() {
		return super.getInscricaoEstadual();
	}

	@Override
	@Column(name = "COD_MUNICIPIO")
	public Integer getCodigoMunicipio() {
		return super.getCodigoMunicipio();
	}

	@Override
	@Column(name = "MUNICIPIO")
	public String getMunicipio() {
		return super.getMunicipio();
	}

	@Override
	@Column(name = "UF")
	public Integer getUf() {
		return super.getUf();
	}

	@Override
	@OneToOne
	@PrimaryKeyJoinColumn
	public ParametroEmitenteTO getParametro() {
		return super.getParametro();
	}
}
