/*
 * Looks up UfTO records through JPAUtil with HQL: the full list, or one record by codigoUF, nome
 * or sigla. newInstance supplies a new, unsaved UfTO.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.UfDAO;
import com.evbenix.sped.model.Uf;
import com.evbenix.sped.model.to.UfTO;

import java.util.List;

public class UfJPADAO implements UfDAO {
	
	@Override
	public Uf newInstance() {
		return new UfTO();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Uf> retornarUfs() {
		// The list is ordered by nome, so callers get it sorted by name without sorting it
		// themselves.
		String query = "select uf from "+UfTO.class.getName()+" uf order by uf.nome";
		return JPAUtil.retornarObjetos(query);
	}
	
	@Override
	public Uf retornarUfByCodigo(Integer codigo) {
		String query = "select uf from "+UfTO.class.getName()+" uf where uf.codigoUF = :codigo";
		// Each lookup binds one named parameter and returns the first match, or null.
		return JPAUtil.retornarObjeto(query, new JPAUtil.Parametro("codigo", codigo));
	}

	@Override
	public Uf retornarUfByNome(String nome) {
		String query = "select uf from "+UfTO.class.getName()+" uf where uf.nome = :nome";
		// Matching is plain equality on nome, so a partial or differently spelled name finds
		// nothing.
		return JPAUtil.retornarObjeto(query, new JPAUtil.Parametro("nome", nome));
	}

	@Override
	public Uf retornarUfBySigla(String sigla) {
		String query = "select uf from "+UfTO.class.getName()+" uf where uf.sigla = :sigla";
		// Matching is plain equality on sigla.
		return JPAUtil.retornarObjeto(query, new JPAUtil.Parametro("sigla", sigla));
	}
}
