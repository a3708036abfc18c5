/*
 * Plain pair of a queue's numeric codigo and its nome, with no behavior of its own.
 */
package com.evbenix.sped.model;

/**
 * Input queue that a scanner reads files from.
 */
public class Fila {

	private Integer codigo;
	private String nome;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
