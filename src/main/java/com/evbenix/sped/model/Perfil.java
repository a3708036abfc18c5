/*
 * Plain model of a profile with its two flags and the emitters it may work with. The flags are
 * primitive booleans, so a new profile is neither administrator nor restricted until they are set.
 */
package com.evbenix.sped.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user profile; a profile that is not an administrator and checks emitters sees only its own
 * emitters.
 */
public class Perfil implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoPerfil;
	private boolean administrador;
	private boolean verificaEmitente;
	/**
	 * Stored and returned by reference; null until set, so callers can't assume an empty list.
	 */
	private List<Emitente> emitentes;

	public Integer getCodigoPerfil() {
		return codigoPerfil;
	}

	public void setCodigoPerfil(Integer codigoPerfil) {
		this.codigoPerfil = codigoPerfil;
	}

	public boolean isAdministrador() {
		return administrador;
	}

	public void setAdministrador(boolean administrador) {
		this.administrador = administrador;
	}

	public boolean isVerificaEmitente() {
		return verificaEmitente;
	}

	public void setVerificaEmitente(boolean verificaEmitente) {
		this.verificaEmitente = verificaEmitente;
	}

	public List<Emitente> getEmitentes() {
		return emitentes;
	}

	public void setEmitentes(List<Emitente> emitentes) {
		this.emitentes = emitentes;
	}
}
