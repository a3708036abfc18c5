/*
 * Maps MUNICIPIO rows keyed by the code in COD_IBGE, each with a name and a many-to-one link to
 * its UfTO through CODUF.
 */
package com.evbenix.sped.model.to;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Municipality, by IBGE code, with its federative unit.
 */
@Entity
@Table(name = "MUNICIPIO")
public class MunicipioTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoIBGE;
	private String nome;
	private UfTO uf;

	/**
	 * The key is not generated, so the caller sets it before persisting, as the tests do with
	 * 3550308.
	 */
	@Id
	@Column(name = "COD_IBGE")
	public Integer getCodigoIBGE() {
		return codigoIBGE;
	}

	public void setCodigoIBGE(Integer codigoIBGE) {
		this.codigoIBGE = codigoIBGE;
	}

	@Column(name = "NOME")
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@ManyToOne
	@JoinColumn(name = "CODUF")
	public UfTO getUf() {
		return uf;
	}

	public void setUf(UfTO uf) {
		this.uf = uf;
	}
}
