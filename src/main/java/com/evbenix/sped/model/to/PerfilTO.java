/*
 * Maps a user profile with an assigned CODIGO key, two boolean flags and a many-to-many list of
 * emitters kept in the PERFIL_EMITENTE join table. The tests expect a non-administrator profile to
 * see only the emitters in that list, and none when the list is empty.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.Perfil;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * User profile entity, linked to its emitters through PERFIL_EMITENTE.
 */
@Entity
@Table(name = "PERFIL")
public class PerfilTO extends Perfil {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@Column(name = "CODIGO")
	public Integer getCodigoPerfil() {
		return super.getCodigoPerfil();
	}

	@Override
	@Column(name = "ADMINISTRADOR")
	public boolean isAdministrador() {
		return super.isAdministrador();
	}

	@Override
	@Column(name = "VERIFICA_EMITENTE")
	public boolean isVerificaEmitente() {
		return super.isVerificaEmitente();
	}

	/**
	 * COD_PERFIL joins to this profile and COD_EMI to each EmitenteTO; targetEntity is needed
	 * because the list element type is Emitente.
	 */
	@Override
	@ManyToMany(targetEntity = EmitenteTO.class)
	@JoinTable(name = "PERFIL_EMITENTE", joinColumns = @JoinColumn(name = "COD_PERFIL"), inverseJoinColumns = @JoinColumn(name = "COD_EMI"))
	public List<Emitente> getEmitentes() {
		return super.getEmitentes();
	}
}
