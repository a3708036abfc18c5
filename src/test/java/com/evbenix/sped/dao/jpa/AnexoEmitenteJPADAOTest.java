/*
 * Tests certificate attachments of emitters: loading an A1 keystore fills its validity,
 * replication copies certificate data from one emitter's attachment to others, and HSM attachments
 * are stored without validity and with trimmed names.
 */
package com.evbenix.sped.dao.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evbenix.sped.model.AnexoEmitente;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.to.AnexoEmitenteTO;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class AnexoEmitenteJPADAOTest {

	private final AnexoEmitenteJPADAO dao = new AnexoEmitenteJPADAO();

	/**
	 * Inserts an emitter whose ativo flag is "S" or "N"; emitter 3 is inactive in the first test.
	 */
	private static void emitente(final int codigo, final String ativo) throws Exception {
		final EmitenteJPADAO emitentes = new EmitenteJPADAO();
		final Emitente emitente = emitentes.newInstance();
		emitente.setCodigo(codigo);
		emitente.setAtivo(ativo);
		emitentes.inserir(emitente);
	}

	private static AnexoEmitente anexo(final int codigo, final String tipo, final String alias) {
		final AnexoEmitente anexo = new AnexoEmitenteTO();
		anexo.setCodigo(codigo);
		anexo.setTipoCertificado(tipo);
		anexo.setCertificateAlias(alias);
		JPAUtil.inserir(anexo);
		return anexo;
	}

	@Test
	public void replicaCertificadoA1ParaOutrosEmitentes() throws Exception {
		emitente(1, "S");
		emitente(2, "S");
		emitente(3, "N");
		final AnexoEmitente origem = anexo(1, "A1", "certificado");
		origem.setKeystorePassword("segredo");
		origem.setKeyStoreData(Files.readAllBytes(Paths.get(getClass().getResource("/certificado.p12").toURI())));
		// Saving with reload is expected to read the keystore and fill validadeCertificado, which
		// emitter 2's attachment lacks.
		dao.atualizarWithReload(origem);
		anexo(2, null, null);

		final AnexoEmitente lida = dao.getAnexoEmitenteByCodigo(1);
		assertNotNull(lida.getValidadeCertificado());
		assertNull(dao.getAnexoEmitenteByCodigo(2).getValidadeCertificado());
		try {
			// Emitter 3 has no attachment, so the call must throw; the test still expects emitter
			// 2, listed after it, to hold the copied validity, alias and type.
			dao.replicarDadosCertificado(1, Arrays.asList(3, 2));
			fail("o emitente 3 nao tem anexo");
		} catch (RuntimeException e) {
			final AnexoEmitente destino = dao.getAnexoEmitenteByCodigo(2);
			assertEquals(lida.getValidadeCertificado(), destino.getValidadeCertificado());
			assertEquals("certificado", destino.getCertificateAlias());
			assertEquals("A1", destino.getTipoCertificado());
		}
		// Replication creates no attachment for an emitter that has none.
		assertNull(dao.getAnexoEmitenteByCodigo(3));
	}

	@Test
	public void anexoHsmSemCertificado() throws Exception {
		emitente(4, "S");
		emitente(5, "S");
		// Alias and private key name are saved with surrounding spaces and expected back trimmed.
		final AnexoEmitente hsm = anexo(4, "HSM", " chave ");
		hsm.setPrivateKeyName(" privada ");
		dao.atualizar(hsm);
		anexo(5, "A1", "original");

		final AnexoEmitente lido = dao.getAnexoEmitenteByCodigo(4);
		assertNull(lido.getValidadeCertificado());
		assertEquals("chave", lido.getCertificateAlias());
		assertEquals("privada", lido.getPrivateKeyName());
		// Only emitter 4's attachment is HSM, so one emitter is listed.
		assertEquals(1, dao.getEmitentesUtilizamCertificadoHSM().size());

		// a source without an attachment copies nothing
		dao.replicarDadosCertificado(6, Arrays.asList(5));
		assertEquals("original", dao.getAnexoEmitenteByCodigo(5).getCertificateAlias());
	}
}
