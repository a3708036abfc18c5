/*
 * Maps the federative-unit model onto the UF entity with a read-write second-level cache, naming
 * columns on the overriding getters. The code is the identifier, and the report joins in the NFSe
 * DAO compare it with the emitente's uf.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Uf;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Federative unit transfer object
 *
 */
@Entity(name = "UF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public final class UfTO extends Uf {

	private static final long serialVersionUID = -4782741579461988597L;

	@Override
	@Id
	@Column(name = "CODUF")
	public Integer getCodigoUF() {
		return super.getCodigoUF();
	}

	@Override
	@Column(name = "DESCRICAO")
	public String getNome() {
		return super.getNome();
	}

	@Override
	@Column(name = "SIGLA")
	public String getSigla() {
		return super.getSigla();
	}
}
