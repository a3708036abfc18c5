/*
 * JPA entity for ANEXO_EMITENTE, built by overriding the model's getters to carry the annotations,
 * so property access applies and the inherited setters write the values. Only the overridden
 * getters are persistent: the superclass is not an entity, so validadeCertificado and the cached
 * certificate are never stored. getCertificate works only from the KEYSTORE_DATA bytes.
 */
package com.evbenix.sped.model.to;

import com.evbenix.sped.model.AnexoEmitente;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Emitter attachment entity; codigo is the emitter's codigo, assigned by the caller.
 */
@Entity
@Table(name = "ANEXO_EMITENTE")
public class AnexoEmitenteTO extends AnexoEmitente {

	private static final long serialVersionUID = 1L;

	@Override
	@Id
	@Column(name = "COD_EMI")
	public Integer getCodigo() {
		return super.getCodigo();
	}

	@Override
	@Column(name = "TIPO_CERTIFICADO")
	public String getTipoCertificado() {
		return super.getTipoCertificado();
	}

	@Override
	@Column(name = "PROVIDER_CONFIG_ADITIONAL")
	public String getProviderConfigAditional() {
		return super.getProviderConfigAditional();
	}

	@Override
	@Column(name = "PROVIDER_CONFIG_GENERATED")
	public String getProviderConfigGenarated() {
		return super.getProviderConfigGenarated();
	}

	@Override
	@Column(name = "DEVICE_MODEL")
	public String getDeviceModel() {
		return super.getDeviceModel();
	}

	@Override
	@Column(name = "CERTIFICATE_ALIAS")
	public String getCertificateAlias() {
		return super.getCertificateAlias();
	}

	@Override
	@Column(name = "KEYSTORE_PASSWORD")
	public String getKeystorePassword() {
		return super.getKeystorePassword();
	}

	@Override
	@Column(name = "PRIVATE_KEY_NAME")
	public String getPrivateKeyName() {
		return super.getPrivateKeyName();
	}

	@Override
	@Column(name = "PUBLIC_KEY_NAME")
	public String getPublicKeyName() {
		return super.getPublicKeyName();
	}

	@Override
	@Lob
	@Column(name = "KEYSTORE_DATA")
	public byte[] getKeyStoreData() {
		return super.getKeyStoreData();
	}
}
