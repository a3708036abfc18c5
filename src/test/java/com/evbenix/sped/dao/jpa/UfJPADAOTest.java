/*
 * Stores three UF rows out of name order, then checks that UfJPADAO lists them sorted by name and
 * finds each one by code, name and abbreviation.
 */
package com.evbenix.sped.dao.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evbenix.sped.model.Uf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UfJPADAOTest {

	@Test
	public void consultaUfsPorCodigoNomeESigla() {
		final UfJPADAO dao = new UfJPADAO();
		// Each row holds a code, a name and an abbreviation; the insert order is not alphabetical,
		// so the ordering check below means something.
		final Object[][] ufs = { { 35, "Sao Paulo", "SP" }, { 33, "Rio de Janeiro", "RJ" }, { 31, "Minas Gerais", "MG" } };
		for (final Object[] dados : ufs) {
			final Uf uf = dao.newInstance();
			uf.setCodigoUF((Integer) dados[0]);
			uf.setNome((String) dados[1]);
			uf.setSigla((String) dados[2]);
			JPAUtil.inserir(uf);
		}
		final List<String> nomes = new ArrayList<>();
		for (final Uf uf : dao.retornarUfs()) {
			nomes.add(uf.getNome());
		}
		// The list must come back sorted by name, not by insert order or code.
		assertEquals(Arrays.asList("Minas Gerais", "Rio de Janeiro", "Sao Paulo"), nomes);
		assertEquals("RJ", dao.retornarUfByCodigo(33).getSigla());
		assertEquals(Integer.valueOf(35), dao.retornarUfByNome("Sao Paulo").getCodigoUF());
		assertEquals("Minas Gerais", dao.retornarUfBySigla("MG").getNome());
		// An unknown abbreviation gives null rather than an exception.
		assertNull(dao.retornarUfBySigla("XX"));
	}
}
