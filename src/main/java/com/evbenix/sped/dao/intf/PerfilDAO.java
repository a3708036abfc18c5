/*
 * Declares reading a profile by code, listing the profiles of an emitter and saving a changed
 * profile.
 */
package com.evbenix.sped.dao.intf;

import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.Perfil;

import java.util.List;

public interface PerfilDAO {

	Perfil retornarPerfil(Integer codigoPerfil);

	List<Perfil> getPerfilByEmitente(Emitente emitente);

	void atualizarPerfil(Perfil perfil);
}
