/*
 * Writes NFSe and DPEC entities through JPA and reads them back, checking that each field survives
 * and that the XML payload sits gzip-compressed in its column. The first test uses the shared
 * JPAUtil persistence and links a cancellation to the NFSe; the second builds its own entity
 * manager so it can map DPECTeste, a subclass declared only in this test.
 */
package com.evbenix.nfse.model.to;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evbenix.sped.dao.jpa.EmitenteJPADAO;
import com.evbenix.sped.dao.jpa.JPAUtil;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.status.TipoIntegracao;
import com.evbenix.sped.model.to.DPECTO;
import com.evbenix.sped.util.GZIP;

import java.util.Arrays;
import java.util.HashMap;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Table;

import org.hibernate.ejb.Ejb3Configuration;
import org.junit.Test;

public class NFSeTOTest {

	/**
	 * A DPEC entity as the callers of DPECTO make one.
	 */
	@Entity
	@Table(name = "DPEC_TESTE")
	public static class DPECTeste extends DPECTO {
	}

	/**
	 * Inserts an emitter with the given codigo so the entities under test have an owner row.
	 */
	private static Emitente emitente(final int codigo) throws Exception {
		final EmitenteJPADAO dao = new EmitenteJPADAO();
		final Emitente emitente = dao.newInstance();
		emitente.setCodigo(codigo);
		dao.inserir(emitente);
		return emitente;
	}

	@Test
	public void gravaELeNFSeComCancelamento() throws Exception {
		final byte[] xml = "<CompNfse><Numero>123</Numero></CompNfse>".getBytes("UTF-8");
		// "CHAVE-1" is the key retornarObjeto finds the NFSe by later; the last constructor
		// argument is left null.
		final NFSeTO nfse = new NFSeTO("CHAVE-1", emitente(1), new byte[] { 1 }, new byte[] { 2 }, new byte[] { 3 }, new byte[] { 4 }, null);
		nfse.setXmlDadosNFSe(xml);
		nfse.setNumeroDocumento(42);
		nfse.setNumeroNFSe(123L);
		nfse.setMunicipioTomador("Campinas");
		nfse.setMunicipioPrestacao("Sao Paulo");
		nfse.setEmails("tomador@exemplo.com");
		nfse.setTipoIntegracao(TipoIntegracao.OFF_LINE);
		nfse.setUrlImp("http://localhost/nfse/123");
		nfse.setRetornoEnviado(true);
		JPAUtil.inserir(nfse);
		final CancelamentoNFSeTO cancelamento = new CancelamentoNFSeTO();
		cancelamento.setDocumento(nfse);
		JPAUtil.inserir(cancelamento);
		// Closing the shared entity manager is meant to make the reads below come from the
		// database rather than from the objects just written.
		JPAUtil.getEntityManager().close();

		final NFSeTO lida = JPAUtil.retornarObjeto(NFSeTO.class, "CHAVE-1");
		assertArrayEquals(xml, lida.getXmlDadosNFSe());
		// The raw column differs from the XML yet gunzips back to it, so the test expects
		// setXmlDadosNFSe to store compressed bytes and getXmlDadosNFSe to return them
		// decompressed.
		final byte[] coluna = JPAUtil.retornarObjeto("select n.dadosNFSe from " + NFSeTO.class.getName() + " n");
		assertFalse(Arrays.equals(xml, coluna));
		assertArrayEquals(xml, GZIP.uncompress(coluna));
		assertArrayEquals(new byte[] { 4 }, lida.getDadosTotvsOriginais());
		assertEquals(Integer.valueOf(1), lida.getEmitente().getCodigo());
		assertEquals(42, lida.getNumeroDocumento());
		assertEquals(Long.valueOf(123), lida.getNumeroNFSe());
		assertEquals("Campinas", lida.getMunicipioTomador());
		assertEquals("Sao Paulo", lida.getMunicipioPrestacao());
		assertEquals("tomador@exemplo.com", lida.getEmails());
		assertEquals(TipoIntegracao.OFF_LINE, lida.getTipoIntegracao());
		assertEquals("http://localhost/nfse/123", lida.getUrlImp());
		assertTrue(lida.getRetornoEnviado());
		// The cancellation was saved after the NFSe and points at it, yet is expected to be
		// reachable from the NFSe read back.
		assertEquals(cancelamento.getId(), lida.getCancelamento().getId());
	}

	@Test
	public void dadosDoDpecComprimidos() throws Exception {
		final Emitente emitente = emitente(2);
		// A separate factory from the "sped" unit with DPECTeste added, since that entity class
		// exists only in this test.
		final EntityManager entityManager = new Ejb3Configuration().configure("sped", new HashMap<String, Object>())
			.addAnnotatedClass(DPECTeste.class).buildEntityManagerFactory().createEntityManager();
		final byte[] dados = "<retDPEC/>".getBytes("UTF-8");
		final DPECTeste dpec = new DPECTeste();
		dpec.setEmitente(emitente);
		dpec.setIdLote(7);
		dpec.setDados(dados);
		entityManager.getTransaction().begin();
		entityManager.persist(dpec);
		entityManager.getTransaction().commit();
		// clear detaches the saved entity so the query loads a fresh copy from the database.
		entityManager.clear();

		final DPECTeste lido = (DPECTeste) entityManager.createQuery("select d from " + DPECTeste.class.getName() + " d").getSingleResult();
		assertArrayEquals(dados, lido.getDados());
		assertEquals(Integer.valueOf(2), lido.getEmitente().getCodigo());
		assertEquals(Integer.valueOf(7), lido.getIdLote());
		// The mapped property "data" is expected to hold the gzip of what setDados received.
		final byte[] coluna = (byte[]) entityManager.createQuery("select d.data from " + DPECTeste.class.getName() + " d").getSingleResult();
		assertArrayEquals(dados, GZIP.uncompress(coluna));
	}
}
