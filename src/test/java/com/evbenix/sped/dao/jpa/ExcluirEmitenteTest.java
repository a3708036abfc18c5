/*
 * Tests EmitenteJPADAO.excluir in two cases. An emitente referenced by an NFS-e, an inutilizacao
 * or an entry document must not be deleted: the call throws SQLException and the row stays. An
 * emitente referenced only by parameter rows, integration rules, configs and a profile is deleted
 * together with all of those, including its cached configs. The other emitente in the same profile
 * is left untouched. Both tests write through JPAUtil and the DAOs.
 */
package com.evbenix.sped.dao.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evbenix.nfse.model.to.NFSeTO;
import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.IntegrationRules;
import com.evbenix.sped.model.enums.ConfiguracaoType;
import com.evbenix.sped.model.to.DocumentoEntradaTO;
import com.evbenix.sped.model.to.InutilizacaoTO;
import com.evbenix.sped.model.to.ParametroDocumentoEntradaTO;
import com.evbenix.sped.model.to.ParametroEmailTO;
import com.evbenix.sped.model.to.ParametroEmitenteEntradaTO;
import com.evbenix.sped.model.to.ParametroEmitenteTO;
import com.evbenix.sped.model.to.PerfilTO;
import com.telnolia.fw.impl.service.ConfigCacheServiceImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ExcluirEmitenteTest {

	private final EmitenteJPADAO dao = new EmitenteJPADAO();

	private Emitente emitente(final int codigo) throws Exception {
		final Emitente emitente = dao.newInstance();
		emitente.setCodigo(codigo);
		// Offsetting the CNPJ by the code keeps each emitente's value distinct; for example, code
		// 10 adds 10.
		emitente.setCnpj(12345678000195L + codigo);
		emitente.setRazaoSocial("Emitente " + codigo);
		dao.inserir(emitente);
		return emitente;
	}

	@Test
	public void emitenteComMovimentacaoNaoEExcluido() throws Exception {
		JPAUtil.inserir(new NFSeTO("NFSE-1", emitente(10), null, null, null, null, null));
		final InutilizacaoTO inutilizacao = new InutilizacaoTO();
		inutilizacao.setEmitente(emitente(11));
		JPAUtil.inserir(inutilizacao);
		final DocumentoEntradaTO entrada = new DocumentoEntradaTO();
		entrada.setEmitente(emitente(12));
		JPAUtil.inserir(entrada);
		// Codes 10, 11 and 12 each carry one kind of movement, so every kind must block the delete
		// on its own.
		for (int codigo = 10; codigo <= 12; codigo++) {
			try {
				dao.excluir(dao.getEmitenteByCodigo(codigo));
				fail("excluiu o emitente " + codigo + ", que tem movimentacao");
			} catch (SQLException e) {
				// The emitente must still be found after the failed delete.
				assertNotNull(dao.getEmitenteByCodigo(codigo));
			}
		}
	}

	@Test
	public void excluiEmitenteComSeusDependentes() throws Exception {
		// The second emitente shares the profile and must survive, showing that the delete removes
		// only code 21's rows.
		final Emitente outro = emitente(20);
		final Emitente emitente = emitente(21);
		final ParametroEmitenteTO parametro = new ParametroEmitenteTO();
		parametro.setCodigoEmitente(21);
		parametro.setSchemaPackage("nfse.sp");
		JPAUtil.inserir(parametro);
		// One entry-parameter row per document type; each is later checked through its own
		// type-specific DAO.
		for (final String tipo : new String[] { "NFe", "CTe", "NFSe" }) {
			final ParametroEmitenteEntradaTO entrada = new ParametroEmitenteEntradaTO();
			entrada.setCodigoEmitente(21);
			entrada.setTipoDocumento(tipo);
			JPAUtil.inserir(entrada);
		}
		final ParametroEmailTO email = new ParametroEmailTO();
		email.setCodigoEmitente(21);
		JPAUtil.inserir(email);
		final ParametroDocumentoEntradaTO documentoEntrada = new ParametroDocumentoEntradaTO();
		documentoEntrada.setCodigoEmitente(21);
		JPAUtil.inserir(documentoEntrada);
		final IntegrationRulesJPADAO regras = new IntegrationRulesJPADAO();
		final IntegrationRules regra = regras.newInstance();
		regra.setEmitente(emitente);
		regra.setSchemaXsd("nfse.sp");
		regra.setActive("S");
		regras.persist(regra);
		final ConfigJPADAO configs = new ConfigJPADAO();
		final Config config = configs.newInstance();
		config.setCode("SERIE_RPS");
		config.setValue("A1");
		config.setTypeConfig(ConfiguracaoType.EMITENTE);
		config.setCodigo(21);
		configs.inserir(config);
		final PerfilTO perfil = new PerfilTO();
		perfil.setCodigoPerfil(1);
		perfil.setVerificaEmitente(true);
		// The profile links both emitentes; after the delete, only the other one must remain in
		// its list.
		perfil.setEmitentes(new ArrayList<>(Arrays.asList(outro, emitente)));
		JPAUtil.inserir(perfil);
		// Clearing the entity manager makes the reload below come from the database with its
		// associations, not from the objects built above.
		JPAUtil.getEntityManager().clear();

		final Emitente carregado = dao.getEmitenteByCodigo(21);
		// A precondition: the parameter must load with the emitente, so the delete has a linked
		// dependent to handle.
		assertNotNull(carregado.getParametro());
		dao.excluir(carregado);

		assertNull(dao.getEmitenteByCodigo(21));
		assertNotNull(dao.getEmitenteByCodigo(20));
		assertNull(JPAUtil.retornarObjeto(ParametroEmitenteTO.class, 21));
		assertNull(new ParametroEmitenteEntradaNFeJPADAO().getParametroByCodigo(21));
		assertNull(new ParametroEmitenteEntradaCTeJPADAO().getParametroByCodigo(21));
		assertNull(new ParametroEmitenteEntradaNFSeJPADAO().getParametroByCodigo(21));
		assertNull(JPAUtil.retornarObjeto(ParametroEmailTO.class, 21));
		assertNull(JPAUtil.retornarObjeto(ParametroDocumentoEntradaTO.class, 21));
		assertTrue(regras.getAllIntegrationRulesByEmitente(emitente).isEmpty());
		assertTrue(configs.getConfig(ConfiguracaoType.EMITENTE, 21).isEmpty());
		// The config cache is checked as well, so excluir must drop cached entries and not only
		// the table rows.
		assertTrue(ConfigCacheServiceImpl.getInstance().getAllConfigsByType(ConfiguracaoType.EMITENTE, 21).isEmpty());
		assertEquals(Arrays.asList(outro), new PerfilJPADAO().retornarPerfil(1).getEmitentes());
	}
}
