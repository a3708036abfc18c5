/*
 * Counts an emitter's documents by querying NFSeTO alone, with one JPQL count matched on the
 * emitter's codigo.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.nfse.model.to.NFSeTO;
import com.evbenix.sped.dao.intf.DocumentoDAO;
import com.evbenix.sped.dao.jpa.JPAUtil.Parametro;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.IDocumento;

import java.util.Date;

/**
 * JPA document DAO; the documents stored today are the NFS-e.
 */
public class DocumentoJPADAO implements DocumentoDAO<IDocumento> {

	@Override
	public Integer retornarQuantidadeDocumentos(final Emitente emitente, final Date dataInicial, final Date dataFinal,
		final String serie, final Enum<?>... status) {
		final String query = "select count(d) from " + NFSeTO.class.getName() + " d where d.emitente.codigo = :codigo";
		// Hibernate returns a count as a Long, so the result is taken as a Number and narrowed
		// with intValue.
		return ((Number) JPAUtil.retornarObjeto(query, new Parametro("codigo", emitente.getCodigo()))).intValue();
	}
}
