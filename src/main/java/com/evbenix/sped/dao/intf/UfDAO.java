/*
 * Declares a new Uf instance and lookups of every Uf or of one by codigo, name or sigla.
 */
package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.Uf;

import java.util.List;

public interface UfDAO {

	Uf newInstance();

	List<Uf> retornarUfs();

	Uf retornarUfByCodigo(Integer codigo);

	Uf retornarUfByNome(String nome);

	Uf retornarUfBySigla(String sigla);
}
