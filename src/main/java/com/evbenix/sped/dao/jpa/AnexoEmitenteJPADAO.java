/*
 * Data access for emitter attachments that hold certificate settings, backed by JPAUtil queries
 * and a static in-memory map keyed by emitter code. Lookups fill that map and normalize the loaded
 * record. Replication and atualizarWithReload drop entries so that the next lookup reads the
 * database again. replicarDadosCertificado copies one emitter's certificate settings to other
 * emitters; it stops the active targets through Main while it writes and starts them again
 * afterwards.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.sped.Main;
import com.evbenix.sped.dao.intf.AnexoEmitenteDAO;
import com.evbenix.sped.model.AnexoEmitente;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.to.AnexoEmitenteTO;
import com.evbenix.sped.model.to.EmitenteTO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;

public class AnexoEmitenteJPADAO implements AnexoEmitenteDAO {

	private static final Logger LOGGER = Logger.getLogger(AnexoEmitenteJPADAO.class);

	/**
	 * Faz o cache dos anexos do emitente. O cache mantém a referencia ao objeto em memória evitando ir ao banco
	 * sempre que for buscá-los.
	 * 
	 */
	private static final Map<Integer, AnexoEmitente> CACHE = new HashMap<>();

	/**
	 * Writes without touching the cache, so a cached instance for the same code is kept;
	 * atualizarWithReload drops it first.
	 */
	public void atualizar(final AnexoEmitente anexoEmitente) throws SQLException {
		JPAUtil.atualizar(anexoEmitente);
	}

	@Override
	public void replicarDadosCertificado(final Integer codigoEmitente, final List<Integer> emitentesDestino) throws SQLException {

		// Holds only the most recent failure. Earlier failures are logged and then replaced, and
		// the loop keeps going over the remaining targets.
		Exception ultimoErro = null;
		LOGGER.debug("Iniciando replicação de certificados do emitente " + codigoEmitente + " para os emitentes: " + emitentesDestino);
		final List<Emitente> emitentesAtivos = this.carregarEmitentesAtivos(emitentesDestino);
		// Stopping runs before the try, so the finally that restarts the emitters only covers
		// failures that happen after this point.
		this.inativarEmitentesAtivos(emitentesAtivos);

		try {
			// Property order fixes the array indexes read below: 0 type, 1 to 5 provider settings,
			// alias and password, 6 keystore bytes, 7 and 8 key names.
			final ProjectionList projection = Projections.projectionList();
			projection.add(Projections.property("tipoCertificado"));
			projection.add(Projections.property("providerConfigAditional"));
			projection.add(Projections.property("providerConfigGenarated"));
			projection.add(Projections.property("deviceModel"));
			projection.add(Projections.property("certificateAlias"));
			projection.add(Projections.property("keystorePassword"));
			projection.add(Projections.property("keyStoreData"));
			projection.add(Projections.property("privateKeyName"));
			projection.add(Projections.property("publicKeyName"));

			LOGGER.debug("Carregando dados do certificado de origem");
			List<Object[]> dados = JPAUtil.retornarObjetos(AnexoEmitenteTO.class,
				-1,
				-1,
				projection,
				null,
				false,
				Expression.eq("codigo", codigoEmitente));
			// Only the first row is used. With no row, or a null type in index 0, the method
			// returns early, and the finally still restarts the stopped emitters.
			final Object[] certificado = dados.isEmpty() ? null : dados.get(0);
			if (certificado == null || certificado.length < 1 || certificado[0] == null) {
				LOGGER.debug("Emitente de origem sem certificado cadastrado, nada será replicado");
				return;
			}
			LOGGER.debug("Dados do certificado carregados com sucesso.");
			for (Integer codigo : emitentesDestino) {
				try {
					LOGGER.debug("Iniciando replicação do certificado para o emitente: " + codigo);
					// May return a cached instance. If the lookup yields null, the setters throw
					// and the catch records it like any other failure.
					final AnexoEmitente anexo = this.getAnexoEmitenteByCodigo(codigo);

					// ATUALIZA OS DADOS DE CONFIGURACAO DO CERTIFICADO
					final String tipoCertificado = (String) certificado[0];
					anexo.setTipoCertificado(tipoCertificado);
					anexo.setProviderConfigAditional((String) certificado[1]);
					anexo.setProviderConfigGenarated((String) certificado[2]);
					anexo.setDeviceModel((String) certificado[3]);
					anexo.setCertificateAlias((String) certificado[4]);
					anexo.setKeystorePassword((String) certificado[5]);
					anexo.setPrivateKeyName((String) certificado[7]);
					anexo.setPublicKeyName((String) certificado[8]);
					JPAUtil.atualizar(anexo);
					LOGGER.debug("Dados de configuração do certificado replicados com sucesso.");

					// Dropped after the update so the next lookup reloads from the database;
					// clearCertificate discards the certificate state held by this instance.
					CACHE.remove(anexo.getCodigo());
					anexo.clearCertificate();
					LOGGER.debug("Descartando cache do cerficado para o emitente: " + codigo);
					this.updateKeyStoreData(certificado, codigo, tipoCertificado);
				} catch (Exception e) {
					LOGGER.error("Erro replicando certificado para o emitente: " + codigo, e);
					LOGGER.debug("Erro replicando certificado para o emitente: " + codigo + ". " + e.getMessage());
					if (emitentesAtivos.contains(codigo)) {
						LOGGER.debug("O emitente " + codigo + " não será reativado devido a um prolema ocorrido na replicação do certificado apartir do emitente: "
								+ codigoEmitente);
					}
					LOGGER.error(e.getMessage(), e);
					ultimoErro = e;
				}
			}
		} finally {
			this.reativarEmitentes(emitentesAtivos);
		}

		// Reached only after every target was tried and the emitters were restarted; the last
		// error is wrapped in an unchecked exception.
		if (ultimoErro != null) {
			throw new RuntimeException(ultimoErro);
		}
	}

	/**
	 * Carrega a lista de emitentes que estão ativos, a partir dos códigos
	 */
	private List<Emitente> carregarEmitentesAtivos(final List<Integer> emitentesDestino) {
		// Only emitters flagged 'S' are returned, so inactive targets are neither stopped nor
		// restarted.
		final String query = "select n from " + EmitenteTO.class.getName() + " n where n.codigo in (:codigos) and n.ativo = 'S'";
		return JPAUtil.retornarObjetos(query, new JPAUtil.Parametro("codigos", emitentesDestino));
	}

	/**
	 * Para os emitentes
	 */
	private void inativarEmitentesAtivos(final List<Emitente> emitentesAtivos) {
		LOGGER.debug("Parando emitentes de destino que estão ativos");
		for (Emitente emitente : emitentesAtivos) {
			Main.parar(emitente);
		}
	}

	/**
	 * Reativa a lista de emitentes
	 */
	private void reativarEmitentes(final List<Emitente> emitentesAtivos) {
		LOGGER.debug("Reativando emitentes: " + emitentesAtivos);
		for (Emitente emitente : emitentesAtivos) {
			Main.iniciar(emitente);
		}

	}

	/**
	 * Atualiza o keystore data para o emitente, quando o certificado é A1
	 */
	private void updateKeyStoreData(final Object[] certificado, final Integer codigo, final String tipoCertificado) {
		// ATUALIZA OS DADOS COMPLETOS DO CERTIFICADO
		if ("A1".equalsIgnoreCase(tipoCertificado)) {
			// Bulk update of the single column. Any type other than A1, such as HSM, receives the
			// configuration fields only.
			final String query = "update " + AnexoEmitente.class.getName() + " set keyStoreData = :dados where codigo = :codigo";
			// Each target gets its own copy of the projected bytes instead of sharing the one
			// array.
			final byte[] certData = new byte[((byte[]) certificado[6]).length];
			System.arraycopy(certificado[6], 0, certData, 0, ((byte[]) certificado[6]).length);
			JPAUtil.executar(query, new JPAUtil.Parametro("dados", certData), new JPAUtil.Parametro("codigo", codigo));
			LOGGER.debug("Dados do certificado replicados com sucesso para o emitente: " + codigo);
		}
	}

	@Override
	public AnexoEmitente getAnexoEmitenteByCodigo(final int codigo) throws SQLException {
		// Cache hits skip the query but still go through the normalization below and are put back.
		AnexoEmitente an = CACHE.get(codigo);

		if (an == null) {
			final String query = "select ae from " + AnexoEmitenteTO.class.getName() + " ae where ae.codigo = :codigo";
			an = JPAUtil.retornarObjeto(query, new JPAUtil.Parametro("codigo", codigo));
		}

		// A miss is not cached, so every later call for that code queries again.
		if (an != null) {
			// Recomputed on every call from the certificate's expiry, or null when there is no
			// certificate.
			an.setValidadeCertificado(an.getCertificate() == null ? null : an.getCertificate().getNotAfter());

			// For HSM the alias, generated provider config and key names are trimmed in place;
			// null or empty values are left unchanged.
			if ("HSM".equals(an.getTipoCertificado())) {
				if (StringUtils.isNotEmpty(an.getCertificateAlias())) {
					an.setCertificateAlias(an.getCertificateAlias().trim());
				}

				if (StringUtils.isNotEmpty(an.getProviderConfigGenarated())) {
					an.setProviderConfigGenarated(an.getProviderConfigGenarated().trim());
				}

				if (StringUtils.isNotEmpty(an.getPrivateKeyName())) {
					an.setPrivateKeyName(an.getPrivateKeyName().trim());
				}

				if (StringUtils.isNotEmpty(an.getPublicKeyName())) {
					an.setPublicKeyName(an.getPublicKeyName().trim());
				}
			}

			CACHE.put(codigo, an);
		}

		return an;
	}
	
	
	public void atualizarWithReload(final AnexoEmitente anexoEmitente) throws SQLException {	

		if (anexoEmitente != null) {
			
			// The entry is removed before the write, so the next getAnexoEmitenteByCodigo loads a
			// fresh instance; a null argument does nothing.
			CACHE.remove(anexoEmitente.getCodigo());
			atualizar(anexoEmitente);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AnexoEmitente> getEmitentesUtilizamCertificadoHSM() throws SQLException {

		// Queries the database directly and neither reads nor fills the cache.
		return JPAUtil.retornarObjetos("select ae from " + AnexoEmitenteTO.class.getName() + " ae where ae.tipoCertificado = :tipocertificado",
			new JPAUtil.Parametro("tipocertificado", "HSM"));

	}
	
}
