/*
 * Tests IntegrationRulesJPADAO lookups by emitente, schema and active flag. It uses four rules
 * over two emitentes: one whose ParametroEmitenteTO holds a schema package, and one with no
 * parameter. It then checks lookup by id, an update that activates a rule, and a removal. Expected
 * lists follow insertion order.
 */
package com.evbenix.sped.dao.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.IntegrationRules;
import com.evbenix.sped.model.to.ParametroEmitenteTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IntegrationRulesJPADAOTest {

	private final IntegrationRulesJPADAO dao = new IntegrationRulesJPADAO();

	private static Emitente emitente(final int codigo, final String schema) throws Exception {
		final EmitenteJPADAO emitentes = new EmitenteJPADAO();
		final Emitente emitente = emitentes.newInstance();
		emitente.setCodigo(codigo);
		// When a schema is given, the parameter row is stored first and attached, so the emitente
		// carries that schema package.
		if (schema != null) {
			final ParametroEmitenteTO parametro = new ParametroEmitenteTO();
			parametro.setCodigoEmitente(codigo);
			parametro.setSchemaPackage(schema);
			JPAUtil.inserir(parametro);
			emitente.setParametro(parametro);
		}
		emitentes.inserir(emitente);
		return emitente;
	}

	private IntegrationRules regra(final Emitente emitente, final String schema, final String ativa) throws Exception {
		final IntegrationRules regra = dao.newInstance();
		regra.setEmitente(emitente);
		regra.setSchemaXsd(schema);
		regra.setActive(ativa);
		dao.persist(regra);
		return regra;
	}

	private static List<Long> ids(final List<IntegrationRules> regras) {
		final List<Long> ids = new ArrayList<>();
		for (final IntegrationRules regra : regras) {
			ids.add(regra.getId());
		}
		return ids;
	}

	@Test
	public void listaRegrasPorEmitenteSchemaESituacao() throws Exception {
		final Emitente comParametro = emitente(1, "nfse.sp");
		final Emitente semParametro = emitente(2, null);
		final Long ativa = regra(comParametro, "nfse.sp", "S").getId();
		final IntegrationRules inativa = regra(comParametro, "nfse.sp", "N");
		final Long outroSchema = regra(comParametro, "nfse.rj", "S").getId();
		final IntegrationRules outroEmitente = regra(semParametro, "nfse.sp", "S");

		assertEquals(Arrays.asList(ativa), ids(dao.getIntegrationsRules(comParametro, "nfse.sp", true)));
		// False and null both leave the active flag unfiltered, so the inactive rule is included.
		assertEquals(Arrays.asList(ativa, inativa.getId()), ids(dao.getIntegrationsRules(comParametro, "nfse.sp", false)));
		assertEquals(Arrays.asList(ativa, inativa.getId()), ids(dao.getIntegrationsRules(comParametro, "nfse.sp", null)));
		assertEquals(Arrays.asList(outroSchema), ids(dao.getIntegrationsRules(comParametro, "nfse.rj", true)));
		// With no schema argument, the emitente's own parameter schema is used. So the active rule
		// for the other schema is left out.
		assertEquals(Arrays.asList(ativa), ids(dao.getIntegrationsRules(comParametro, true)));
		// An emitente without a parameter gets an empty list, even when the active flag is not
		// filtered.
		assertTrue(dao.getIntegrationsRules(semParametro, false).isEmpty());
		assertEquals(Arrays.asList(ativa, inativa.getId(), outroSchema), ids(dao.getAllIntegrationRulesByEmitente(comParametro)));
		// Ids are Long, but the lookup takes an int, hence intValue.
		assertEquals(outroSchema, dao.getIntegrationRulesById(outroSchema.intValue()).getId());
		// A null id is expected to give null, not an exception.
		assertNull(dao.getIntegrationRulesById(null));

		inativa.setActive("S");
		dao.update(inativa);
		assertEquals(2, dao.getIntegrationsRules(comParametro, "nfse.sp", true).size());
		// Removing the only rule of the second emitente must leave that emitente with no rules.
		dao.remove(outroEmitente);
		assertTrue(dao.getAllIntegrationRulesByEmitente(semParametro).isEmpty());
	}
}
