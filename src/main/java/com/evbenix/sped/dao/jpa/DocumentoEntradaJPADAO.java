/*
 * Counts an emitter's entry documents with one JPQL count on DocumentoEntradaTO, matched by the
 * emitter's codigo.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.dao.intf.DocumentoEntradaDAO;
import com.evbenix.sped.dao.jpa.JPAUtil.Parametro;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.to.DocumentoEntradaTO;

import java.util.Date;

/**
 * JPA entry document DAO.
 */
public class DocumentoEntradaJPADAO implements DocumentoEntradaDAO {

	@Override
	public Integer retornarQuantidadeDocumentosEntrada(final Emitente emitente, final Date dataInicial,
		final Date dataFinal, final Enum<?>... status) {
		// The entity is named by its fully qualified class name, which Hibernate accepts in JPQL,
		// so renaming the class keeps the query in step.
		final String query = "select count(d) from " + DocumentoEntradaTO.class.getName() + " d where d.emitente.codigo = :codigo";
		return ((Number) JPAUtil.retornarObjeto(query, new Parametro("codigo", emitente.getCodigo()))).intValue();
	}
}
