/*
 * Maps only the generated ID of a cancellation; documento is typed T, which cannot be mapped here.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.Cancelamento;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Mapped base of the cancellation entities; each subclass maps its own document relation.
 */
@MappedSuperclass
public abstract class CancelamentoTO<T> extends Cancelamento<T> {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@GeneratedValue
	@Column(name = "ID")
	public Integer getId() {
		return super.getId();
	}
}
