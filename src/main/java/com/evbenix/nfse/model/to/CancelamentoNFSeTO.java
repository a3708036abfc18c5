/*
 * Persists NFS-e cancellations in table CANCELAMENTO_NFSE.
 */
package com.evbenix.nfse.model.to;

import com.evbenix.sped.model.IDocumento;
import com.evbenix.sped.model.to.CancelamentoTO;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Cancellation of an NFS-e; owns the relation that NFSeTO.getCancelamento maps back.
 */
@Entity
@Table(name = "CANCELAMENTO_NFSE")
public class CancelamentoNFSeTO extends CancelamentoTO<IDocumento> {

	private static final long serialVersionUID = 1L;

	/**
	 * The mapping sits on the getter override, so the inherited value is returned as it is while
	 * its target entity becomes NFSeTO, joined one-to-one through column CHAVE_NFSE.
	 */
	@Override
	@OneToOne(targetEntity = NFSeTO.class)
	@JoinColumn(name = "CHAVE_NFSE")
	public IDocumento getDocumento() {
		return super.getDocumento();
	}
}
