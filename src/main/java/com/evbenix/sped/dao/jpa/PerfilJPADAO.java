/*
 * Reads profiles by code or by emitter membership and saves profile changes, all through JPAUtil
 * on the thread's EntityManager.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.PerfilDAO;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.Perfil;
import com.evbenix.sped.model.to.PerfilTO;

import java.util.List;

public class PerfilJPADAO implements PerfilDAO {

	@Override
	public Perfil retornarPerfil(final Integer codigoPerfil) {
		// A primary key lookup; null when no profile has that code.
		return JPAUtil.retornarObjeto(PerfilTO.class, codigoPerfil);
	}

	/**
	 * The profiles that have the emitter among their emitters.
	 */
	@Override
	public List<Perfil> getPerfilByEmitente(final Emitente emitente) {
		// member of tests the given emitente against each profile's emitentes collection.
		final String query = "select p from " + PerfilTO.class.getName() + " p where :emitente member of p.emitentes";
		return JPAUtil.retornarObjetos(query, new JPAUtil.Parametro("emitente", emitente));
	}

	@Override
	public void atualizarPerfil(final Perfil perfil) {
		// Merges in a transaction of its own without clearing the persistence context.
		JPAUtil.atualizar(perfil);
	}
}
