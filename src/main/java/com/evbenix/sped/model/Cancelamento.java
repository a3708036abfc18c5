/*
 * Generic holder pairing a cancellation id with the cancelled document of type T; CancelamentoTO
 * maps the id and its subclasses map the document.
 */
package com.evbenix.sped.model;

import java.io.Serializable;

/**
 * Cancellation of a fiscal document.
 */
public class Cancelamento<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private T documento;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public T getDocumento() {
		return documento;
	}

	public void setDocumento(T documento) {
		this.documento = documento;
	}
}
